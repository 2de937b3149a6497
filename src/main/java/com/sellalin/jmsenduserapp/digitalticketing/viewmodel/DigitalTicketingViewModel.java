/*
 * Drives the digital-ticketing screen from Bluetooth access-controller events and turns them into
 * bound text, sounds and listener calls. It registers as a BPAccessControllerListener and keeps
 * one Status plus the current peripheral (gate or payment station). updateBoundStatus records a
 * reported peripheral and may start a transaction on its own. The execute and
 * executeEntry/executeExit/executePayment methods pick a pass from local DAO data, send the
 * request to the controller and set PROCESSING. Result callbacks set a final status, sync passes
 * and finalize after a five-second background delay, during which proximity events are ignored.
 * onDestroy must undo the registrations made in the constructor.
 */
package com.sellalin.jmsenduserapp.digitalticketing.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.bririno.bluepass.core.BPAccessController;
import com.bririno.bluepass.core.BPAccessControllerListener;
import com.bririno.bluepass.core.BPBrandType;
import com.bririno.bluepass.core.BPDeviceType;
import com.bririno.bluepass.core.BPGate;
import com.bririno.bluepass.core.BPPark;
import com.bririno.bluepass.core.BPPaymentStation;
import com.bririno.bluepass.core.BPTitle;
import com.bririno.bluepass.core.BPTitleDataResult;
import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.dao.DBLocalNotificationDao;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.dao.DBVoucherDao;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.dataaccess.model.DBSeasonalStatus;
import com.sellalin.dataaccess.model.DBStatus;
import com.sellalin.dataaccess.model.DBTransientCard;
import com.sellalin.dataaccess.model.DBVoucher;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.JMSApplication;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.BPInvalidTitlePayloadException;
import com.sellalin.jmsenduserapp.bluepass.BPTitleExtKt;
import com.sellalin.jmsenduserapp.bluepass.BPTitlePayload;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.bluepass.DigitalOperation;
import com.sellalin.jmsenduserapp.bluepass.DigitalTicketingTracker;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.digitalticketing.view.DigitalTicketingFragment;
import com.sellalin.jmsenduserapp.digitalticketing.view.components.DigitalTicketingButton;
import com.sellalin.jmsenduserapp.model.business.JPGate;
import com.sellalin.jmsenduserapp.model.business.JPPass;
import com.sellalin.jmsenduserapp.model.business.JPPaymentStation;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.Voucher;
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue;
import com.sellalin.jmsenduserapp.model.business.mappers.VoucherMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.parking.ParkingMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.SeasonalStateMapperKt;
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.TransientCardMapperKt;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.JMSPlayerUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.sellalin.jmsenduserapp.utils.TransientCardFilterKt;
import com.sellalin.jmsenduserapp.utils.localnotification.LocalNotificator;
import com.sellalin.jmsenduserapp.utils.review.ReviewAppProposer;
import com.brivemex.common.utils.JWLocalizer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * View model for one digital-ticketing screen; it is both a data-binding observable (message,
 * description, enabled, parkingName) and the access controller's listener, so its state changes
 * arrive from controller callbacks as well as from UI calls.
 */
public class DigitalTicketingViewModel extends BaseObservable implements BPAccessControllerListener {

    private final DBTransientCardDao transientCardDao;
    private final DBSeasonalDao seasonalDao;
    private final DBParkingDao parkingDao;
    private final DBVoucherDao voucherDao;
    private final DBLocalNotificationDao localNotificationDao;
    /**
     * Device the user is currently bound to; null before the first proximity event and after
     * onFarAway. getTransactionType, every execute path and most UI decisions read it.
     */
    @Nullable
    private JPPeripheral peripheral;
    /**
     * Null until the first event. isProcessing groups PROCESSING and SUCCESSFULLY_PROCESSED, and
     * isFinalizing groups the four terminal results; both groupings gate which events may change
     * the screen.
     */
    private Status status = null;
    /**
     * Set by each transaction-finished or payment callback and cleared by finalizeTransaction five
     * seconds later. While it is true and the status is terminal, onFarAway and updateBoundStatus
     * return early so the result stays visible.
     */
    private boolean isWaitingFinalizing = false;
    /**
     * True while the user is being asked whether to resume a ticket disposed by the app; onFarAway
     * and updateBoundStatus ignore events until resumeDisposedByApp clears it.
     */
    private boolean isResumingTransientCard = false;
    /**
     * Registered with the parkings synchronizer in the constructor and unregistered in onDestroy;
     * each broadcast only makes the binding re-read getParkingName, since parking names come from
     * the local parking table.
     */
    private BroadcastReceiver receiverParkingInfoUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyPropertyChanged(BR.parkingName);
        }
    };
    private DigitalTicketingViewModelListener listener;
    private JMSActivity context;
    private Settings settings;
    /**
     * Text last applied through setMessage; onTitleVerifySucceed and onRetried reuse it as the
     * message so the headline stays unchanged.
     */
    private String message;
    private String description;
    /**
     * Read and written under this object's lock through isShowcaseActive(), showcaseStart and
     * showcaseStop; while true, real controller events cannot change status or peripheral.
     */
    private boolean isShowcaseActive = false;
    /**
     * Cleared by onResume so that the next updateBoundStatus notifies the UI even when status and
     * peripheral are unchanged; set back to true after that notification.
     */
    private boolean resumed;
    @Nullable
    private JPPass lastValidPass;
    @Nullable
    private JPPass passToUse;
    /**
     * One-shot flag: the first automatic transaction after binding to a device runs, then it is
     * cleared so later gate events need a tap or free-hands mode.
     */
    private boolean startedFromNotification;

    /**
     * Registers this object with the singleton access controller and with the parkings broadcast,
     * so onDestroy must be called to drop both references. The constructor only stores passToUse
     * and startedFromNotification; updateBoundStatus consumes them later.
     */
    public DigitalTicketingViewModel(JMSActivity context, boolean startedFromNotification, @Nullable JPPass passToUse) {
        this.context = context;
        settings = Settings.get(context);
        transientCardDao = DAOFactoryProxy.INSTANCE.getTransientCardDAO(context);
        seasonalDao = DAOFactoryProxy.INSTANCE.getSeasonalDAO(context);
        parkingDao = DAOFactoryProxy.INSTANCE.getParkingDAO(context);
        voucherDao = DAOFactoryProxy.INSTANCE.getVoucherDao(context);
        localNotificationDao = DAOFactoryProxy.INSTANCE.getLocalNotificationDAO(context);
        BPAccessController.getInstance().registerListener(this);
        JMSApplication.get(context).getParkingsSynchronizer().registerBroadcastReceiver(receiverParkingInfoUpdated, context);
        this.passToUse = passToUse;
        this.startedFromNotification = startedFromNotification;
    }

    /**
     * Maps the peripheral's device type to a transaction kind: WAY_IN gives INBOUND, WAY_OUT and
     * WAY_OUT_WITH_PAYMENT_AREA_BT give OUTBOUND, PAYMENT_AREA_BT gives PAYMENT, and any other
     * type or no peripheral gives NONE. A combined exit-with-payment device therefore follows the
     * verifyTitle path, not payTitle.
     */
    public TransactionType getTransactionType() {
        if (peripheral == null) return TransactionType.NONE;
        switch (peripheral.getDeviceType()) {
            case WAY_IN:
                return TransactionType.INBOUND;
            case WAY_OUT:
            case WAY_OUT_WITH_PAYMENT_AREA_BT:
                return TransactionType.OUTBOUND;
            case PAYMENT_AREA_BT:
                return TransactionType.PAYMENT;
            default:
                return TransactionType.NONE;
        }
    }

    public BPDeviceType getDeviceType() {
        return peripheral == null ? null : peripheral.getDeviceType();
    }

    /**
     * Clears resumed and asks the controller to re-emit its current transaction status, so the
     * screen is rebuilt through the normal callbacks when it returns to the foreground; skipped in
     * showcase mode so fake states are not overwritten.
     */
    public void onResume() {
        resumed = false;
        if (!isShowcaseActive) {
            triggerStatus();
        }
    }

    /**
     * Undoes both registrations from the constructor; after this no controller callback or parking
     * broadcast reaches this instance.
     */
    public void onDestroy() {
        BPAccessController.getInstance().unregisterListener(this);
        context.unregisterReceiver(receiverParkingInfoUpdated);
    }

    public void setListener(DigitalTicketingViewModelListener listener) {
        this.listener = listener;
    }

    /**
     * Busy states: execute, every executeX(pass) method, onFarAway and updateBoundStatus return
     * early while this is true, so a second request cannot start while one is in flight.
     */
    public boolean isProcessing() {
        return status == Status.PROCESSING || status == Status.SUCCESSFULLY_PROCESSED;
    }

    /**
     * Terminal results. Combined with isWaitingFinalizing, this keeps proximity events from
     * replacing a result for the five seconds before finalizeTransaction.
     */
    private boolean isFinalizing() {
        return status == Status.SUCCESS || status == Status.ERROR || status == Status.CANCELED || status == Status.SOFT_ERROR;
    }

    @Nullable
    private DBParking getParkingByInstallationCode(String installationCode) throws DAOException {
        return parkingDao.getForInstallationCode(installationCode);
    }

    /**
     * Chooses the pass for the far-away screen. It builds a list of the user's ACTIVE or PAID
     * transient cards in their natural sort order, then appends every ACTIVE seasonal in DAO
     * order, and takes the first element. Any transient card therefore outranks all seasonals;
     * with none, the first seasonal is used, and with neither the field stays null. A DAO failure
     * is logged and that source simply contributes nothing.
     */
    private void updateLastValidPass() {
        // Reset first, so showcase mode or an empty result leaves no stale pass behind.
        this.lastValidPass = null;
        if (isShowcaseActive) return;

        List<JPPass> passes = new LinkedList<>();
        List<TransientCard> passesSortedByValidityDate = new LinkedList<>();
        try {
            List<DBTransientCard> locallyAccessibleActiveTickets = TransientCardFilterKt.filterForUser(transientCardDao.getList(DBStatus.ACTIVE,
                    DBStatus.PAID), settings.getUser());
            for (DBTransientCard ticket : locallyAccessibleActiveTickets)
                passesSortedByValidityDate.add(TransientCardMapperKt.toTransientCard(ticket, parkingDao));
        } catch (DAOException e) {
            Timber.e(e, "updateLastValidPass");
        }
        // Sorted outside the try so the list is always ordered, even when reading failed partway
        // and left it partly filled.
        Collections.sort(passesSortedByValidityDate);
        passes.addAll(passesSortedByValidityDate);
        List<Seasonal> seasonals = new LinkedList<>();
        try {
            List<DBSeasonal> dbSeasonals = seasonalDao.getListJP(DBSeasonalStatus.DBSeasonalState.ACTIVE);
            for (DBSeasonal dbSeasonal : dbSeasonals) {
                Seasonal seasonal = SeasonalMapperKt.toSeasonal(dbSeasonal);
                SeasonalStatus status = seasonal.getSeasonalStatus();
                // When the seasonal's computed state differs from the stored state, the mapped
                // seasonal is written back so the database follows the computed state; a stored
                // state that cannot be mapped is logged, and the seasonal is still offered.
                if (status != null) {
                    try {
                        if (status.getState() != SeasonalStateMapperKt.toSeasonalState(dbSeasonal.getStatus().getState())) {
                            DBSeasonal newDBSeasonal = SeasonalMapperKt.toDBSeasonal(seasonal);
                            seasonalDao.insertOrUpdate(newDBSeasonal);
                        }
                    } catch (InvalidEnumValue invalidEnumValue) {
                        Timber.e(invalidEnumValue, "updateLastValidPass");
                    }
                }
                seasonals.add(seasonal);
            }
        } catch (DAOException e) {
            Timber.e(e, "updateLastValidPass");
        }
        passes.addAll(seasonals);
        if (!passes.isEmpty()) {
            this.lastValidPass = passes.get(0);
        }
    }

    /**
     * Booking-type tickets in NOT_ACTIVE state for the peripheral's installation code, filtered
     * for the current user and sorted; returns an empty list for a null peripheral or a DAO error.
     * Used as entry candidates together with seasonals.
     */
    private List<TransientCard> getBookedTickets(JPPeripheral peripheral) {
        List<TransientCard> passesSortedByValidityDate = new LinkedList<>();
        if (peripheral != null) {
            try {
                List<DBTransientCard> locallyAccessibleActiveTickets = TransientCardFilterKt.filterForUser(transientCardDao.getList(peripheral.getParking().getInstallationCode(),
                        DBTransientCard.Type.BOOKING, DBStatus.NOT_ACTIVE), settings.getUser());
                for (DBTransientCard ticket : locallyAccessibleActiveTickets)
                    passesSortedByValidityDate.add(TransientCardMapperKt.toTransientCard(ticket, parkingDao));
            } catch (DAOException e) {
                Timber.e(e, "getBookedTickets");
            }
            Collections.sort(passesSortedByValidityDate);
        }
        return passesSortedByValidityDate;
    }

    /**
     * ACTIVE or PAID tickets for the peripheral's installation code, filtered for the user with an
     * extra true argument to filterForUser, then sorted. Exit and payment candidate lists and the
     * enabled state are built from this; an empty list or a DAO error yields none.
     */
    private List<TransientCard> getActiveTickets(JPPeripheral peripheral) {
        List<TransientCard> passesSortedByValidityDate = new LinkedList<>();
        if (peripheral != null) {
            try {
                List<DBTransientCard> locallyAccessibleActiveTickets = TransientCardFilterKt.filterForUser(transientCardDao.getList(peripheral.getParking().getInstallationCode(),
                        DBStatus.ACTIVE, DBStatus.PAID), settings.getUser(), true);
                for (DBTransientCard ticket : locallyAccessibleActiveTickets)
                    passesSortedByValidityDate.add(TransientCardMapperKt.toTransientCard(ticket, parkingDao));
            } catch (DAOException e) {
                Timber.e(e, "getActiveTickets");
            }
            Collections.sort(passesSortedByValidityDate);
        }
        return passesSortedByValidityDate;
    }

    /**
     * Seasonals in NOT_ACTIVE, PENDING or ACTIVE state that are valid for the peripheral's
     * installation code. Each one's computed state is written back to the DAO when it differs from
     * the stored one, before the site check, so even seasonals filtered out here get their stored
     * state updated. A peripheral without a parking yields an empty list.
     */
    private List<Seasonal> getSeasonals(JPPeripheral peripheral) {
        List<Seasonal> seasonals = new LinkedList<>();
        if (peripheral != null) {
            try {
                List<DBSeasonal> dbSeasonals = seasonalDao.getListJP(DBSeasonalStatus.DBSeasonalState.NOT_ACTIVE, DBSeasonalStatus.DBSeasonalState.PENDING, DBSeasonalStatus.DBSeasonalState.ACTIVE);
                for (DBSeasonal dbSeasonal : dbSeasonals) {
                    Seasonal seasonal = SeasonalMapperKt.toSeasonal(dbSeasonal);
                    SeasonalStatus status = seasonal.getSeasonalStatus();
                    if (status != null) {
                        try {
                            if (status.getState() != SeasonalStateMapperKt.toSeasonalState(dbSeasonal.getStatus().getState())) {
                                DBSeasonal newDBSeasonal = SeasonalMapperKt.toDBSeasonal(seasonal);
                                seasonalDao.insertOrUpdate(newDBSeasonal);
                            }
                        } catch (InvalidEnumValue invalidEnumValue) {
                            Timber.e(invalidEnumValue, "getSeasonals");
                        }
                    }
                    // Site filter: a seasonal is kept only when its validity check passes for this
                    // installation code.
                    if (peripheral.getParking() == null ||
                            !seasonal.isJPValidForSite(peripheral.getParking().getInstallationCode()))
                        continue;
                    seasonals.add(seasonal);
                }
            } catch (DAOException e) {
                Timber.e(e, "executeEntry");
            }
        }
        return seasonals;
    }

    /**
     * Printed vouchers for the peripheral's parking, only when the voucher feature is enabled. The
     * installation code is first resolved to a local parking record to obtain its JW parking id;
     * no record, a null id or a DAO error gives an empty list.
     */
    private List<Voucher> getVouchers(JPPeripheral peripheral) {
        List<Voucher> vouchers = new LinkedList<>();

        if (AvailableFeaturesChecker.INSTANCE.isVoucherEnabled())
            if (peripheral != null) {
                String jwParkingId = null;
                try {
                    DBParking dbParking = getParkingByInstallationCode(peripheral.getParking().getInstallationCode());
                    if (dbParking != null) jwParkingId = dbParking.getJWParkingId();
                } catch (DAOException e) {
                    Timber.e(e, "getVouchers");
                }

                if (jwParkingId != null) {
                    try {
                        List<DBVoucher> dbVouchers = voucherDao.getFilterByParkingAndStatus(jwParkingId, DBVoucher.Status.PRINTED);
                        for (DBVoucher dbVoucher : dbVouchers) vouchers.add(VoucherMapperKt.toVoucher(dbVoucher));
                    } catch (DAOException e) {
                        Timber.e(e, "getVouchersForPark");
                    }
                }
            }
        return vouchers;
    }

    /**
     * Entry point for the main button, synchronized so two taps cannot both get past the
     * processing check. At a device it dispatches by transaction type (NONE does nothing);
     * otherwise, for example when far away, it only asks the listener to show lastValidPass if
     * there is one.
     */
    public synchronized void execute() {
        if (isProcessing()) return;
        if (status == Status.AT_GATE) {
            switch (getTransactionType()) {
                case INBOUND:
                    executeEntry();
                    break;
                case OUTBOUND:
                    executeExit();
                    break;
                case PAYMENT:
                    executePayment();
                    break;
            }
        } else if (lastValidPass != null) {
            if (listener != null)
                listener.onShowPass(lastValidPass);
        }
    }

    /**
     * Picks the title for an entry. A default seasonal saved in settings for this installation
     * code is used at once if it is among the site-valid seasonals. Otherwise seasonals followed
     * by booked tickets become candidates: none means a plain transient entry with no title, and
     * one or more go to the listener for selection. For example, a single seasonal with no saved
     * default is still proposed as a list of one.
     */
    private void executeEntry() {
        if (peripheral == null) return;
        List<Seasonal> seasonals = getSeasonals(peripheral);
        String defaultSeasonalId = settings.getDefaultSeasonalId(peripheral.getParking().getInstallationCode());
        if (defaultSeasonalId != null) {
            for (Seasonal candidate : seasonals) {
                if (defaultSeasonalId.equals(candidate.getJwSeasonalId())) {
                    executeEntry(candidate);
                    return;
                }
            }
        }
        List<JPPass> candidates = new LinkedList<>();
        candidates.addAll(seasonals);
        candidates.addAll(getBookedTickets(peripheral));
        if (candidates.isEmpty()) executeEntry(null);
        else listener.proposePassSelection(candidates, peripheral);
    }

    /**
     * Public so the listener can call it with the user's choice. Status is set to PROCESSING
     * before tracking and the controller request so that concurrent calls return early. A null
     * pass sends no title and tracks a transient entry; a TransientCard is tracked as a booking
     * entry; anything else is cast to Seasonal and mapped against the peripheral's parking.
     */
    public void executeEntry(@Nullable JPPass jpPass) {
        if (isProcessing() || peripheral == null) return;
        Status oldStatus = status;
        status = Status.PROCESSING;
        TrackerAction action = TrackerAction.DIGITAL_TICKETING_ON_TRANSIENT_ENTRY_REQUESTED;
        BPTitle bpTitle = null;
        if (jpPass != null) {
            if (jpPass instanceof TransientCard) {
                bpTitle = TransientCardMapperKt.toBPTitle((TransientCard) jpPass);
                action = TrackerAction.DIGITAL_TICKETING_ON_BOOKING_ENTRY_REQUESTED;
            } else {
                bpTitle = SeasonalMapperKt.toBPTitle((Seasonal) jpPass, peripheral.getParking());
                action = TrackerAction.DIGITAL_TICKETING_ON_SEASONAL_ENTRY_REQUESTED;
            }
        }
        DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(action)
                .setEvent(DigitalOperation.Event.START)
                .setPeripheral(peripheral)
                .setTitle(bpTitle)
                .build());
        try {
            // If the request throws, status goes back to its previous value and the failure is
            // routed through onInboundTransactionFinished with TITLE_FAILURE and no data result;
            // tracing that method, it lands in the SOFT_ERROR branch with the generic entry text
            // and a boop, then schedules finalization.
            BPAccessController.getInstance().requestEntrance(null, null, bpTitle, false);
        } catch (Exception e) {
            status = oldStatus;
            Timber.e(e);
            onInboundTransactionFinished(bpTitle, null, BPAccessController.BPTransactionResult.TITLE_FAILURE);
            return;
        }
        // The waiting text is shown only after the controller accepted the request; the result
        // arrives later through onTitleRequestSucceed or onInboundTransactionFinished.
        notifyStatusUpdate(oldStatus,
                R.string.generic_wait,
                DigitalTicketingButton.Action.START_PROCESSING,
                R.string.digitalTicketing_description_entry_processing);
    }


    /**
     * Called after a successful title request. For a non-seasonal title it marks every other
     * ACTIVE or PAID ticket at the current peripheral as LOCALLY_DISPOSED_BY_APP in the local DAO,
     * matching by id, so only the ticket just granted stays active. A failed write for one ticket
     * is logged and the loop continues; a failed conversion of the new title skips the whole step.
     * Seasonal titles change nothing.
     */
    private void applyDisposeByApp(BPTitle newBpTitle) {
        if (!BPTitleExtKt.isSeasonal(newBpTitle)) {
            TransientCard newTransientCard;
            try {
                newTransientCard = (TransientCard) BPTitleExtKt.toPass(newBpTitle);
                List<TransientCard> transientCards = getActiveTickets(peripheral);
                for (TransientCard transientCard : transientCards) {
                    if (!transientCard.getId().equals(newTransientCard.getId())) {
                        transientCard.getTicketStatus().setStatus(com.sellalin.jmsenduserapp.model.business.transientcard.Status.LOCALLY_DISPOSED_BY_APP);
                        try {
                            transientCardDao.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));
                        } catch (DAOException e) {
                            Timber.e(e);
                        }
                    }
                }
            } catch (DAOException | BPInvalidTitlePayloadException e) {
                Timber.e(e);
            }
        }

    }


    /**
     * Handles an ALARM_TICKET rejection for a non-seasonal title. The rejected ticket is disposed
     * through PassesSynchronizer first, then the user's locally disposed tickets at this parking
     * are loaded and sorted; if any exist, the first is offered for resumption and
     * isResumingTransientCard freezes event handling until resumeDisposedByApp answers. With a
     * null peripheral the ticket is still disposed but nothing is offered.
     */
    private void checkDisposedByApp(JPPeripheral peripheral, BPTitle bpTitle) {
        if (!BPTitleExtKt.isSeasonal(bpTitle)) {
            TransientCard transientCard;
            try {
                transientCard = (TransientCard) BPTitleExtKt.toPass(bpTitle);
                PassesSynchronizer.INSTANCE.disposeTransientCard(transientCard);
                if (peripheral == null) {
                    return;
                }
                List<TransientCard> list = new LinkedList<>();
                try {
                    List<DBTransientCard> filteredList = TransientCardFilterKt.filterForUser(transientCardDao.getList(peripheral.getParking().getInstallationCode(),
                            DBStatus.LOCALLY_DISPOSED_BY_APP), settings.getUser(), true);
                    for (DBTransientCard ticket : filteredList) {
                        list.add(TransientCardMapperKt.toTransientCard(ticket, parkingDao));
                    }
                } catch (DAOException e) {
                    Timber.e(e, "getLocallyDisposedByAppTickets");
                }
                Collections.sort(list);
                if (!list.isEmpty()) {
                    isResumingTransientCard = true;
                    listener.askToResumeDisposedByApp(list.get(0));
                }
            } catch (DAOException | BPInvalidTitlePayloadException e) {
                Timber.e(e);
            }
        }

    }

    /**
     * Receives the user's answer to askToResumeDisposedByApp. A non-null ticket is set back to
     * ACTIVE and saved, then the exit or payment is retried with it according to the current
     * device type; a WAY_IN device gets no retry. If saving fails, the error is logged and nothing
     * more happens. A null answer means the user declined: the flag is cleared and the controller
     * re-emits its status so the screen updates.
     */
    public void resumeDisposedByApp(TransientCard transientCard) {

        if (transientCard != null) {
            try {
                transientCard.getTicketStatus().setStatus(com.sellalin.jmsenduserapp.model.business.transientcard.Status.ACTIVE);
                transientCardDao.insertOrUpdate(TransientCardMapperKt.toDBTransientCard(transientCard));
            } catch (DAOException e) {
                Timber.e(e);
                return;
            }
            if (peripheral != null) {
                switch (peripheral.getDeviceType()) {
                    case WAY_OUT_WITH_PAYMENT_AREA_BT:
                    case WAY_OUT:
                        executeExit(transientCard);
                        break;
                    case PAYMENT_AREA_BT:
                        executePayment(transientCard);
                        break;
                }

                // Cleared only after the retry call, so proximity events cannot rebind the
                // peripheral between reactivating the ticket and requesting with it.
                isResumingTransientCard = false;
            }

        } else {
            isResumingTransientCard = false;
            triggerStatus();
        }
    }


    /**
     * Runs after a successful exit verification. For a non-seasonal title, every other ticket of
     * the user at this parking that is locally disposed, active or paid is disposed through
     * PassesSynchronizer, matching by id, so the verified ticket is the only one left. Seasonal
     * titles, a null peripheral or a DAO or payload error end the step without effect (errors are
     * logged).
     */
    private void confirmDisposedByApp(BPTitle bpTitle) {
        if (!BPTitleExtKt.isSeasonal(bpTitle)) {
            // Copied into a local because callbacks on other threads can set the field to null
            // during the loop.
            JPPeripheral peripheral = this.peripheral;
            if (peripheral != null) {
                try {
                    TransientCard transientCard = (TransientCard) BPTitleExtKt.toPass(bpTitle);
                    List<DBTransientCard> dbTransientCardList = TransientCardFilterKt.filterForUser(transientCardDao.getList(peripheral.getParking().getInstallationCode(),
                            DBStatus.LOCALLY_DISPOSED_BY_APP,
                            DBStatus.ACTIVE,
                            DBStatus.PAID),
                            settings.getUser());
                    for (DBTransientCard dbTransientCard : dbTransientCardList) {
                        TransientCard transientCardToDispose = TransientCardMapperKt.toTransientCard(dbTransientCard, parkingDao);
                        if (!transientCardToDispose.getId().equals(transientCard.getId())) {
                            PassesSynchronizer.INSTANCE.disposeTransientCard(transientCardToDispose);
                        }
                    }
                } catch (DAOException | BPInvalidTitlePayloadException e) {
                    Timber.e(e);
                }
            }
        }

    }

    /**
     * Exit candidates are site-valid seasonals followed by active tickets: exactly one is used
     * directly, more than one goes to the listener for selection, and none does nothing, leaving
     * the screen as it is.
     */
    private void executeExit() {
        if (peripheral == null) return;
        List<JPPass> jpPassList = new LinkedList<>();
        jpPassList.addAll(getSeasonals(peripheral));
        jpPassList.addAll(getActiveTickets(peripheral));
        if (!jpPassList.isEmpty()) {
            if (jpPassList.size() == 1) executeExit(jpPassList.get(0));
            else listener.proposePassSelection(jpPassList, peripheral);
        }
    }

    /**
     * A TransientCard is tracked as a booking or transient exit according to its title; any other
     * pass is cast to Seasonal. If verifyTitle throws, status is restored and
     * onOutboundTransactionFinished is called with UNDEFINED and no data result, which traces to
     * SOFT_ERROR with the generic exit text and a boop. After the request is sent, abort and
     * voucher offers are made for payment-capable exits.
     */
    public void executeExit(JPPass jpPass) {
        if (isProcessing() || peripheral == null) return;
        BPTitle bpTitle;
        TrackerAction action;
        if (jpPass instanceof TransientCard) {
            bpTitle = TransientCardMapperKt.toBPTitle((TransientCard) jpPass);
            if (BPTitleExtKt.isBooking(bpTitle))
                action = TrackerAction.DIGITAL_TICKETING_ON_BOOKING_EXIT_REQUESTED;
            else action = TrackerAction.DIGITAL_TICKETING_ON_TRANSIENT_EXIT_REQUESTED;
        } else {
            bpTitle = SeasonalMapperKt.toBPTitle((Seasonal) jpPass, peripheral.getParking());
            action = TrackerAction.DIGITAL_TICKETING_ON_SEASONAL_EXIT_REQUESTED;
        }
        Status oldStatus = status;
        status = Status.PROCESSING;
        DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(action)
                .setEvent(DigitalOperation.Event.START)
                .setPeripheral(peripheral)
                .setTitle(bpTitle)
                .build());
        try {
            BPAccessController.getInstance().verifyTitle(null, bpTitle);
        } catch (Exception e) {
            status = oldStatus;
            Timber.e(e);
            onOutboundTransactionFinished(bpTitle, null, BPAccessController.BPTransactionResult.UNDEFINED);
            return;
        }
        notifyStatusUpdate(oldStatus,
                R.string.generic_wait,
                DigitalTicketingButton.Action.START_PROCESSING,
                R.string.digitalTicketing_description_exit_processing);
        proposeAbortButton(peripheral);
        proposeVoucherSelection(peripheral);
    }

    /**
     * The abort button is offered only when the feature flag is on and the device takes payment
     * (PAYMENT_AREA_BT or WAY_OUT_WITH_PAYMENT_AREA_BT); plain WAY_OUT and WAY_IN never get it.
     */
    private void proposeAbortButton(JPPeripheral peripheral) {
        if (AvailableFeaturesChecker.INSTANCE.isDigitalTicketingAbortButtonAvailable() && peripheral != null)
            switch (peripheral.getDeviceType()) {
                case PAYMENT_AREA_BT:
                case WAY_OUT_WITH_PAYMENT_AREA_BT:
                    listener.proposeAbortButton();
                    break;
            }
    }

    /**
     * Mirror of proposeAbortButton with the same device and flag checks, so the hide is sent only
     * where the button could have been shown.
     */
    private void hideAbortButton(JPPeripheral peripheral) {
        if (AvailableFeaturesChecker.INSTANCE.isDigitalTicketingAbortButtonAvailable() && peripheral != null)
            switch (peripheral.getDeviceType()) {
                case PAYMENT_AREA_BT:
                case WAY_OUT_WITH_PAYMENT_AREA_BT:
                    listener.hideAboirtButton();
                    break;
            }
    }

    /**
     * For payment-capable devices, the listener is called only when at least one printed voucher
     * exists for this parking.
     */
    private void proposeVoucherSelection(JPPeripheral peripheral) {
        if (peripheral != null)
            switch (peripheral.getDeviceType()) {
                case PAYMENT_AREA_BT:
                case WAY_OUT_WITH_PAYMENT_AREA_BT:
                    List<Voucher> vouchers = getVouchers(peripheral);
                    if (!vouchers.isEmpty())
                        listener.proposeVoucherSelection(vouchers);
                    break;
            }
    }

    /**
     * Payment candidates are active tickets only; seasonals are never paid at a payment station.
     * One ticket pays directly, several go to selection, none does nothing.
     */
    private void executePayment() {
        if (peripheral == null) return;
        List<JPPass> jpPassList = new LinkedList<>();
        jpPassList.addAll(getActiveTickets(peripheral));
        if (!jpPassList.isEmpty()) {
            if (jpPassList.size() == 1) executePayment(jpPassList.get(0));
            else listener.proposePassSelection(jpPassList, peripheral);
        }
    }

    /**
     * Ignores non-TransientCard passes as well as calls while processing or with no peripheral.
     * Booking titles and transient titles are tracked under different payment actions.
     */
    public void executePayment(JPPass jpPass) {
        if (isProcessing() || !(jpPass instanceof TransientCard) || peripheral == null)
            return;
        Status oldStatus = status;
        status = Status.PROCESSING;
        BPTitle bpTitle = TransientCardMapperKt.toBPTitle((TransientCard) jpPass);
        TrackerAction action = BPTitleExtKt.isBooking(bpTitle) ? TrackerAction.DIGITAL_TICKETING_ON_BOOKING_PAYMENT_REQUESTED : TrackerAction.DIGITAL_TICKETING_ON_TRANSIENT_PAYMENT_REQUESTED;
        DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(action)
                .setEvent(DigitalOperation.Event.START)
                .setPeripheral(peripheral)
                .setTitle(bpTitle)
                .build());
        try {
            // If payTitle throws, the error is routed through onPaymentFailed with a null title
            // and UNDEFINED as the data result. Since that result is non-null, its message,
            // description and status come from the payment-station mapping for UNDEFINED.
            BPAccessController.getInstance().payTitle(null, bpTitle);
        } catch (Exception e) {
            Timber.e(e);
            onPaymentFailed(null, BPTitleDataResult.UNDEFINED);
            return;
        }
        notifyStatusUpdate(oldStatus,
                R.string.generic_wait,
                DigitalTicketingButton.Action.START_PROCESSING,
                R.string.digitalTicketing_description_pay_processing);
        proposeAbortButton(peripheral);
        proposeVoucherSelection(peripheral);
    }

    // region [BPAccessControllerListener overrides]

    @Override
    public void onConnectionStatusChanged(BPAccessController.BPConnectionStatus status) {
        if (status == BPAccessController.BPConnectionStatus.OFF) onFarAway();
        else triggerStatus();
    }

    /**
     * Ignored in showcase mode, while processing, during the post-result wait or while a resume
     * prompt is open. Otherwise the peripheral is dropped and lastValidPass recomputed: with a
     * pass, the description changes and the button opens its detail; without one, the button has
     * no action.
     */
    @Override
    public void onFarAway() {
        if (isShowcaseActive() ||
                isProcessing() ||
                (isFinalizing() && isWaitingFinalizing)) return;
        if (isResumingTransientCard) return;
        Status oldStatus = status;
        status = Status.FAR_AWAY;
        peripheral = null;
        int message = R.string.digitalTicketing_message_farAway;
        int description = R.string.digitalTicketing_description_farAway;
        DigitalTicketingButton.Action action = DigitalTicketingButton.Action.NONE;
        updateLastValidPass();
        if (lastValidPass != null) {
            description = R.string.digitalTicketing_description_farAway_active;
            action = DigitalTicketingButton.Action.SHOW_TICKET_DETAIL;

        }

        notifyStatusUpdate(oldStatus, message, action, description);
    }

    @Override
    public void onInboundInField(BPGate gate) {
    }

    @Override
    public void onInboundInLane(BPGate gate) {
    }

    /**
     * A gate whose parking is null, or a null gate, is ignored; otherwise it is wrapped as a
     * JPGate and bound as AT_GATE.
     */
    @Override
    public void onInboundAtGate(BPGate gate) {
        BPPark park;
        if (gate == null) {
            park = null;
        } else {
            park = gate.getParking();
        }
        if (park != null) {
            updateBoundStatus(Status.AT_GATE,
                    new JPGate(park, gate));
        }
    }

    /**
     * A payment station only needs to be in the field, not at a gate, to be bound as AT_GATE, so
     * payment can start at a distance that entry and exit do not allow.
     */
    @Override
    public void onPaymentStationInField(BPPaymentStation paymentStation) {
        BPPark park;
        if (paymentStation == null) {
            park = null;
        } else {
            park = paymentStation.getParking();
        }
        if (park != null) {
            updateBoundStatus(Status.AT_GATE,
                    new JPPaymentStation(park, paymentStation));
        }
    }

    @Override // com.bririno.bluepass.core.BPAccessControllerListener
    public void onOutboundInField(BPGate gate) {
    }

    @Override // com.bririno.bluepass.core.BPAccessControllerListener
    public void onOutboundInLane(BPGate gate) {
    }

    /**
     * Same handling as inbound at gate; whether the transaction is an entry or an exit comes from
     * the device type, not from which callback fired.
     */
    @Override // com.bririno.bluepass.core.BPAccessControllerListener
    public void onOutboundAtGate(BPGate gate) {
        BPPark park;
        if (gate == null) {
            park = null;
        } else {
            park = gate.getParking();
        }
        if (park != null) {
            updateBoundStatus(Status.AT_GATE, new JPGate(park, gate));
        }
    }

    @Override
    public void onInboundTitleInvalidated(BPTitle bpTitle, boolean shouldSelectTitle) {
    }

    /**
     * Only sound feedback: status, texts and the button are left untouched here.
     */
    @Override
    public void onTitleRequestFailed(@Nullable BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {
        playBoop();
    }

    /**
     * SUCCESSFULLY_PROCESSED still counts as processing, so gate events cannot override the screen
     * before the transaction finishes. Other active tickets are disposed locally only after the
     * success text and beep.
     */
    @Override
    public void onTitleRequestSucceed(BPTitle bpTitle) {
        Status oldStatus = status;
        status = Status.SUCCESSFULLY_PROCESSED;
        notifyStatusUpdate(oldStatus,
                R.string.digitalTicketing_description_entry_requestTitle_success_message,
                DigitalTicketingButton.Action.START_PROCESSING,
                R.string.digitalTicketing_description_entry_requestTitle_success);
        playBeep();
        applyDisposeByApp(bpTitle);
    }

    /**
     * Invalidates pass caches, syncs the title with JW and sets the finalization wait before
     * changing status. SUCCESS gives SUCCESS; ROLLED_BACK gives CANCELED; TITLE_FAILURE with a
     * data result takes status and texts from the entry mapping for that result; anything else
     * gives SOFT_ERROR with the generic entry description and the generic error message.
     */
    @Override
    public void onInboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {
        JMSUtils.invalidatePassesRepositoriesCaches(context);
        PassesSynchronizer.INSTANCE.synchronizeWithJW(bpTitle);
        isWaitingFinalizing = true;
        Status oldStatus = status;
        int message, description;
        if (bpTransactionResult == BPAccessController.BPTransactionResult.SUCCESS) {
            status = Status.SUCCESS;
            message = R.string.generic_success;
            description = R.string.digitalTicketing_description_entry_success;
            DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_ON_SUCCESSFULLY_ENTRY)
                    .setEvent(DigitalOperation.Event.UPDATE_SESSION_DURATION)
                    .setPeripheral(peripheral)
                    .setTitle(bpTitle)
                    .build());
            playBeep();
        } else {
            status = Status.ERROR;
            message = R.string.generic_error;
            if (bpTransactionResult == BPAccessController.BPTransactionResult.ROLLED_BACK) {
                status = Status.CANCELED;
                message = R.string.digitalTicketing_message_error_movedBack;
                description = R.string.digitalTicketing_description_entry_error_movedBack;
            } else if (bpTitleDataResult != null && bpTransactionResult == BPAccessController.BPTransactionResult.TITLE_FAILURE) {
                status = BPTitleDateResultExtKt.getStatusForEntry(bpTitleDataResult);
                message = BPTitleDateResultExtKt.getMessageResIdForEntry(bpTitleDataResult);
                description = BPTitleDateResultExtKt.getDescriptionResIdForEntry(bpTitleDataResult);
            } else {
                status = Status.SOFT_ERROR;
                description = R.string.digitalTicketing_description_entry_error_genericSoftError;
            }
            // Rollbacks are tracked as cancelled entries; every other non-success, including soft
            // errors, is tracked as a failed entry.
            TrackerAction action = (status == Status.CANCELED) ? TrackerAction.DIGITAL_TICKETING_ON_CANCELED_ENTRY
                    : TrackerAction.DIGITAL_TICKETING_ON_FAILED_ENTRY;
            DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(action)
                    .setEvent(DigitalOperation.Event.UPDATE_SESSION_DURATION)
                    .setPeripheral(peripheral)
                    .setTitle(bpTitle)
                    .setTitleDataResult(bpTitleDataResult)
                    .setTransactionResult(bpTransactionResult)
                    .build());
            // The boop is played only when no data result came with the failure.
            if (bpTitleDataResult == null) playBoop();
        }
        notifyStatusUpdate(oldStatus,
                message,
                DigitalTicketingButton.Action.START_PROCESSING,
                description);
        // Always the last step, after the texts are sent, so the result stays on screen for the
        // delay before the next event is processed.
        sleepAndFinalizeTransaction();
    }

    /**
     * Local notifications are scheduled for the paid title, and the description is formatted with
     * the paid amount in the title's currency. Voucher and abort controls are hidden first, since
     * the payment can no longer be changed.
     */
    @Override
    public void onPaymentSucceed(BPTitle bpTitle) {
        JMSUtils.invalidatePassesRepositoriesCaches(context);
        PassesSynchronizer.INSTANCE.synchronizeWithJW(bpTitle);
        isWaitingFinalizing = true;
        listener.hideVoucherFabButton();
        hideAbortButton(peripheral);
        Status oldStatus = status;
        status = Status.SUCCESS;
        DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_ON_SUCCESSFULLY_PAYMENT)
                .setEvent(DigitalOperation.Event.UPDATE_SESSION_DURATION)
                .setPeripheral(peripheral)
                .setTitle(bpTitle)
                .build());
        LocalNotificator.INSTANCE.scheduleNotificationsFor(bpTitle, new BPTitlePayload(bpTitle), localNotificationDao, context);
        String message = JWLocalizer.get(R.string.generic_success, context);
        String amount = JMSUtils.formatPrice(bpTitle.getAmountValue(), bpTitle.getAmountCurrency()).toString();
        String description = JWLocalizer.get(R.string.digitalTicketing_description_pay_success, context, amount);
        notifyStatusUpdate(oldStatus,
                message,
                DigitalTicketingButton.Action.START_PROCESSING,
                description);
        playBeep();
        sleepAndFinalizeTransaction();
    }

    /**
     * Defaults to ERROR with the generic payment texts; a non-null data result replaces status,
     * message and description through the payment-station mapping. For ALARM_TICKET the resume
     * check runs before the texts are sent, so isResumingTransientCard may already be set when the
     * result is shown.
     */
    @Override
    public void onPaymentFailed(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult) {
        JMSUtils.invalidatePassesRepositoriesCaches(context);
        PassesSynchronizer.INSTANCE.synchronizeWithJW(bpTitle);
        listener.hideVoucherFabButton();
        hideAbortButton(peripheral);
        isWaitingFinalizing = true;
        Status oldStatus = status;
        status = Status.ERROR;
        int message = R.string.generic_error, description = R.string.digitalTicketing_description_pay_error_generic;
        if (bpTitleDataResult != null) {
            message = BPTitleDateResultExtKt.getMessageResIdForPaymentStation(bpTitleDataResult);
            description = BPTitleDateResultExtKt.getDescriptionResIdForPaymentStation(bpTitleDataResult);
            status = BPTitleDateResultExtKt.getStatusForPaymentStation(bpTitleDataResult);
            if (bpTitleDataResult == BPTitleDataResult.ALARM_TICKET) {
                checkDisposedByApp(peripheral, bpTitle);
            }
        }
        TrackerAction action = (status == Status.CANCELED) ? TrackerAction.DIGITAL_TICKETING_ON_CANCELED_PAYMENT
                : TrackerAction.DIGITAL_TICKETING_ON_FAILED_PAYMENT;
        DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(action)
                .setEvent(DigitalOperation.Event.UPDATE_SESSION_DURATION)
                .setPeripheral(peripheral)
                .setTitle(bpTitle)
                .setTitleDataResult(bpTitleDataResult)
                .build());
        notifyStatusUpdate(oldStatus,
                message,
                DigitalTicketingButton.Action.START_PROCESSING,
                description);
        playBoop();
        sleepAndFinalizeTransaction();
    }

    /**
     * Verification success is an intermediate state; the gate outcome arrives through
     * onOutboundTransactionFinished. On a WAY_OUT_WITH_PAYMENT_AREA_BT device the title was paid
     * at exit, so notifications are scheduled and the amount is shown; other exits get a plain
     * success description. The headline keeps the currently displayed message.
     */
    @Override
    public void onTitleVerifySucceed(BPTitle bpTitle) {
        listener.hideVoucherFabButton();
        hideAbortButton(peripheral);
        Status oldStatus = status;
        status = Status.SUCCESSFULLY_PROCESSED;
        String description;
        if (peripheral != null && peripheral.getDeviceType() == BPDeviceType.WAY_OUT_WITH_PAYMENT_AREA_BT) {
            LocalNotificator.INSTANCE.scheduleNotificationsFor(bpTitle, new BPTitlePayload(bpTitle), localNotificationDao, context);
            String amount = JMSUtils.formatPrice(bpTitle.getAmountValue(), bpTitle.getAmountCurrency()).toString();
            description = JWLocalizer.get(R.string.digitalTicketing_description_payAtExit_verifyTitle_success, context, amount);
        } else {
            description = JWLocalizer.get(R.string.digitalTicketing_description_exit_verifyTitle_success, context);
        }
        notifyStatusUpdate(oldStatus, message, DigitalTicketingButton.Action.START_PROCESSING, description);
        playBeep();
        confirmDisposedByApp(bpTitle);
    }

    /**
     * No status change here; only controls are hidden and the boop played, and an ALARM_TICKET
     * result also starts the resume check.
     */
    @Override
    public void onTitleVerifyFailed(BPTitle title, BPTitleDataResult bpTitleDataResult) {
        listener.hideVoucherFabButton();
        hideAbortButton(peripheral);
        playBoop();
        if (bpTitleDataResult == BPTitleDataResult.ALARM_TICKET) {
            checkDisposedByApp(peripheral, title);
        }
    }

    /**
     * Same structure as the inbound handler, with exit texts. On success the review dialog may be
     * offered if the feature flag allows it, and local notifications for the title are deleted. A
     * TITLE_FAILURE with a data result uses the exit mapping; anything else that is not a rollback
     * is a SOFT_ERROR.
     */
    @Override
    public void onOutboundTransactionFinished(BPTitle bpTitle, BPTitleDataResult bpTitleDataResult, BPAccessController.BPTransactionResult bpTransactionResult) {
        JMSUtils.invalidatePassesRepositoriesCaches(context);
        PassesSynchronizer.INSTANCE.synchronizeWithJW(bpTitle);
        isWaitingFinalizing = true;
        Status oldStatus = status;
        int message, description;
        if (bpTransactionResult == BPAccessController.BPTransactionResult.SUCCESS) {
            status = Status.SUCCESS;
            if (AvailableFeaturesChecker.INSTANCE.getAskForAppRaring())
                ReviewAppProposer.INSTANCE.showReviewDialogIfPossibleWithin30seconds(context);
            DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(TrackerAction.DIGITAL_TICKETING_ON_SUCCESSFULLY_EXIT)
                    .setEvent(DigitalOperation.Event.UPDATE_SESSION_DURATION)
                    .setPeripheral(peripheral)
                    .setTitle(bpTitle)
                    .build());
            message = R.string.generic_success;
            description = R.string.digitalTicketing_description_exit_success;
            LocalNotificator.INSTANCE.deleteNotificationsFor(bpTitle, localNotificationDao, context);
            playBeep();
        } else {
            status = Status.ERROR;
            message = R.string.generic_error;
            if (bpTransactionResult == BPAccessController.BPTransactionResult.ROLLED_BACK) {
                status = Status.CANCELED;
                message = R.string.digitalTicketing_message_error_movedBack;
                description = R.string.digitalTicketing_description_exit_error_movedBack;
            } else {
                if (bpTitleDataResult != null && bpTransactionResult == BPAccessController.BPTransactionResult.TITLE_FAILURE) {
                    message = BPTitleDateResultExtKt.getMessageResIdForExit(bpTitleDataResult);
                    description = BPTitleDateResultExtKt.getDescriptionResIdForExit(bpTitleDataResult);
                    status = BPTitleDateResultExtKt.getStatusForExit(bpTitleDataResult);
                } else {
                    status = Status.SOFT_ERROR;
                    description = R.string.digitalTicketing_description_exit_error_generic;
                }
            }

            if (bpTitleDataResult == null) {
                playBoop();
            }

            TrackerAction action = (status == Status.CANCELED) ? TrackerAction.DIGITAL_TICKETING_ON_CANCELED_EXIT
                    : TrackerAction.DIGITAL_TICKETING_ON_FAILED_EXIT;
            DigitalTicketingTracker.getInstance().execute(context, new DigitalOperation.Builder(action)
                    .setEvent(DigitalOperation.Event.UPDATE_SESSION_DURATION)
                    .setPeripheral(peripheral)
                    .setTitle(bpTitle)
                    .setTitleDataResult(bpTitleDataResult)
                    .setTransactionResult(bpTransactionResult)
                    .build());
        }
        notifyStatusUpdate(oldStatus,
                message,
                DigitalTicketingButton.Action.START_PROCESSING,
                description);
        sleepAndFinalizeTransaction();
    }

    /**
     * Shows which retry is in progress for the current transaction kind, passing attempt + 1 to
     * the string (attempt 1 is shown as 2). Status and headline are left unchanged; with no bound
     * device nothing is shown.
     */
    @Override
    public void onRetried(int attempt) {
        int description = R.string.digitalTicketing_description_entry_requestTitle_retry;
        switch (getTransactionType()) {
            case INBOUND:
                description = R.string.digitalTicketing_description_entry_requestTitle_retry;
                break;
            case PAYMENT:
                description = R.string.digitalTicketing_description_pay_retry;
                break;
            case OUTBOUND:
                description = R.string.digitalTicketing_description_exit_verifyTitle_retry;
                break;
            case NONE:
                return;
        }

        String fullDescription = JWLocalizer.get(description, context, attempt + 1);

        notifyStatusUpdate(status, message, DigitalTicketingButton.Action.START_PROCESSING, fullDescription);
    }

    //endregion

    private void triggerStatus() {
        // Asks the controller to re-send its current state; the screen changes only through the
        // callbacks that follow.
        BPAccessController.getInstance().triggerTransactionStatus();
    }

    /**
     * Forwards to the controller; the cancelled or failed result comes back through the usual
     * callbacks.
     */
    public void abort() {
        BPAccessController.getInstance().abortOperation();
    }

    @Bindable
    public String getMessage() {
        return message;
    }

    private void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(BR.message);
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    private void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }

    /**
     * Disabled while processing or showing a result. At a device: entry needs transient access
     * enabled for the peripheral, a site-valid seasonal or a booked ticket; payment needs an
     * active ticket; exit needs an active ticket or a seasonal. Far away, it is enabled only when
     * there is a pass to show. The same rules decide the button action in updateBoundStatus.
     */
    @Bindable
    public boolean isEnabled() {
        if (isProcessing() || isFinalizing()) return false;
        if (status == Status.AT_GATE) {
            switch (getTransactionType()) {
                case INBOUND:
                    return AvailableFeaturesChecker.INSTANCE.isTransientEnabledForPeripheral(peripheral) || !getSeasonals(peripheral).isEmpty() || !getBookedTickets(peripheral).isEmpty();
                case PAYMENT:
                    return !getActiveTickets(peripheral).isEmpty();
                case OUTBOUND:
                    return !getActiveTickets(peripheral).isEmpty() || !getSeasonals(peripheral).isEmpty();
            }
            return false;
        }
        if (status == Status.FAR_AWAY && lastValidPass != null) return true;
        return false;
    }

    /**
     * Binds a newly reported device. It returns early in showcase mode, while processing, during
     * the result wait or a resume prompt, for a null peripheral, or when BPUtils.filterBrandType
     * rejects the parking's brand. A repeated event with the same status, same dispenser id and
     * same device type is also dropped once the screen has been notified after the last resume, so
     * the texts are not rebuilt on every scan.
     */
    private void updateBoundStatus(@NonNull Status newStatus, JPPeripheral newPeripheral) {
        synchronized (this) {
            if (isShowcaseActive() || isProcessing() ||
                    (isFinalizing() && isWaitingFinalizing)) return;
            if (isResumingTransientCard) return;
            if (newPeripheral == null || BPUtils.filterBrandType(newPeripheral.getParking().getBrandType())) {
                return;
            }
            boolean didChange = false;
            if (peripheral == null) {
                didChange = true;
            } else if (peripheral.getDispenserId() != newPeripheral.getDispenserId() || peripheral.getDeviceType() != newPeripheral.getDeviceType()) {
                didChange = true;
            }

            if (newStatus == status && resumed && !didChange) {
                return;
            }
            resumed = true;

            Status oldStatus = status;
            status = newStatus;
            peripheral = newPeripheral;
            // Cleared because lastValidPass is only used in the far-away state; getParkingName
            // takes the name from the peripheral instead.
            lastValidPass = null;
            int message = R.string.digitalTicketing_message_farAway;
            int description = R.string.digitalTicketing_description_farAway;
            DigitalTicketingButton.Action action = DigitalTicketingButton.Action.NONE;
            TransactionType transactionType = getTransactionType();
            // Only AT_GATE is ever passed in, so the far-away defaults remain only when the
            // transaction type is NONE.
            switch (status) {
                case AT_GATE:
                    switch (transactionType) {
                        case INBOUND:
                            message = R.string.digitalTicketing_message_entry_atGate;
                            if (AvailableFeaturesChecker.INSTANCE.isTransientEnabledForPeripheral(peripheral) || !getSeasonals(peripheral).isEmpty() || !getBookedTickets(peripheral).isEmpty()) {
                                description = R.string.digitalTicketing_description_entry_atGate;
                                action = DigitalTicketingButton.Action.START_PROCESSING;
                            } else {
                                description = R.string.digitalTicketing_description_entry_withoutTitle;
                            }
                            break;
                        case OUTBOUND:
                            message = R.string.digitalTicketing_message_exit_atGate;
                            if (!getActiveTickets(newPeripheral).isEmpty() || !getSeasonals(newPeripheral).isEmpty()) {
                                description = R.string.digitalTicketing_description_exit_atGate;
                                action = DigitalTicketingButton.Action.START_PROCESSING;
                            } else {
                                description = R.string.digitalTicketing_description_exit_withoutTitle;
                            }
                            break;
                        case PAYMENT:
                            message = R.string.digitalTicketing_message_pay_inField;
                            if (!getActiveTickets(newPeripheral).isEmpty()) {
                                description = R.string.digitalTicketing_description_pay_inField;
                                action = DigitalTicketingButton.Action.START_PROCESSING;
                            } else {
                                description = R.string.digitalTicketing_description_pay_withoutTitle;
                            }
                            break;
                    }
                    break;
            }
            // The message string is formatted with the dispenser id, for example gate 1 for the
            // showcase gate; the description takes no arguments.
            String msg = JWLocalizer.get(message, context, newPeripheral.getDispenserId());
            String desc = JWLocalizer.get(description, context);
            notifyStatusUpdate(oldStatus,
                    msg,
                    action,
                    desc);
            // Auto-start happens after the UI notification, in this order: passToUse is used once,
            // otherwise startedFromNotification triggers one candidate search and is cleared,
            // otherwise free-hands mode starts a search on every binding. The lock is re-entrant,
            // so nesting inside the outer block is allowed.
            synchronized (this) {
                if (status == Status.AT_GATE) {
                    switch (getTransactionType()) {
                        case INBOUND:
                            if (passToUse != null) {
                                executeEntry(passToUse);
                                passToUse = null;
                            } else if (startedFromNotification) {
                                executeEntry();
                                startedFromNotification = false;
                            } else if (settings.isFreeHandsModeEnabled()) executeEntry();
                            break;
                        case PAYMENT:
                            if (passToUse != null) {
                                executePayment(passToUse);
                                passToUse = null;
                                break;
                            }
                            if (startedFromNotification) {
                                executePayment();
                                startedFromNotification = false;
                            } else if (settings.isFreeHandsModeEnabled()) executePayment();
                            break;
                        case OUTBOUND: {
                            if (passToUse != null) {
                                executeExit(passToUse);
                                passToUse = null;
                            } else if (startedFromNotification) {
                                executeExit();
                                startedFromNotification = false;
                            } else if (settings.isFreeHandsModeEnabled()) executeExit();
                            break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Resolves both string resources through JWLocalizer and delegates to the String overload.
     */
    private void notifyStatusUpdate(Status oldStatus, @StringRes int message, DigitalTicketingButton.Action action, @StringRes int description) {
        notifyStatusUpdate(oldStatus,
                JWLocalizer.get(message, context),
                action,
                JWLocalizer.get(description, context));
    }

    /**
     * The listener receives the old and new status and the button action, plus a callback. The
     * bound message, description, enabled and parkingName change only when the listener calls
     * onInfoUpdated, so it decides when new text appears. With no listener set, nothing visible
     * changes.
     */
    private void notifyStatusUpdate(Status oldStatus, String message, DigitalTicketingButton.Action action, String description) {
        if (listener != null)
            listener.onTransactionStatusChanged(oldStatus,
                    status,
                    action,
                    new DigitalTicketingFragment.OnInfoUpdatedListener() {
                        @Override
                        public void onInfoUpdated() {
                            notifyPropertyChanged(BR.enabled);
                            notifyPropertyChanged(BR.parkingName);
                            setMessage(message);
                            setDescription(description);
                        }
                    });
    }

    /**
     * Triggers status at once (ignored for now, since isWaitingFinalizing is set and the status is
     * terminal), then a background thread waits 5 * 1000 ms, that is 5 seconds, and finalizes. An
     * interruption is logged and finalizes immediately instead.
     */
    private void sleepAndFinalizeTransaction() {
        triggerStatus();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    Timber.e(e, "sleepAndFinalizeTransaction");
                }
                finalizeTransaction();
            }
        }).start();
    }

    /**
     * Runs on the background thread: clears the wait flag and asks for status again, so the next
     * proximity callback can replace the result screen.
     */
    private void finalizeTransaction() {
        isWaitingFinalizing = false;
        triggerStatus();
    }

    private void playBeep() {
        new JMSPlayerUtil().play(context, R.raw.beep);
    }

    private void playBoop() {
        new JMSPlayerUtil().play(context, R.raw.boop);
    }

    /**
     * In showcase mode a localized fake name is returned; with no status yet, null. At a device
     * and in all processing or result states, the name comes from the local parking record for the
     * peripheral's installation code. Far away, it comes from lastValidPass: a transient card's
     * parking, or for a seasonal the parking of the access identifier matching its presence
     * installation code.
     */
    @Bindable
    public String getParkingName() {
        String name = null;
        if (isShowcaseActive()) {
            name = JWLocalizer.get(R.string.parking_fakeName, context);
        } else {
            if (status == null) return null;
            switch (status) {
                case AT_GATE:
                case PROCESSING:
                case SUCCESSFULLY_PROCESSED:
                case SUCCESS:
                case ERROR:
                case SOFT_ERROR:
                case CANCELED:
                    if (peripheral != null) {
                        try {
                            DBParking dbParking = getParkingByInstallationCode(peripheral.getParking().getInstallationCode());
                            if (dbParking != null) name = ParkingMapperKt.toParking(dbParking).getName();
                        } catch (DAOException e) {
                            Timber.e(e, "notifyParkingNameUpdate");
                        }
                    }
                    break;
                case FAR_AWAY:
                    if (lastValidPass instanceof TransientCard) {
                        Parking parking = ((TransientCard) lastValidPass).getParking();
                        name = parking == null ? null : parking.getName();
                        break;
                    } else if (lastValidPass instanceof Seasonal) {
                        Seasonal seasonal = (Seasonal) lastValidPass;
                        SeasonalStatus status = seasonal.getSeasonalStatus();
                        if (status != null) {
                            AccessIdentifier identifier = seasonal.getJPAccessIdentifier(status.getPresenceParkingInstallationCode());
                            name = identifier != null ? identifier.getParking().getName() : null;
                        }
                    }
                    break;
            }
            return name;
        }
        return name;
    }

    /**
     * Locked read so showcase toggles from the UI thread are seen by controller callbacks on other
     * threads.
     */
    private boolean isShowcaseActive() {
        synchronized (this) {
            return isShowcaseActive;
        }
    }

    /**
     * Only sets the flag; the current state stays until showcaseFarAway or showcaseInboundAtGate
     * is called.
     */
    public void showcaseStart() {
        synchronized (this) {
            isShowcaseActive = true;
        }
    }

    /**
     * Fake far-away state for showcase mode: sets status and clears the peripheral directly,
     * without updateLastValidPass, so no pass-related description is used.
     */
    public void showcaseFarAway() {
        Status oldStatus = status;
        status = Status.FAR_AWAY;
        peripheral = null;
        notifyStatusUpdate(oldStatus,
                R.string.digitalTicketing_message_farAway,
                DigitalTicketingButton.Action.NONE,
                R.string.digitalTicketing_description_farAway);
    }

    /**
     * Builds an anonymous gate with brand HUB whose overridden methods report a WAY_IN gate type
     * and a park on a fixed installation code, wraps it as a JPGate and shows the entry-at-gate
     * texts for dispenser 1. No controller request is made.
     */
    public void showcaseInboundAtGate() {
        Status oldStatus = status;
        status = Status.AT_GATE;
        BPGate gate = new BPGate(1, BPBrandType.HUB, 0) {
            @Override
            public synchronized BPPark getParking() {
                return new BPPark(getBrandType(), "0000");
            }

            @Override
            public synchronized BPDeviceType getGateType() {
                return BPDeviceType.WAY_IN;
            }
        };
        peripheral = new JPGate(gate.getParking(), gate);
        notifyStatusUpdate(oldStatus,
                JWLocalizer.get(R.string.digitalTicketing_message_entry_atGate, context, 1),
                DigitalTicketingButton.Action.START_PROCESSING,
                JWLocalizer.get(R.string.digitalTicketing_description_entry_atGate, context));
    }

    /**
     * The flag is cleared before onFarAway, whose showcase check would otherwise return early;
     * then the controller re-emits its status so a real device can be bound again.
     */
    public void showcaseStop() {
        synchronized (this) {
            isShowcaseActive = false;
        }
        onFarAway();
        triggerStatus();
    }

    /**
     * Implemented by the screen; proposePassSelection and the resume prompt send their answers
     * back through the public executeX(pass) methods and resumeDisposedByApp.
     */
    public interface DigitalTicketingViewModelListener {
        void proposePassSelection(@NonNull List<JPPass> passes, JPPeripheral peripheral);

        void onShowPass(JPPass jpPass);

        /**
         * The implementation must call onInfoUpdated on the given callback, or the bound texts and
         * enabled state stay at their previous values.
         */
        void onTransactionStatusChanged(Status previousStatus, Status newStatus, DigitalTicketingButton.Action action, DigitalTicketingFragment.OnInfoUpdatedListener listener);

        void proposeVoucherSelection(@NonNull List<Voucher> vouchers);

        void hideVoucherFabButton();

        void proposeAbortButton();

        void hideAboirtButton();

        void askToResumeDisposedByApp(TransientCard transientCard);
    }

    /**
     * Derived from the bound device type by getTransactionType; NONE means no device or an
     * unsupported one.
     */
    public enum TransactionType {
        INBOUND,
        OUTBOUND,
        PAYMENT,
        NONE
    }

    /**
     * FAR_AWAY and AT_GATE are idle states; PROCESSING and SUCCESSFULLY_PROCESSED count as
     * processing; SUCCESS, ERROR, CANCELED and SOFT_ERROR are terminal results held through the
     * finalization wait.
     */
    public enum Status {
        FAR_AWAY,
        AT_GATE,
        PROCESSING,
        SUCCESSFULLY_PROCESSED,
        SUCCESS,
        ERROR,
        CANCELED,
        SOFT_ERROR
    }
}
