/*
 * Shows the details of one seasonal pass. The constructor loads the pass from the local database
 * and publishes it through data binding, and refreshSeasonalCardDetail can later reload it from
 * the parking API and write it back to the database. Each setSeasonal passes the pass to the
 * actions menu model and then fetches the company behind each of the pass's sites, one after
 * another, before telling a listener the refresh is done. A view is attached with setView and
 * detached by stop. The conversion callbacks check that a view is attached before they touch it.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.databinding.Bindable;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.seasonal.SeasonalDetail;
import com.sellalin.jmsenduserapp.seasonal.listener.SeasonalConversionListener;
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalDTO;
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for the detail screen: adds an actions menu model, a view reference and the conversion
 * request's subscription to the seasonal card model.
 */
public class SeasonalDetailViewModel extends SeasonalCardViewModel implements SeasonalDetail.Presenter
{

    /**
     * Final and built in the constructor, and kept on the same seasonal as this model by
     * setSeasonal.
     */
    private final SeasonalDetailsActionsMenuViewModel actionsViewModel;
    /**
     * Null until setView and again after stop, which is the null the conversion callbacks return
     * on.
     */
    private SeasonalDetail.View view;
    /**
     * Holds only the subscription added after a conversion; stop clears it, and clear leaves the
     * container usable for later adds.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SeasonalDetailViewModel(final JMSActivity activity, final String jwSeasonalId )
    {
        super( activity );

        // Must be built before loadFromDB, because loadFromDB calls setSeasonal, which forwards
        // the seasonal to this menu model.
        this.actionsViewModel = new SeasonalDetailsActionsMenuViewModel( activity );

        // load seasonal from DB
        loadFromDB( jwSeasonalId );

        // Conversion callbacks all touch view, so one that ends after stop() has nulled it does
        // nothing, as stop() would have cancelled the API step below.
        setUseWithJunglePassClickListener( new UseWithJunglePassClickListenerImpl(activity, new SeasonalConversionListener()
        {
            @Override
            public void onSeasonalConvertCanceled()
            {
                if ( SeasonalDetailViewModel.this.view == null )
                    return;
                SeasonalDetailViewModel.this.view.hideLoader();
            }

            @Override
            public void onSeasonalConverted( final Seasonal seasonal )
            {
                if ( SeasonalDetailViewModel.this.view == null )
                    return;
                // Reloads the converted pass from the API by its id, so the screen and the local
                // database show the server's copy; the subscription is added to the container so
                // stop can cancel it.
                SeasonalDetailViewModel.this.compositeDisposable.add(
                    JWServicesFactory.Parking.INSTANCE
                            .getSeasonalService()
                            .getSeasonal( seasonal.getJwSeasonalId() )
                            .subscribeOn( Schedulers.io() )       // issue API call in secondary thread
                            .map(new Function<SeasonalResponse, Seasonal>()
                            {
                                @Override
                                public Seasonal apply( @NonNull SeasonalResponse seasonalResponse ) throws Exception
                                {
                                    // Runs on the io thread; a failed mapping or database write
                                    // here throws out of apply and reaches the error consumer
                                    // below.
                                    final SeasonalDTO seasonalDTO = seasonalResponse.item;
                                    final Seasonal seasonal = SeasonalMapperKt.toSeasonal( seasonalDTO, activity );

                                    // Store the seasonal in the local DB
                                    DAOFactoryProxy.INSTANCE.getSeasonalDAO( activity).insertOrUpdate( SeasonalMapperKt.toDBSeasonal( seasonal ) );

                                    return seasonal;
                                }
                            })
                            .observeOn( AndroidSchedulers.mainThread() )  // finish in on UI thread
                            .subscribe(new Consumer<Seasonal>()
                            {
                                @Override
                                public void accept( @NonNull Seasonal seasonal ) throws Exception
                                {
                                    // Runs on the main thread: the loader is hidden and caches are
                                    // invalidated before setSeasonal rebinds the screen and starts
                                    // the company refresh.
                                    SeasonalDetailViewModel.this.view.hideLoader();
                                    SeasonalDetailViewModel.this.view.showSuccessfulImportSnackBar();
                                    JMSUtils.invalidatePassesRepositoriesCaches( activity.getApplicationContext() );

                                    setSeasonal( seasonal );
                                }
                            }, new Consumer<Throwable>()
                             {
                                 @Override
                                 public void accept( @NonNull Throwable throwable ) throws Exception
                                 {
                                     Timber.w( "onErrorResponse: " +throwable );

                                     // The loader is hidden on failure too, so the screen is not
                                     // left busy while the generic error dialog is shown.
                                     SeasonalDetailViewModel.this.view.hideLoader();
                                     // try to invalidate caches anyway
                                     JMSUtils.invalidatePassesRepositoriesCaches( activity.getApplicationContext() );

                                     activity.showOkAlertDialog(
                                         JWLocalizer.get( R.string.error_generic_message, activity ),
                                         JWLocalizer.get( R.string.generic_warning, activity ) );
                                 }
                             }));
            }

            @Override
            public void onErrorInConversion()
            {
                if ( SeasonalDetailViewModel.this.view == null )
                    return;
                SeasonalDetailViewModel.this.view.hideLoader();

                activity.showOkAlertDialog(
                    JWLocalizer.get( R.string.seasonal_useWithJunglePass_error, activity ),
                    JWLocalizer.get( R.string.generic_warning, activity ) );
            }
        }));
    }

    /**
     * Synchronized on this instance. On a DAOException the error is only logged and setSeasonal is
     * not called, so a failed first load leaves the model without the requested pass.
     */
    private synchronized void loadFromDB( final String jwSeasonalId )
    {
        try
        {
            final DBSeasonal dbSeasonal = DAOFactoryProxy.INSTANCE.getSeasonalDAO( getContext() ).get( jwSeasonalId );

            // Maps from the stored row without a context, unlike the API mapping, which takes one.
            final Seasonal seasonal = SeasonalMapperKt.toSeasonal( dbSeasonal );

            setSeasonal( seasonal );
        } catch ( DAOException exception )
        {
            Timber.e( exception );
        }
    }

    public void loadFromDB()
    {
        // Reloads by the id of the current seasonal, so a seasonal must already be set or
        // getSeasonal() fails here.
        loadFromDB( getSeasonal().getJwSeasonalId() );
    }

    @Bindable
    public SeasonalDetailsActionsMenuViewModel getActionsViewModel()
    {
        return this.actionsViewModel;
    }

    /**
     * Bindings are notified twice: once right away for the new pass, and again when the non-forced
     * company refresh reaches its listener, so company data fetched later also shows up.
     */
    @Override
    public void setSeasonal( final Seasonal seasonal )
    {
        super.setSeasonal( seasonal );
        this.actionsViewModel.setSeasonal( seasonal );

        // To force the refresh of all bindings when a setter is called
        notifyPropertyChanged(BR.viewModel);
        notifyPropertyChanged(BR.warningMessage);
        notifyPropertyChanged(BR.statusHeaderIcon);
        notifyPropertyChanged(BR.statusHeaderLabel);
        notifyPropertyChanged(BR.synchronizingSectionVisible);
        notifyPropertyChanged(BR.synchronizingSectionText);
        notifyPropertyChanged(BR.passColor);
        notifyPropertyChanged(BR.mediaTypes);
        this.refreshCompanies( new RefreshSeasonalListener()
        {
            @Override
            public void onSeasonalRefreshed()
            {
                // To force the refresh of all bindings when a setter is called
                notifyPropertyChanged(BR.viewModel);
                notifyPropertyChanged(BR.warningMessage);
                notifyPropertyChanged(BR.statusHeaderIcon);
                notifyPropertyChanged(BR.statusHeaderLabel);
                notifyPropertyChanged(BR.synchronizingSectionVisible);
                notifyPropertyChanged(BR.synchronizingSectionText);
                notifyPropertyChanged(BR.passColor);
                notifyPropertyChanged(BR.mediaTypes);
            }
        }, false);


    }

    /**
     * Returns one parking per site, in site order, with duplicates kept when sites share a
     * parking; refreshCompany indexes into this list, so its order and length set the refresh
     * steps.
     */
    public List<Parking> getCompanies()
    {
        List<Parking> parkings = new ArrayList<>();
        // With no seasonal the empty list makes refreshCompany call its listener at once.
        if (this.getSeasonal()==null)
        {
            Timber.d("getParkings invoked with a null seasonal. Returning an empty list");
            return parkings;
        }

        for (AccessIdentifierViewModel entry : getSites())
        {
            parkings.add(entry.getParking());
        }

        return parkings;
    }

    /**
     * The detail screen shows no synchronizing icon, whatever the card model would decide.
     */
    @Override
    public boolean showSynchronizingStatusIcon()
    {
        return false;
    }

    @Override
    @Bindable
    public int getBackgroundColor()
    {
        // The QR code background below uses the same light colour, so the code sits on the
        // screen's own background.
        return WLColors.Type.light.get();
    }

    @Override
    public int getQRCodeBackgroundColor()
    {
        return getBackgroundColor();
    }

    /**
     * Reloads the current pass from the API and then runs a forced company refresh; both the
     * success and the error consumers start that refresh, so the listener is reached either way.
     */
    public void refreshSeasonalCardDetail( final RefreshSeasonalListener refreshSeasonalListener )
    {
        JWServicesFactory.Parking.INSTANCE.getSeasonalService()
            .getSeasonal( getSeasonal().getJwSeasonalId() )
            .subscribeOn( Schedulers.io() )       // issue API call in secondary thread
            .map(new Function<SeasonalResponse, Void>()
            {
                @Override
                public Void apply( @NonNull SeasonalResponse seasonalResponse ) throws Exception
                {
                    // update viewModel with refreshed seasonal
                    final Seasonal seasonal = SeasonalMapperKt.toSeasonal( seasonalResponse.item, getContext() );
                    // Called inside map, so setSeasonal, its notifications and its non-forced
                    // company refresh start on the io thread.
                    SeasonalDetailViewModel.this.setSeasonal( seasonal );

                    // store refreshed seasonal to db
                    try
                    {
                        // A database failure is only logged so the chain goes on to the company
                        // refresh.
                        DAOFactoryProxy.INSTANCE.getSeasonalDAO( getContext() ).insertOrUpdate( SeasonalMapperKt.toDBSeasonal( seasonal ) );
                    }
                    catch ( final DAOException dException )
                    {
                        Timber.e( dException, "associateSeasonalToUser: Error saving company in local db" );
                    }

                    return null;
                }
            })
            .observeOn( AndroidSchedulers.mainThread() )  // finish in on UI thread
            .subscribe(new Consumer<Void>()
            {
                @Override
                public void accept( @NonNull Void v ) throws Exception
                {
                    SeasonalDetailViewModel.this.refreshCompanies( refreshSeasonalListener, true );

                }
            }, new Consumer<Throwable>()
            {
                @Override
                public void accept( @NonNull Throwable throwable ) throws Exception
                {
                    Timber.d( "onErrorResponse()" );
                    SeasonalDetailViewModel.this.refreshCompanies( refreshSeasonalListener, true );
                }
            });
    }

    /**
     * Starts the chained company fetch at the first parking.
     */
    private void refreshCompanies( final RefreshSeasonalListener refreshSeasonalListener, boolean isForced )
    {
        refreshCompany( refreshSeasonalListener, 0, isForced );
    }

    /**
     * Fetches one company per step; each callback calls this again with the next index, so fetches
     * run strictly one at a time. With two sites: index 0 fetches, its callback asks for index 1,
     * whose callback asks for index 2, and 2 >= 2 fires onSeasonalRefreshed. Each step rereads
     * getCompanies, so the index counts into the current list.
     */
    private void refreshCompany( final RefreshSeasonalListener refreshSeasonalListener, final int indexToRefresh, boolean isForced )
    {
        final List<Parking> parkingList = getCompanies();
        if( indexToRefresh >= parkingList.size() )
        {
            // Also the path for an empty list, where the listener fires before any fetch.
            refreshSeasonalListener.onSeasonalRefreshed();
            return;
        }

        final PassCardViewModel.FetchCompanyCallback fetchCompanyCallback = new PassCardViewModel.FetchCompanyCallback()
        {
            @Override
            public void onUpdate( @NonNull Parking parking )
            {
                // updating all accessIdentifiers with the same parking
                for (AccessIdentifierViewModel entry : getSites())
                {
                    // Updates every site whose parking has this id, so sites sharing a parking all
                    // get the new company data from one fetch.
                    final String jwParkingId = parking.getJWParkingId();
                    if (jwParkingId.equals(entry.getParking().getJWParkingId()))
                    {
                        entry.updateCompany(parking);
                    }
                }
                SeasonalDetailViewModel.this.refreshCompany( refreshSeasonalListener, indexToRefresh + 1, isForced );
            }

            @Override
            public void onError()
            {
                // A failed fetch moves on to the next index, so one failing company neither stops
                // the chain nor keeps the listener from firing.
                SeasonalDetailViewModel.this.refreshCompany( refreshSeasonalListener, indexToRefresh + 1, isForced );
            }
        };

        // Rereads the list here; isForced is passed through unchanged, true from
        // refreshSeasonalCardDetail and false from setSeasonal.
        this.fetchAndUpdateCompanyInfo( getCompanies().get( indexToRefresh ), fetchCompanyCallback, isForced );
    }

    @Override
    public void setView( @NonNull final SeasonalDetail.View view )
    {
        this.view = view;
    }

    @Override
    public void start()
    {

    }

    @Override
    public void stop()
    {
        // The view is nulled first so no conversion callback can reach it after this call.
        this.view = null;
        this.compositeDisposable.clear();
    }

    /**
     * Fired once when the chained company refresh has passed the last parking.
     */
    public interface RefreshSeasonalListener
    {
        void onSeasonalRefreshed();
    }
}
