/*
 * Loads the user's active seasonals from the seasonal service and maps each DTO to a Seasonal with
 * the help of the two DAOs. getJPPasses keeps one replaying stream of the mapped list, so repeated
 * calls share a single request and its result. A failure or invalidateSharedObservable drops that
 * stream so the next call requests again. getPass fetches one seasonal by its id, uncached. Both
 * listing and lookup report OperationNotAllowedForGuestUser when settings has no user.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.remote.seasonal;

import android.support.annotation.NonNull;

import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.ticket.data.JPPassRemoteDataSource;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.exception.OperationNotAllowedForGuestUser;
import com.brivemex.sdk.api.services.parking.SeasonalServiceDao;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalDTO;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UsableSeasonalRemoteDataSourceImpl implements JPPassRemoteDataSource {

    private static UsableSeasonalRemoteDataSourceImpl instance = null;
    private final DBParkingProfileDao companyProfileDao;
    private final DBSeasonalDao seasonalDao;
    private SeasonalServiceDao seasonalService;
    private final Settings settings;
    /**
     * Null means there has been no request yet, or the last one was invalidated or failed.
     * Otherwise it holds the replaying stream whose first item each getJPPasses call returns.
     */
    private Flowable<List<JPPass>> listFlowable;

    private UsableSeasonalRemoteDataSourceImpl(@NonNull DBParkingProfileDao companyProfileDao,
                                               @NonNull DBSeasonalDao seasonalDao,
                                               @NonNull SeasonalServiceDao seasonalService,
                                               @NonNull Settings settings) {
        this.companyProfileDao = companyProfileDao;
        this.seasonalDao = seasonalDao;
        this.seasonalService = seasonalService;
        this.settings = settings;
    }

    @NonNull
    public static UsableSeasonalRemoteDataSourceImpl getInstance(@NonNull DBParkingProfileDao companyProfileDao,
                                                                 @NonNull DBSeasonalDao seasonalDao,
                                                                 @NonNull SeasonalServiceDao seasonalService,
                                                                 @NonNull Settings settings){
        if (instance == null){
            instance = new UsableSeasonalRemoteDataSourceImpl(companyProfileDao, seasonalDao, seasonalService, settings);
        }
        return instance;
    }

    @NotNull
    @Override
    public Single<List<JPPass>> getJPPasses() {
        // The guest check runs on every call before the cache is consulted, so a guest never
        // reaches the service. The refusal is delivered as a Single error, not thrown.
        if (settings.getUser() == null){
            return Single.error(new OperationNotAllowedForGuestUser());
        }
        if (listFlowable == null){
            // Maps the items of the response's page field in order, each through
            // SeasonalMapperKt.toSeasonal with both DAOs.
            listFlowable = seasonalService.getAllActiveJpSeasonalList()
                    .map(new Function<SeasonalListResponse, List<JPPass>>() {
                        @Override
                        public List<JPPass> apply(SeasonalListResponse seasonalListResponse) throws Exception {
                            List<JPPass> seasonals = new ArrayList<>();
                            for (SeasonalDTO item : seasonalListResponse.page.items) {
                                seasonals.add(SeasonalMapperKt.toSeasonal(item, seasonalDao, companyProfileDao));
                            }
                            return seasonals;
                        }
                    })
                    .toFlowable()
                    .share()
                    .replay().autoConnect();
        }
        // A failed response drops the cached flowable, so the next call requests again.
        final Flowable<List<JPPass>> current = listFlowable;
        // The mapped Single yields one list or an error, so firstOrError passes that single list,
        // or the error, to the caller.
        return current.firstOrError().doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listFlowable == current) listFlowable = null;
            }
        });
    }

    @NotNull
    @Override
    public Maybe<JPPass> getPass(@NotNull JPPass pass) {
        // A non-Seasonal pass is rejected by throwing, and this happens before the guest check, so
        // even a guest caller gets this exception first.
        if (!(pass instanceof Seasonal)){
            throw new IllegalArgumentException("pass must be an instance of Seasonal");
        }
        Maybe<JPPass> maybe;
        if (settings.getUser() == null){
            maybe = Maybe.error(new OperationNotAllowedForGuestUser());
        } else {
            Seasonal seasonal = (Seasonal) pass;
            // Looks the pass up by getJwSeasonalId and maps the response's item with the same
            // mapper as the list. Each call makes a new request.
            maybe = seasonalService.getSeasonal(seasonal.getJwSeasonalId())
                .map(new Function<SeasonalResponse, JPPass>() {
                    @Override
                    public JPPass apply(@NonNull SeasonalResponse seasonalResponse) throws Exception {
                        return SeasonalMapperKt.toSeasonal(seasonalResponse.item, seasonalDao, companyProfileDao);
                    }
                }).toMaybe();
        } return maybe;
    }

    @Override
    public void invalidateSharedObservable() {
        // Only the field is cleared, and a subscriber already holding the previous stream keeps
        // its replayed result.
        listFlowable = null;
    }
}
