/*
 * Drives the seasonal-pass list screen. It builds a SeasonalAdapter wired with click listeners,
 * then fills it from the local seasonal table. It also fetches from the remote seasonal service,
 * one page of PAGE_SIZE at a time, when a refresh is asked for or when Settings reports the data
 * stale. Remote items are written to the local DAO on an io thread before they reach the adapter
 * on the main thread, so the table keeps a copy of what is shown. The fields page, fetching,
 * firstPageJustReloaded and endReached are shared between the io map step and the main-thread
 * consumers to coordinate paging. Calling resetPage before a refresh makes the next request page
 * 1, which clears the old rows once that response arrives.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.databinding.Bindable;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.bluepass.DigitalOperation;
import com.sellalin.jmsenduserapp.bluepass.DigitalTicketingTracker;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingActivity;
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.seasonal.adapter.SeasonalAdapter;
import com.sellalin.jmsenduserapp.seasonal.listener.SeasonalActionListener;
import com.sellalin.jmsenduserapp.seasonal.listener.WarningCardClickListener;
import com.sellalin.jmsenduserapp.seasonal.model.CardType;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.ticket.listener.JpPassCardClickListener;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalDTO;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListResponse;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class SeasonalViewModel extends JMSViewModel<SeasonalActionListener> {

    /**
     * Number of seasonals requested per remote page; passed with page to seasonalList.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * 1-based number of the next remote page. It is incremented after each successful response and
     * set back to 1 only by resetPage.
     */
    private int page = 1;

    private SeasonalAdapter adapter;
    /**
     * Set while a remote request is in flight so fetchSeasonalForLoggedUser does not start a
     * second one; cleared in both the success and the error consumer.
     */
    private boolean fetching = false;
    /**
     * Written in the map step off the main thread and read in the success consumer: true when the
     * response was for page 1, which tells the consumer to clear the adapter before adding.
     */
    private boolean firstPageJustReloaded = false;
    //per iniziare partiamo del presupposto che sia la fine per evitare di risultare l'ultimo elemento
    //e quindi l'elemento per il quale la lista deve scaricare una nuova pagina di dati
    private boolean endReached = true;


    /**
     * Only forwards to the adapter, which holds the renew callbacks for its rows.
     */
    public void setRenewListener(SeasonalDetailRenewSettingsViewModel.Listener renewListener) {
        this.adapter.setRenewListener(renewListener);
    }

    /**
     * When importResult is non-null, the adapter first gets the import outcome plus every stored
     * seasonal, read synchronously from the DAO. fetchFromDb then loads the stored rows again
     * asynchronously.
     */
    public SeasonalViewModel(final JMSActivity context, ImportResult importResult, final SeasonalActionListener actionListener) {
        super(context, actionListener);

        // This same DAO instance is captured by the card click listener below to persist tapped
        // cards.
        final DBSeasonalDao seasonalDAO = DAOFactoryProxy.INSTANCE.getSeasonalDAO(context);

        this.adapter = new SeasonalAdapter(context, new JpPassCardClickListener() {

            @Override
            public void onClick(JPPass jpPass) {

                // Cards are treated as Seasonal here; any other JPPass type reaching this listener
                // would throw ClassCastException.
                actionListener.onItemClickListener((Seasonal) jpPass);

                // The tapped seasonal is written back to the local table after the listener is
                // told. A DAO failure is only logged and does not undo the click.
                try {
                    seasonalDAO.insertOrUpdate(SeasonalMapperKt.toDBSeasonal((Seasonal) jpPass));
                } catch (DAOException e) {
                    Timber.e(e, "onCardClick: error saving seasonal");
                }


            }

            @Override
            public void onClickToUse(JPPass jpPass, JPPeripheral defaultPeripheral) {
                // Records that digital ticketing started from the seasonals page, with the card's
                // default peripheral, before the ticketing screen is opened.
                DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_STARTED_FROM_SEASONALS_PAGE)
                        .setPeripheral(defaultPeripheral)
                        .build());

                DigitalTicketingActivity.bringDigitalTicketingToFront(context, jpPass);
            }

            @Override
            public void onPayButtonClicked(PassCardViewModel passCardViewModel) {
                // nothing to do
            }
        }, new UseWithJunglePassClickListenerImpl(context, actionListener), new WarningCardClickListener() {

            @Override
            public void onCardClick(final ImportResult importResult, final CardType importCardType) {
                actionListener.onInfoInImportCardClickListener(importResult, importCardType);
            }

            @Override
            public void onCloseClick() {
                // notifyItemRemoved(0) relies on the import warning card being the first row of
                // the adapter.
                adapter.setImportResult(null);
                adapter.notifyItemRemoved(0);
                // Closing the card reports EndReached.NO to the listener.
                actionListener.onSeasonalFetched(SeasonalActionListener.EndReached.NO);

            }
        });

        if (importResult != null){
            adapter.setImportResult(importResult);
            try {
                // This conversion runs on the calling thread, unlike fetchFromDb. If a
                // DAOException occurs, it is logged and no stored seasonals are added at this
                // point.
                List<Seasonal> storedSeasonal = new LinkedList<>();
                for (DBSeasonal dbSeasonal : seasonalDAO.getAll()) {
                    storedSeasonal.add(SeasonalMapperKt.toSeasonal(dbSeasonal));
                }
                // RemoveLoader.NO leaves any loading row in place; fetchFromDb below adds its
                // result with RemoveLoader.YES.
                adapter.addSeasonals(storedSeasonal, SeasonalAdapter.RemoveLoader.NO);
            } catch (DAOException e) {
                Timber.d("SeasonalViewModel: ", e);
            }
        }


        // Runs whether or not there is an import result, and later adds the stored rows on the
        // main thread.
        fetchFromDb();


        adapter.notifyDataSetChanged();
        // Visibility depends on the adapter contents just set up, so the binding is refreshed.
        notifyPropertyChanged(BR.seasonalListVisible);
    }

    @Bindable
    public String getSeasonalIntroMessage() {
        return JWLocalizer.get(com.sellalin.jmsenduserapp.R.string.seasonals_noDataAvailable, context);
    }

    @Bindable
    public boolean isSeasonalListVisible() {
        // True when there is something to show: any seasonal, any import error, warning or success
        // in the adapter, or the seasonal feature being disabled. It is false while the adapter is
        // null. Example: an empty adapter with the feature enabled gives false.
        return adapter != null && (
                adapter.hasSeasonals() || adapter.errorsOccurredOnImport() || adapter.warningsOccurredOnImport() ||
                        adapter.successOccurredOnImport() || !AvailableFeaturesChecker.INSTANCE.isSeasonalEnabled());
    }


    /**
     * With refresh=false and Settings reporting seasonals up to date, only the local table is
     * read, and only while a listener is attached. Otherwise a remote page is requested unless one
     * is already in flight. Example: refresh=true while fetching=true does nothing.
     */
    public void fetchSeasonalForLoggedUser(boolean refresh) {


        if (!(refresh || Settings.get(context).shouldBeUpdatedFormBackend(SynchronizableObjectType.SEASONALS))) {
            if (actionListener != null) {
                fetchFromDb();
            }
        } else if (!fetching) {
            fetching = true;
            fetchFromRemote();
        }
    }


    private void fetchFromRemote() {
        // The map below runs on the io scheduler, so the DAO writes and the page and endReached
        // updates happen off the main thread.
        JWServicesFactory.Parking.INSTANCE.getSeasonalService()
                .seasonalList(page, PAGE_SIZE).subscribeOn(Schedulers.io())
                .map(new Function<SeasonalListResponse, List<Seasonal>>() {
                    @Override
                    public List<Seasonal> apply(@NonNull SeasonalListResponse response) throws Exception {
                        // Must be evaluated before page++ below; a page-1 response makes the
                        // success consumer clear the adapter.
                        firstPageJustReloaded = page == 1;
                        // Only an empty page marks the end. Example: 100 items on page 3 give
                        // endReached=false and page becomes 4; a later page with 0 items gives
                        // true.
                        endReached = response.page.items.length == 0;
                        List<Seasonal> seasonals = new ArrayList<>();
                        page++;

                        DBSeasonalDao seasonalDao = DAOFactoryProxy.INSTANCE.getSeasonalDAO(context);

                        for (int i = 0; i < response.page.items.length; i++) {
                            SeasonalDTO object = response.page.items[i];

                            Seasonal seasonal = SeasonalMapperKt.toSeasonal(object, context);

                            // Each item is persisted on its own. A failed write, including a
                            // NullPointerException from the DAO lookup or write, is logged, and
                            // the item is still returned for display.
                            try {
                                seasonalDao.insertOrUpdate(SeasonalMapperKt.toDBSeasonal(seasonal));
                            } catch (DAOException e) {
                                Timber.e(e, "seasonal insertOrUpdate: ");
                            } catch (java.lang.NullPointerException npe) {
                                Timber.e(npe, "getSeasonalDAO is null ");
                            }
                            seasonals.add(seasonal);
                        }

                        return seasonals;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<Seasonal>>() {
                            @Override
                            public void accept(@NonNull List<Seasonal> seasonals) throws Exception {
                                // Clearing happens only here, just before page 1 is added, so the
                                // old list stays visible until new data arrives.
                                if (firstPageJustReloaded){
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }

                                // RemoveLoader.YES asks the adapter to drop its loading row while
                                // adding this page.
                                adapter.addSeasonals(seasonals, SeasonalAdapter.RemoveLoader.YES);

                                // Marks seasonals as synced, so later calls with refresh=false
                                // read only the DB until cleanObsoleteNotJPSeasonals resets the
                                // flag.
                                Settings.get(context).setAsUpdateFromBackend(SynchronizableObjectType.SEASONALS);

                                if (actionListener != null) {
                                    actionListener.onSeasonalFetched(endReached ? SeasonalActionListener.EndReached.YES : SeasonalActionListener.EndReached.NO);
                                }

                                adapter.notifyDataSetChanged();
                                notifyPropertyChanged(BR.seasonalListVisible);
                                // Because fetching is cleared only after onSeasonalFetched, a
                                // fetchSeasonalForLoggedUser call made from that callback is
                                // ignored.
                                fetching = false;
                            }

                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable error) throws Exception {
                                // On failure page is not incremented, so a retry requests the same
                                // page. The empty addSeasonals still removes the loading row.
                                fetching = false;
                                Timber.e(error, "onErrorResponse");
                                adapter.addSeasonals(new ArrayList<Seasonal>(), SeasonalAdapter.RemoveLoader.YES);

                                if (actionListener != null) {
                                    // Reports YES so paging stops. A host lookup failure
                                    // (UnknownHostException) is not passed on through onError.
                                    actionListener.onSeasonalFetched(SeasonalActionListener.EndReached.YES);
                                    if (!(error instanceof UnknownHostException)) {
                                        actionListener.onError();
                                    }
                                }
                                notifyPropertyChanged(BR.seasonalListVisible);
                            }
                        });
    }




    private void fetchFromDb() {
        // Single.just obtains the DAO on the calling thread; getAll and the conversion run on io
        // because of subscribeOn.
        Single.just(DAOFactoryProxy.INSTANCE.getSeasonalDAO(context))
                .map(new Function<DBSeasonalDao, List<DBSeasonal>>() {
                    @Override
                    public List<DBSeasonal> apply(@NonNull DBSeasonalDao dbSeasonalDao) throws Exception {
                        return dbSeasonalDao.getAll();
                    }
                })
                .map(new Function<List<DBSeasonal>, List<Seasonal>>() {
                    @Override
                    public List<Seasonal> apply(@NonNull List<DBSeasonal> dbSeasonals) throws Exception {
                        List<Seasonal> convertedSeasonals = new ArrayList<>();
                        // A row that fails to convert is logged and skipped, so one bad row does
                        // not empty the whole list.
                        for (DBSeasonal dbSeasonal : dbSeasonals) {
                            try {
                                convertedSeasonals.add(SeasonalMapperKt.toSeasonal(dbSeasonal));
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                        }
                        return convertedSeasonals;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<List<Seasonal>, Throwable>() {
                    @Override
                    public void accept(@NonNull List<Seasonal> seasonals, @NonNull Throwable throwable) throws Exception {
                        // With BiConsumer, only one of the two arguments is set. On error an empty
                        // list is used so the loader row is still removed.
                        if (throwable != null) {
                            Timber.e(throwable, "fetchFromDb");
                            seasonals = new ArrayList<>();
                        }
                        adapter.addSeasonals(seasonals, SeasonalAdapter.RemoveLoader.YES);
                        adapter.notifyDataSetChanged();
                        notifyPropertyChanged(BR.seasonalListVisible);
                        // Unlike the remote path, actionListener is used without a null check
                        // here, and YES is always reported because the DB load is not paged.
                        actionListener.onSeasonalFetched(SeasonalActionListener.EndReached.YES);

                    }
                });
    }


    public void removeLoadingItem() {
        adapter.removeLoadingItem();
    }

    public void addLoadingItem() {
        adapter.addLoadingItem();
    }

    public SeasonalAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only resets the counter; the next fetchFromRemote then sees page 1 and clears the adapter
     * when its response arrives.
     */
    public void resetPage() {
        page = 1;
    }

    /**
     * Fetches one seasonal by id, persists it on io, then replaces it in the adapter. Unlike the
     * list fetch, a DAO write failure here fails the whole chain and is reported as
     * onSeasonalSynchronizeError; any other error goes to onError.
     */
    public void updateSeasonal(final String jwSeasonalId) {
        JWServicesFactory.Parking.INSTANCE.getSeasonalService()
                .getSeasonal(jwSeasonalId).subscribeOn(Schedulers.io())
                .map(new Function<SeasonalResponse, Seasonal>() {
                    @Override
                    public Seasonal apply(@NonNull SeasonalResponse response) throws Exception {
                        SeasonalDTO object = response.item;
                        Seasonal seasonal = SeasonalMapperKt.toSeasonal(object, context);
                        DAOFactoryProxy.INSTANCE.getSeasonalDAO(context).insertOrUpdate(SeasonalMapperKt.toDBSeasonal(seasonal));
                        return seasonal;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Seasonal>() {
                            @Override
                            public void accept(@NonNull Seasonal seasonal) throws Exception {
                                adapter.updateSeasonal(seasonal);
                                actionListener.onSeasonalSynchronized();
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                Timber.w("onErrorResponse: " + throwable);
                                if (throwable instanceof DAOException) {
                                    actionListener.onSeasonalSynchronizeError();
                                } else {
                                    actionListener.onError();
                                }
                            }
                        }
                );
    }

    /**
     * Adds four seasonals from Seasonal.createFake without touching the DAO or the remote service,
     * and keeps any loading row.
     */
    public void loadShowcase() {

        List<Seasonal> list = new ArrayList<>();
        Seasonal seasonal1 = Seasonal.createFake(context);
        Seasonal seasonal2 = Seasonal.createFake(context);
        Seasonal seasonal3 = Seasonal.createFake(context);
        Seasonal seasonal4 = Seasonal.createFake(context);
        list.add(seasonal1);
        list.add(seasonal2);
        list.add(seasonal3);
        list.add(seasonal4);

        adapter.addSeasonals(list, SeasonalAdapter.RemoveLoader.NO);
    }



    /**
     * Only clears the adapter's data set; no DB or remote load is started here.
     */
    public void fetchAllSeasonal() {
        adapter.clearDataSet();
    }


    public void notifyDataSetChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, so it can run without a view model. It deletes the stored rows selected by
     * deleteNotJP and marks seasonals as needing a backend update, so the next
     * fetchSeasonalForLoggedUser(false) goes remote. If the delete throws, the flag is left as it
     * was.
     */
    public static void cleanObsoleteNotJPSeasonals(Context context){
        try {
            DAOFactoryProxy.INSTANCE.getSeasonalDAO(context).deleteNotJP();
            Settings.get(context).setAsNotUpdateFromBackend(SynchronizableObjectType.SEASONALS);
        } catch (DAOException e) {
            Timber.e(e);
        }
    }

    public void onDestroy(){
        adapter.onDestroy();
    }

    /**
     * For each imported contract that matches a listed seasonal's contract number, that seasonal
     * becomes the default when any access identifier of its cards has the imported parking's id.
     * When several match, the last one visited wins, because each match overwrites the setting.
     */
    public void setAsDefaultAfterImport(Set<ImportSeasonalParking> importedParkings) {
        for (ImportSeasonalParking parking : importedParkings) {
            for (final String importedSeasonal : parking.getImportedContracts()) {
                for (final Seasonal seasonal : adapter.getSeasonals()) {
                    if (seasonal.getContractNumber().equals(importedSeasonal)) {
                        for (SeasonalCard seasonalCard : seasonal.getSeasonalCards()) {
                            for (AccessIdentifier site : seasonalCard.getAccessIdentifiers()) {
                                if (parking.getJwParkingId().equals(site.getParking().getJWParkingId())) {
                                    getSettings().setAsDefaultSeasonal(seasonal);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
