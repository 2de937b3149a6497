/*
 * Fetches the signed-in user's active transient cards from the ticket service and maps them to
 * JPPass objects. getJPPasses pages through the service from page 1 until a page is empty or
 * missing, and flattens all the items into one list. It caches that work as a replayed stream in
 * listFlowable, so repeated calls share one fetch. The stream is dropped when a fetch fails or
 * when invalidateSharedObservable is called, and the next getJPPasses then builds it anew. getPass
 * reloads one card by its ticket id.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.remote;

import android.support.annotation.NonNull;

import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.ticket.InMemoryCacheForCosts;
import com.sellalin.jmsenduserapp.ticket.data.JPPassRemoteDataSource;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.exception.OperationNotAllowedForGuestUser;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.TicketServiceDao;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardDTO;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse;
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

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class ActiveTicketsRemoteDataSourceImpl implements JPPassRemoteDataSource {

    /**
     * Holds the shared instance, created by the first getInstance call; nothing in this class
     * resets it.
     */
    private static ActiveTicketsRemoteDataSourceImpl instance;
    private final DBParkingProfileDao companyProfileDao;
    private final DBTransientCardDao transientCardDao;
    private final DBParkingDao parkingDao;
    private final TicketServiceDao ticketService;
    private final ParkingServiceDao parkingService;
    private final Settings settings;

    @NonNull
    public static ActiveTicketsRemoteDataSourceImpl getInstance(
            @NonNull DBParkingProfileDao companyProfileDao,
            @NonNull DBTransientCardDao transientCardDao,
            @NonNull ParkingServiceDao parkingService,
            @NonNull TicketServiceDao ticketService,
            @NonNull DBParkingDao parkingDao,
            @NonNull Settings settings
    ) {
        // Creation is lazy, so the arguments of the first call win and every later call gets the
        // same object, whatever it passes.
        if (instance == null) {
            instance = new ActiveTicketsRemoteDataSourceImpl(
                    companyProfileDao,
                    transientCardDao,
                    parkingService,
                    ticketService,
                    parkingDao,
                    settings);
        }
        return instance;
    }

    /**
     * Holds the cached, replaying stream of the mapped list; null means the next getJPPasses must
     * build it and fetch again.
     */
    private Flowable<List<JPPass>> listFlowable;

    private ActiveTicketsRemoteDataSourceImpl(
            @NonNull DBParkingProfileDao companyProfileDao,
            @NonNull DBTransientCardDao transientCardDao,
            @NonNull ParkingServiceDao parkingService,
            @NonNull TicketServiceDao ticketService,
            @NonNull DBParkingDao parkingDao,
            @NonNull Settings settings
    ) {
        this.companyProfileDao = companyProfileDao;
        this.transientCardDao = transientCardDao;
        this.parkingDao = parkingDao;
        this.ticketService = ticketService;
        this.parkingService = parkingService;
        this.settings = settings;
    }

    @NotNull
    @Override
    public Single<List<JPPass>> getJPPasses() {
        // A null user is a guest, and the call fails with OperationNotAllowedForGuestUser before
        // any request or cache change.
        final User user = settings.getUser();
        if (user == null) return Single.error(new OperationNotAllowedForGuestUser());
        // The cost cache is cleared on every signed-in call, even when the pass list itself comes
        // from the cached stream.
        InMemoryCacheForCosts.INSTANCE.clear();
        // The list is mapped once, with the user id read by the call that built the stream. Later
        // calls reuse that list until the stream is dropped, even if the current user has changed.
        if (listFlowable == null) {
            // share, replay and autoConnect make the service calls run once, on the first
            // subscription, and hand the stored list to every later subscriber. They also replay a
            // stored error, which is why a failed stream is discarded below.
            listFlowable = getObservableForAllActiveTransientCards()
                    .map(new Function<List<TransientCardDTO>, List<JPPass>>() {
                        @Override
                        public List<JPPass> apply(List<TransientCardDTO> transientCardDTOs) throws Exception {
                            List<JPPass> transientCards = new ArrayList<JPPass>();
                            for (TransientCardDTO item : transientCardDTOs) {
                                // Each DTO becomes one TransientCard, built with the local
                                // profile, parking and card DAOs and the user id, and the
                                // service's order is kept.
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
        // The Single gets the first and only list; a failed fetch drops the cached stream, so the
        // next call fetches again.
        final Flowable<List<JPPass>> current = listFlowable;
        return current
                .firstOrError()
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The stream is compared with current rather than simply cleared. That way
                        // a late failure of a stream that was already replaced, after
                        // invalidateSharedObservable and a newer call, does not throw away the
                        // newer stream.
                        if (listFlowable == current) listFlowable = null;
                    }
                })
        ;
    }

    /**
     * Collects the items of all active pages into one list. For example, if page 1 has 10 items,
     * page 2 has 4 and page 3 is empty, the result holds 14 DTOs in page order.
     */
    private Single<List<TransientCardDTO>> getObservableForAllActiveTransientCards() {
        return getPageAndNextOne(1)
                .flatMapIterable(new Function<TransientCardsListResponse, Iterable<? extends TransientCardDTO>>() {
                    @Override
                    public Iterable<? extends TransientCardDTO> apply(TransientCardsListResponse transientCardsListResponse) throws Exception {
                        // Terminal pages with null page or items also reach this point and
                        // flatten to nothing, like empty item arrays.
                        if (transientCardsListResponse.page == null
                                || transientCardsListResponse.page.items == null)
                            return new ArrayList<TransientCardDTO>();
                        return
                        Arrays.asList(transientCardsListResponse.page.items);
                    }
                })
                .toList();
    }

    /**
     * Emits the response for initialPage and, unless it is terminal, the responses of each
     * following page by recursing with initialPage + 1. The walk stops only at a terminal
     * response, so data that fills pages 1 and 2 still costs a third request, whose empty page
     * ends the walk.
     */
    private Observable<TransientCardsListResponse> getPageAndNextOne(final int initialPage) {
        return ticketService.getActiveTransientCards(initialPage)
                .toObservable()
                .concatMap(new Function<TransientCardsListResponse, Observable<TransientCardsListResponse>>() {
                    @Override
                    public Observable<TransientCardsListResponse> apply(@NonNull TransientCardsListResponse response) throws Exception {
                        Timber.d("getPageAndNextOne.apply() called with: response = [" + response + "]");
                        return isTerminalCase(response) ? getOnlyThisPage(response) : getThisPageAndTheNextOne(response);
                    }

                    @Contract(pure = true)
                    boolean isTerminalCase(@NonNull TransientCardsListResponse response) {
                        boolean js_isPageNull = response.page == null;
                        // The nested ternaries test each flag only when the previous one is false,
                        // so page.items and its length are never read through a null.
                        boolean js_isItemsNull = !js_isPageNull ? response.page.items == null ? true : false : false;
                        boolean js_page0Items = !js_isPageNull ? !js_isItemsNull ? response.page.items.length == 0 ? true : false : false : false;
                        //noinspection UnnecessaryLocalVariable
                        boolean b = js_isPageNull
                                || js_isItemsNull
                                || js_page0Items;
                        return b;
                    }

                    Observable<TransientCardsListResponse> getOnlyThisPage(@NonNull TransientCardsListResponse response) {
                        Timber.d("Terminal case");
                        return Observable.just(response);
                    }

                    Observable<TransientCardsListResponse> getThisPageAndTheNextOne(@NonNull TransientCardsListResponse response) {
                        Timber.d("non terminal case");
                        // The current page is emitted first, and concatWith subscribes to the next
                        // page's stream only after this one completes, so pages arrive in order.
                        return Observable.just(response)
                                .concatWith(getPageAndNextOne(initialPage + 1));
                    }
                });
    }

    @NotNull
    @Override
    public Maybe<JPPass> getPass(@NotNull JPPass pass) {
        // A wrong type throws at once rather than returning a Maybe error, and this check runs
        // before the guest check.
        if (!(pass instanceof TransientCard))
            throw new IllegalArgumentException("pass must be an instance of TransientCard");
        final User user = settings.getUser();
        if (user == null) return Maybe.error(new OperationNotAllowedForGuestUser());
        TransientCard transientCard = (TransientCard) pass;
        Single<TransientCardResponse> startSingle;
        // Without a server ticket id there is nothing to look up, so the Maybe completes empty and
        // no request is made.
        if (transientCard.getJwTicketId() == null) return Maybe.empty();
        else startSingle = ticketService.getTransientCard(transientCard.getJwTicketId());

        // A successful response becomes one mapped pass, and a service error becomes the Maybe's
        // error. This path neither reads nor fills listFlowable.
        return startSingle.map(new Function<TransientCardResponse, JPPass>() {
            @Override
            public JPPass apply(@NonNull TransientCardResponse transientCardResponse) throws Exception {
                return TransientCardMapperKt.toTransientCard(
                        transientCardResponse.item,
                        companyProfileDao,
                        parkingDao,
                        transientCardDao,
                        user.getUserId());
            }
        }).toMaybe();

    }

    @Override
    public void invalidateSharedObservable() {
        // Only drops the cache. A subscriber already holding the old stream still gets its stored
        // list, and the next getJPPasses fetches again.
        listFlowable = null;
    }
}
