/*
 * Fetches one page of the signed-in user's closed transient cards from the ticket service and maps
 * them to JPPass objects. getJPPasses(page) requests that page, flattens its items and caches the
 * mapped list as a replayed stream in listFlowable. Later calls reuse that stream until a fetch
 * fails or invalidateSharedObservable clears it. The no-argument getJPPasses asks for page 1, and
 * single passes cannot be reloaded through this class.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.remote;

import android.support.annotation.NonNull;

import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.ticket.data.JPPagedPassRemoteDataSource;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.exception.OperationNotAllowedForGuestUser;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.TicketServiceDao;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardDTO;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClosedTicketsRemoteDataSourceImpl implements JPPagedPassRemoteDataSource {

    /**
     * Created by the first getInstance call, after which the arguments of later calls are ignored.
     */
    private static ClosedTicketsRemoteDataSourceImpl instance;
    private final DBParkingProfileDao companyProfileDao;
    private final DBTransientCardDao transientCardDao;
    private final ParkingServiceDao parkingService;
    private final TicketServiceDao ticketService;
    private final DBParkingDao parkingDao;
    private final Settings settings;

    @NonNull
    public static ClosedTicketsRemoteDataSourceImpl getInstance(
            @NonNull DBParkingProfileDao companyProfileDao,
            @NonNull DBTransientCardDao transientCardDao,
            @NonNull ParkingServiceDao parkingService,
            @NonNull TicketServiceDao ticketService,
            @NonNull DBParkingDao parkingDao,
            @NonNull Settings settings
    ) {
        if (instance == null) {
            instance = new ClosedTicketsRemoteDataSourceImpl(
                    companyProfileDao,
                    transientCardDao,
                    parkingService,
                    ticketService,
                    parkingDao,
                    settings);
        }
        return instance;
    }

    private ClosedTicketsRemoteDataSourceImpl(
            @NonNull DBParkingProfileDao companyProfileDao,
            @NonNull DBTransientCardDao transientCardDao,
            @NonNull ParkingServiceDao parkingService,
            @NonNull TicketServiceDao ticketService,
            @NonNull DBParkingDao parkingDao,
            @NonNull Settings settings
    ) {
        this.companyProfileDao = companyProfileDao;
        this.transientCardDao = transientCardDao;
        this.parkingService = parkingService;
        this.ticketService = ticketService;
        this.parkingDao = parkingDao;
        this.settings = settings;
    }

    /**
     * Holds the cached stream for the page requested when it was built; null means the next
     * getJPPasses call fetches.
     */
    private Flowable<List<JPPass>> listFlowable;

    @NotNull @Override public Single<List<JPPass>> getJPPasses() {
        // Page numbers start at 1 here, the same as the first request of the active source.
        return getJPPasses(1);
    }

    @NotNull @Override public Single<List<JPPass>> getJPPasses(int page) {
        final User user = settings.getUser();
        // Guests get an OperationNotAllowedForGuestUser error before any request is made.
        if (user == null) return Single.error(new OperationNotAllowedForGuestUser());
        // The page argument is used only when no stream is cached. After getJPPasses(1), a call to
        // getJPPasses(2) returns the page-1 list again until invalidateSharedObservable or a
        // failure clears the cache.
        if (listFlowable == null) {
            // share, replay and autoConnect run the request once, on the first subscription, and
            // replay its list or its error to later subscribers.
            listFlowable = getObservableForClosedTransientCards(page)
                    .map(new Function<List<TransientCardDTO>, List<JPPass>>() {
                        @Override
                        public List<JPPass> apply(List<TransientCardDTO> transientCardDTOs
                        ) throws Exception {
                            List<JPPass> transientCards = new ArrayList<JPPass>();
                            for (TransientCardDTO item : transientCardDTOs) {
                                // Each DTO is mapped with the user id read by the call that built
                                // the stream, and the page order is kept.
                                JPPass mappedItem = TransientCardMapperKt.toTransientCard(
                                        item,
                                        companyProfileDao,
                                        parkingDao,
                                        transientCardDao,
                                        user.getUserId());
                                transientCards.add(mappedItem);
                            }
                            return transientCards;
                        }
                    })
                    .toFlowable()
                    .share()
                    .replay()
                    .autoConnect();
        }
        final Flowable<List<JPPass>> current = listFlowable;
        return current
                .firstOrError()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The identity check stops a late failure of a replaced stream from
                        // clearing a newer one. The failed stream is dropped because replay would
                        // otherwise hand its error to every later call.
                        if (listFlowable == current) listFlowable = null;
                    }
                })
        ;
    }

    /**
     * Flattens one page's items. A null page or null items flatten to nothing, as in the active
     * source.
     */
    private Single<List<TransientCardDTO>> getObservableForClosedTransientCards(int page) {
        // There is no walk over further pages, so the list holds at most the items of the
        // requested page.
        return getPage(page)
                .flatMapIterable(new Function<TransientCardsListResponse, Iterable<? extends TransientCardDTO>>() {
                    @Override
                    public Iterable<? extends TransientCardDTO> apply(TransientCardsListResponse transientCardsListResponse) throws Exception {
                        if (transientCardsListResponse.page == null
                                || transientCardsListResponse.page.items == null)
                            return new ArrayList<TransientCardDTO>();
                        return Arrays.asList(transientCardsListResponse.page.items);
                    }
                })
                .toList();
    }

    private Observable<TransientCardsListResponse> getPage(final int page) {
        // Makes one request per built stream, and the Single is turned into an Observable so that
        // flatMapIterable can spread the items.
        return ticketService.getClosedTransientCards(page).toObservable();
    }

    @NotNull
    @Override
    public Maybe<JPPass> getPass(@NotNull JPPass pass) {
        // Throws directly from the call, not as a Maybe error, for any pass passed in.
        throw new UnsupportedOperationException("unsupported operation for closed passes");
    }

    @Override
    public void invalidateSharedObservable() {
        // Clearing the cache is also the only way to make the next getJPPasses use a different
        // page number.
        listFlowable = null;
    }
}
