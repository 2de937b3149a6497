/*
 * Backs the ticket detail screen, loading a transient card from the local database by its id and
 * mapping it to a TransientCard before display. setTicket is the hub: it stores the ticket,
 * forwards it to the actions-menu view model, notifies the bound properties, then fetches parking
 * info and re-notifies when that fetch reports an update. refreshTransient pulls the card from the
 * remote ticket service when it has a remote id, maps it, shows it and stores it, then forces a
 * parking fetch. Its listener is called when that parking fetch reports back, or when the service
 * call fails.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.app.Activity;
import android.databinding.Bindable;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.model.user.User;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class TicketDetailViewModel
        extends TicketCardViewModel
{
    /**
     * Called by refreshTransient when a refresh ends, from both the update and the error path of
     * the parking fetch, so the caller can stop its refresh indicator.
     */
    public interface RefreshTransientListener
    {
        void onTransientRefreshed();
    }

    /**
     * Menu model that receives every ticket passed through setTicket, so its availability flags
     * follow the shown ticket.
     */
    private TicketDetailsActionsMenuViewModel actionsViewModel;


    public TicketDetailViewModel(Activity activity,
                                 String ticketDBId)
    {
        super(activity);

        // Init action menu;
        this.actionsViewModel = new TicketDetailsActionsMenuViewModel(activity);

        // Must follow the creation of actionsViewModel, because a successful load ends in
        // setTicket, which calls actionsViewModel.setTicket.
        loadFromDB(ticketDBId);
    }

    /**
     * Reloads the current ticket from the database by its id, so a ticket must already be set.
     */
    public void loadFromDB()
    {
        loadFromDB(getTicket().getId());
    }

    /**
     * Looks up the row and maps it with the parking DAO taken from the application context.
     */
    private void loadFromDB(String ticketDBId)
    {
        try
        {
            // The lookup uses the DB id type, so ticketDBId is the local database id, not the
            // remote ticket id.
            DBTransientCard dbTicket = DAOFactoryProxy.INSTANCE.getTransientCardDAO(getContext()).get(ticketDBId, DBTransientCardDao.DBTransientCardIdType.DB);
            TransientCard ticket = TransientCardMapperKt.toTransientCard(
                    dbTicket,
                    DAOFactoryProxy.INSTANCE.getParkingDAO(getContext().getApplicationContext())
            );
            setTicket(ticket);
        }
        catch (DAOException e)
        {
            // A database error is only logged: no ticket is set and the caller is not told.
            Timber.e(e);
        }
    }

    /**
     * Actions
     */


    @Bindable
    public TicketDetailsActionsMenuViewModel getActionsViewModel()
    {
        return actionsViewModel;
    }

    @Override
    public void setTicket(final TransientCard ticket)
    {
        // The superclass must store the ticket first so the getters behind the notifications below
        // read the new ticket.
        super.setTicket(ticket);
        actionsViewModel.setTicket(ticket);

        notifyPropertyChanged(BR.viewModel);
        notifyPropertyChanged(BR.warningMessage);
        notifyPropertyChanged(BR.statusHeaderIcon);
        notifyPropertyChanged(BR.statusHeaderLabel);
        notifyPropertyChanged(BR.synchronizingSectionVisible);
        notifyPropertyChanged(BR.synchronizingSectionText);

        notifyPropertyChanged(BR.booked);
        notifyPropertyChanged(BR.bookedTicketArea);
        notifyPropertyChanged(BR.bookedTicketEntrance);
        notifyPropertyChanged(BR.bookedTicketExit);

        // Non-forced parking fetch. When it reports an update, the parking is set on this ticket
        // and the status and warning properties are notified again, but the booked-ticket
        // properties are not. Errors are ignored.
        fetchAndUpdateCompanyInfo(new PassCardViewModel.FetchCompanyCallback()
        {
            @Override
            public void onUpdate(Parking parking)
            {
                ticket.setParking(parking);
                notifyPropertyChanged(BR.viewModel);
                notifyPropertyChanged(BR.warningMessage);
                notifyPropertyChanged(BR.statusHeaderIcon);
                notifyPropertyChanged(BR.statusHeaderLabel);
                notifyPropertyChanged(BR.synchronizingSectionVisible);
                notifyPropertyChanged(BR.synchronizingSectionText);
            }

            @Override
            public void onError()
            {
            }
        }, false);
    }

    @Override
    @Bindable
    public int getBackgroundColor()
    {
        // Uses the white-label light color, and the QR code background follows it.
        return WLColors.Type.light.get();
    }

    @Override
    public int getQRCodeBackgroundColor()
    {
        return getBackgroundColor();
    }

    @Override
    public boolean showSynchronizingStatusIcon()
    {
        // The detail screen never shows the synchronizing icon.
        return false;
    }

    /**
     * The checks run in a fixed order, so a LOCALLY_DISPOSED_BY_APP ticket shows its disposal text
     * even if a difference is also due. Returns null when no warning applies.
     */
    @Bindable
    public String getWarningMessage()
    {
        if (getTicket().getTicketStatus().getStatus() == Status.LOCALLY_DISPOSED_BY_APP)
        {
            return JWLocalizer.get(R.string.ticket_details_history_locallyDisposedByApp, getContext());
        }
        else if (getTicket().getTicketStatus().getStatus() == Status.DISPOSED_BY_APP)
        {
            return JWLocalizer.get(R.string.ticket_details_history_disposedByApp, getContext());
        }
        else if (getTicket().getTicketStatus().showWarningNeedToPayDifference())
        {
            return JWLocalizer.get(R.string.ticket_warning_aDifferenceExistsToBePaid, getContext());
        }
        return null;
    }

    @Bindable
    public String getLabelBookedTicketArea()
    {
        return JWLocalizer.get(R.string.bookedTicket_area, getContext());
    }

    /**
     * Falls back to "---" when the ticket is not booked or has no area.
     */
    @Bindable
    public String getBookedTicketArea()
    {
        if (isBooked())
        {
            ParkingArea area = getTicket().getArea();
            if (area != null)
            {
                return area.getName();
            }
        }

        return "---";
    }

    @Bindable
    public String getLabelBookedTicketEntrance()
    {
        return JWLocalizer
                .get(R.string.bookedTicket_entrance, getContext());
    }


    @Override
    @Bindable
    public String getLabelBookedTicketExit()
    {
        return JWLocalizer.get(R.string.bookedTicket_exit, getContext());
    }

    /**
     * Without a remote ticket id, only a forced parking fetch runs. Otherwise the card is fetched
     * and mapped on the io scheduler, the result is handled on the main thread, and a forced
     * parking fetch follows.
     */
    public void refreshTransient(final RefreshTransientListener refreshTransientListener)
    {
        final PassCardViewModel.FetchCompanyCallback fetchCompanyCallback = new PassCardViewModel.FetchCompanyCallback()
        {
            @Override
            public void onUpdate(@NonNull Parking company)
            {
                refreshTransientListener.onTransientRefreshed();
            }

            @Override
            public void onError()
            {
                // No feed back we stop refresh even who haven't success.
                refreshTransientListener.onTransientRefreshed();
            }
        };

        if (getTicket().getJwTicketId() == null)
        {
            fetchAndUpdateCompanyInfo(fetchCompanyCallback, true);
        }
        else
        {
            ticketService.getTransientCard(getTicket().getJwTicketId())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<TransientCardResponse, Boolean>()
                    {
                        @Override
                        public Boolean apply(@NonNull TransientCardResponse response)
                                throws Exception
                        {
                            // If no user is stored, the ticket is left unchanged, but TRUE is
                            // still emitted, so the parking fetch runs anyway.
                            User user = Settings.get(getContext()).getUser();
                            if (user == null)
                            {
                                Timber.w("refreshTransient: user cannot be null");
                            }
                            else
                            {
                                String accountId = user.getUserId();
                                DBParkingProfileDao parkingProfileDao = DAOFactoryProxy.INSTANCE
                                        .getParkingProfileDAO(getContext());
                                DBTransientCardDao transientCardDao = DAOFactoryProxy.INSTANCE
                                        .getTransientCardDAO(getContext());
                                DBParkingDao parkingDao = DAOFactoryProxy.INSTANCE
                                        .getParkingDAO(getContext());
                                // Maps the server item with the DAOs and the account id, so the
                                // result is tied to the current user.
                                TransientCard ticket = TransientCardMapperKt
                                        .toTransientCard(response.item, parkingProfileDao, parkingDao,
                                                transientCardDao, accountId);
                                setTicket(ticket);

                                // Persists the refreshed ticket so later loadFromDB calls read the
                                // server state.
                                DAOFactoryProxy.INSTANCE
                                        .getTransientCardDAO(getContext())
                                        .insertOrUpdate(TransientCardMapperKt.toDBTransientCard(ticket));
                            }
                            // RxJava 2 streams may not carry a null item, so a non-null marker is
                            // emitted to reach the success path.
                            return Boolean.TRUE;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BiConsumer<Boolean, Throwable>()
                    {
                        @Override
                        public void accept(@Nullable Boolean ignore,
                                           @NonNull Throwable throwable) throws Exception
                        {
                            // BiConsumer receives either the value or the error. On error, the
                            // listener is released through onError instead of fetching parking.
                            if (throwable != null)
                            {
                                Timber.e(throwable, "refreshTransient");
                                fetchCompanyCallback.onError();
                            }
                            else
                            {
                                fetchAndUpdateCompanyInfo(fetchCompanyCallback, true);
                            }
                        }
                    });
        }
    }

    /**
     * Builds a Parking from the ticket's installation code and qualifier when none is loaded yet,
     * then hands it to the three-argument overload.
     */
    private void fetchAndUpdateCompanyInfo(@NonNull PassCardViewModel.FetchCompanyCallback fetchCompanyCallback,
                                           boolean forced)
    {
        final Parking parking;
        if (getParking() == null)
        {
            parking = new Parking.Builder()
                    .setInstallationCode(getTicket().getParkingInstallationCode())
                    .setQualifier(getTicket().getParkingQualifier())
                    .build();
        }
        else
        {
            parking = getParking();
        }

        fetchAndUpdateCompanyInfo(parking, fetchCompanyCallback, forced);
    }
}
