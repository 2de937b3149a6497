/*
 * Combines active passes from two delegate remote sources into one list: one delegate serves
 * passes that are instances of TransientCard and the other serves Seasonal passes. getJPPasses
 * chains the two requests, tickets first, and flattens their results. Once settings reports that
 * active passes were fetched at login, an error from either delegate is logged and treated as no
 * data, so the other delegate's passes still come through. getPass picks a delegate by the pass's
 * runtime type, and invalidateSharedObservable is forwarded to both delegates.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.remote.active;

import android.support.annotation.NonNull;

import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.ticket.data.JPPassRemoteDataSource;
import com.sellalin.jmsenduserapp.utils.Settings;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class ActivePassesRemoteDataSourceImpl implements JPPassRemoteDataSource {

    /**
     * Only the first getInstance call builds this, so the delegates and settings passed on later
     * calls are ignored.
     */
    private static ActivePassesRemoteDataSourceImpl instance = null;
    private final JPPassRemoteDataSource ticketsRemoteDataSource;
    private final JPPassRemoteDataSource seasonalsRemoteDataSource;
    private final Settings settings;

    private ActivePassesRemoteDataSourceImpl(@NonNull JPPassRemoteDataSource ticketsRemoteDataSource,
                                             @NonNull JPPassRemoteDataSource seasonalsRemoteDataSource,
                                             @NonNull Settings settings){
        this.ticketsRemoteDataSource = ticketsRemoteDataSource;
        this.seasonalsRemoteDataSource = seasonalsRemoteDataSource;
        this.settings = settings;
    }

    @NonNull
    public static ActivePassesRemoteDataSourceImpl getInstance(@NonNull JPPassRemoteDataSource ticketsRemoteDataSource,
                                                               @NonNull JPPassRemoteDataSource seasonalsRemoteDataSource,
                                                               @NonNull Settings settings){
        if (instance == null){
            instance = new ActivePassesRemoteDataSourceImpl(ticketsRemoteDataSource,
                    seasonalsRemoteDataSource,
                    settings);
        }
        return instance;
    }

    @NotNull
    @Override
    public Single<List<JPPass>> getJPPasses() {
        Observable<List<JPPass>> ticketsObservable = getObservableForTickets();

        Observable<List<JPPass>> seasonalsObservable = getObservableForSeasonals();

        // concat subscribes to the seasonal source only after the ticket source completes, so
        // ticket passes always come first. Without error recovery, a ticket error ends the whole
        // Single and seasonals are never requested. Example: tickets [A, B] and seasonals [C]
        // collect to [[A, B], [C]], and the map flattens that to [A, B, C]. A swallowed error adds
        // no inner list, so a failed ticket call gives [[C]] and then [C].
        return Observable.concat(ticketsObservable, seasonalsObservable)
                .toList()
                .map(new Function<List<List<JPPass>>, List<JPPass>>() {
                    @Override
                    public List<JPPass> apply(@NonNull List<List<JPPass>> lists) throws Exception {
                        List<JPPass> jpPasses = new ArrayList<>();
                        for (List<JPPass> list : lists){
                            jpPasses.addAll(list);
                        }
                        return jpPasses;
                    }
                });
    }

    private Observable<List<JPPass>> getObservableForSeasonals() {
        Observable<List<JPPass>> seasonalsObservable = seasonalsRemoteDataSource.getJPPasses().toObservable();
        // The settings flag is read when this observable is built, once per getJPPasses call.
        // While the flag is false, an error from the seasonal source fails the combined result.
        if (settings.hasUserFetchedActivePassesAtLogin()){
            seasonalsObservable = seasonalsObservable.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<JPPass>>>() {
                @Override
                public ObservableSource<? extends List<JPPass>> apply(@NonNull Throwable throwable) throws Exception {
                    Timber.w("error retrieving active seasonals");
                    return Observable.empty();
                }
            });
        }
        return seasonalsObservable;
    }

    private Observable<List<JPPass>> getObservableForTickets() {
        Observable<List<JPPass>> ticketsObservable = ticketsRemoteDataSource.getJPPasses().toObservable();
        // Same rule as for seasonals: an error is swallowed only when the flag is set at build
        // time, and otherwise it ends the whole concatenation before seasonals are requested.
        if (settings.hasUserFetchedActivePassesAtLogin()){
            ticketsObservable = ticketsObservable.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends List<JPPass>>>() {
                @Override
                public ObservableSource<? extends List<JPPass>> apply(@NonNull Throwable throwable) throws Exception {
                    Timber.w("error retrieving active tickets");
                    return Observable.empty();
                }
            });
        }
        return ticketsObservable;
    }

    @NotNull
    @Override
    public Maybe<JPPass> getPass(@NotNull JPPass transientCard) {
        Maybe<JPPass> maybe;
        if (transientCard instanceof TransientCard){
            maybe = ticketsRemoteDataSource.getPass(transientCard);
        } else if (transientCard instanceof Seasonal) {
            maybe = seasonalsRemoteDataSource.getPass(transientCard);
        } else {
            // Any other JPPass subtype is thrown at call time, not delivered as a Maybe error, so
            // callers see it before subscribing.
            throw new InvalidParameterException("pass must be an instance of " + TransientCard.class.getSimpleName() + " or an instance of "
            + Seasonal.class.getSimpleName());
        }
        return maybe;
    }

    @Override
    public void invalidateSharedObservable() {
        // Forwarded to both delegates in turn, tickets first.
        ticketsRemoteDataSource.invalidateSharedObservable();
        seasonalsRemoteDataSource.invalidateSharedObservable();
    }
}
