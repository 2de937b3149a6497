/*
 * Card view model for a parking ticket, either a walk-in transient card or a booking, whose
 * getters feed data-bound card views. setTicket is the entry point: it swaps the ticket, compares
 * the old and new QR ids to reset the code image, restarts the timer runnable, notifies the bound
 * properties and picks the info section. The timer and status labels are worked out from the
 * ticket status through nested conditionals. updateCost fetches a price through
 * InMemoryCacheForCosts, and the callback stores it for the cost and pay-button labels. Most
 * getters dereference the ticket, so setTicket must run before they are read.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.content.Context;
import android.databinding.Bindable;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bririno.bluepass.core.BPBrandType;
import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.bluepass.BPUtils;
import com.sellalin.jmsenduserapp.model.business.Cost;
import com.sellalin.jmsenduserapp.model.business.JMSDate;
import com.sellalin.jmsenduserapp.model.business.JPPeripheral;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.ticket.InMemoryCacheForCosts;
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.PassesSynchronizer;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.TicketServiceDao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import static com.sellalin.jmsenduserapp.model.business.transientcard.Status.ACTIVE;
import static com.sellalin.jmsenduserapp.model.business.transientcard.Status.CONSUMED;
import static com.sellalin.jmsenduserapp.model.business.transientcard.Status.NOT_ACTIVE;
import static com.sellalin.jmsenduserapp.model.business.transientcard.Status.PAID;

public class TicketCardViewModel extends PassCardViewModel {

    /**
     * Fired by pay(). The view model only forwards the tap, and the listener does the payment.
     */
    public interface Listener {
        void onPay();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    protected Cost cost;
    /**
     * Becomes true once the cost cache callback in updateCost has delivered a value.
     * getPayButtonLabel needs both this flag and a non-null cost before it shows a price.
     */
    private boolean isCostSynchronized = false;

    ParkingServiceDao parkingService = JWServicesFactory.Parking.INSTANCE.getParkingService();
    TicketServiceDao ticketService = JWServicesFactory.Parking.INSTANCE.getTicketService();

    private TransientCard ticket;

    public TicketCardViewModel(Context context) {
        super(context);
    }

    @Override
    public boolean getTimerStopCondition() {
        // The timer keeps running only while the ticket is ACTIVE or PAID. For example, CONSUMED
        // or NOT_ACTIVE tickets stop it.
        TicketStatus ticketStatus = getTicket().getTicketStatus();
        return !(ticketStatus.getStatus() == Status.ACTIVE || ticketStatus.getStatus() == Status.PAID);
    }

    @Override
    public int getHeaderColor() {
        // getPassColor uses the same choice: bookings take the booked-ticket colour and every
        // other type takes the transient one.
        return ((ticket.getType() == TransientCard.Type.BOOKING) ? WLColors.Type.bookedTicket : WLColors.Type.transientTicket).get();
    }

    @Override
    @Bindable
    public String getQrCodeId() {
        // A null ticket or an empty reference both yield null, so this getter is safe before the
        // first setTicket.
        String codeId = (ticket == null) ? null : ticket.getReference();
        if (codeId != null && !codeId.isEmpty()) {
            // When the ticket has a parking, that parking's flag decides whether a prefix is
            // added. Otherwise the ticket's parking qualifier is converted to a brand, and only
            // ZEAG or PARQUBE need one. This is reached only with a non-null ticket, because
            // codeId came from it.
            boolean needToAddTransientDeviceRef = getParking() != null ? getParking().isQrCodePrefixNeeded() : BPUtils.convert(ticket.getParkingQualifier()) == BPBrandType.ZEAG || BPUtils.convert(ticket.getParkingQualifier()) == BPBrandType.PARQUBE;
            if (needToAddTransientDeviceRef)
                codeId = (ticket.getType() == TransientCard.Type.BOOKING) ? "JPB" + codeId : "JPT" + codeId;
        } else
            codeId = null;
        return codeId;
    }

    @Override
    public String getQrCodeContent() {
        return getQrCodeId();
    }

    @Override
    public String getStatusHeaderLabel() {
        // The date falls back in this order: exit, payment, entry, scheduled entry (bookings
        // only), then creation. Creation reuses the "entered at" wording, and if all are null the
        // label is null.
        JMSDate uniqueDate;
        uniqueDate = ticket.getTicketStatus().getExitDate();
        int dateNameResId = R.string.ticket_exitedAt;
        if (uniqueDate == null) {
            uniqueDate = ticket.getTicketStatus().getPaymentDate();
            dateNameResId = R.string.ticket_paidAt;
        }
        if (uniqueDate == null) {
            uniqueDate = ticket.getTicketStatus().getEntryDate();
            dateNameResId = R.string.ticket_enteredAt;
        }
        if (uniqueDate == null && ticket.getType() == TransientCard.Type.BOOKING) {
            uniqueDate = ticket.getTicketStatus().getScheduledEntryDate();
            dateNameResId = R.string.ticket_scheduledFor;
        }
        if (uniqueDate == null) {
            uniqueDate = ticket.getTicketStatus().getCreationDate();
            dateNameResId = R.string.ticket_enteredAt;
        }
        String retVal = null;
        if (uniqueDate != null)
            retVal = JWLocalizer.get(dateNameResId, getContext(),
                    DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(
                            getContext(),
                            R.string.generic_format_dateTime,
                            uniqueDate.toJodaDateTime(),
                            null));
        return retVal;
    }

    @Override
    public Parking getParking() {
        return ticket.getParking();
    }

    @Override
    public boolean showSynchronizingStatusIcon() {
        return true;
    }

    @Override
    @Bindable
    public Drawable getStatusHeaderIcon() {
        Drawable drawable;
        // showSynchronizingStatusIcon always returns true in this class, so the choice rests only
        // on whether the synchronizing section is visible.
        if (showSynchronizingStatusIcon() && isSynchronizingSectionVisible()) {
            drawable = JMSUtils.getValidInvalidIcon(getContext(), false).mutate();
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN);
        } else {
            drawable = BPUtils.getStateIconDrawable(getContext(), ticket.getTicketStatus().getStatus());
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    @Override
    public @Nullable
    String getName() {
        return getTypeName();
    }

    @Override
    @Bindable
    public Drawable getTypeIcon() {
        // mutate() lets the tint below apply to this instance without recolouring other drawables
        // that share the same resource state.
        Drawable drawable = JMSUtils.getDrawable(getContext(), isBooked() ? R.drawable.icon_menu_prebooking : R.drawable.icon_ticket).mutate();
        if (drawable != null)
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }

    @Override
    @android.support.annotation.Nullable
    public String getTypeName() {
        // An event title, when present, replaces the generic booking or transient-card name.
        return (ticket.getEventTitle() != null) ? ticket.getEventTitle() : JWLocalizer.get(isBooked() ? R.string.pass_type_booking : R.string.pass_type_transientCard, getContext());
    }

    public TransientCard getTicket() {
        return ticket;
    }

    public void setTicket(TransientCard ticket) {
        // The old id is read before the ticket is replaced. On the first call the ticket is null,
        // so any non-empty new id counts as a change.
        String oldQRCodeId = getQrCodeId();
        this.ticket = ticket;
        updateSynchronizingSection(ticket);
        String newQRCodeContentId = getQrCodeId();
        // With no code, the image is cleared and the 1D format is forced. With a changed code, the
        // image is cleared and switchCodeFormat regenerates it. An unchanged code keeps the
        // existing bitmap.
        if (TextUtils.isEmpty(newQRCodeContentId)) {
            setImageCodeBitmap(null);
            setShowCodeIn2DFormat(false);
        } else if (!newQRCodeContentId.equals(oldQRCodeId)) {
            setImageCodeBitmap(null);
            setShowCodeIn2DFormat(false);
            switchCodeFormat();
        }

        notifyPropertyChanged(BR.qrCodeImage);
        // The runnable is removed before it is posted, so repeated setTicket calls leave only one
        // timer runnable queued.
        getTimerHandler().removeCallbacks(getRunnable());
        getTimerHandler().post(getRunnable());
        notifyPropertyChanged(BR.timerLabel);
        notifyPropertyChanged(BR.timerValueLabel);
        notifyPropertyChanged(BR.statusHeaderIcon);
        notifyPropertyChanged(BR.statusHeaderLabel);
        // Disposed tickets show the disposed info section, and every other ticket clears it.
        if (ticket.getTicketStatus().isDisposed())
            updateInfoSection(PassInfoSectionViewModel.Type.TICKET_DISPOSED);
        else
            updateInfoSection(PassInfoSectionViewModel.Type.NONE);
    }

    @Override
    public int getPassColor() {
        return ((ticket.getType() == TransientCard.Type.BOOKING) ? WLColors.Type.bookedTicket : WLColors.Type.transientTicket).get();
    }

    @Override
    public String getParkingInstallationCode() {
        return ticket.getParkingInstallationCode();
    }

    @Override
    @Bindable
    public int getBackgroundColor() {
        // Zero is the fully transparent colour int, so the card background itself is not painted.
        return 0;
    }

    @Override
    public int getQRCodeBackgroundColor() {
        return Color.WHITE;
    }

    @Bindable
    public boolean isBooked() {
        return ticket.getType().equals(TransientCard.Type.BOOKING);
    }

    @Override
    public String getTimerLabel() {
        TicketStatus ticketStatus = getTicket().getTicketStatus();
        // Label by state: disposed or CONSUMED shows "parked for". NOT_ACTIVE shows "ongoing" for
        // transient cards and "booked for" for bookings. PAID with exit time left shows "time to
        // exit". Anything else, such as ACTIVE or PAID with expired exit time, shows "ongoing".
        return (ticketStatus.isDisposed()) ?
                JWLocalizer.get(R.string.ticket_parkedFor, getContext()).toUpperCase() :
                ticketStatus.getStatus() == CONSUMED ?
                        JWLocalizer.get(R.string.ticket_parkedFor, getContext()).toUpperCase() :
                        ticketStatus.getStatus() == NOT_ACTIVE ?
                                getTicket().getType() == TransientCard.Type.TRANSIENT_CARD ?
                                        JWLocalizer.get(R.string.ticket_ongoing, getContext()).toUpperCase() :
                                        JWLocalizer.get(R.string.ticket_bookedFor, getContext()).toUpperCase() :
                                ticketStatus.getStatus() == PAID && !ticketStatus.isTimeToExitExpired() ?
                                        JWLocalizer.get(R.string.ticket_timeToExit, getContext()).toUpperCase() :
                                        JWLocalizer.get(R.string.ticket_ongoing, getContext()).toUpperCase();
    }

    @Override
    public SpannableStringBuilder getTimerValueLabel() {
        TicketStatus ticketStatus = getTicket().getTicketStatus();
        String format = JWLocalizer.get(R.string.pass_timer_format, getContext());
        // This follows the same branches as getTimerValueLabel, so the interval matches its label.
        // Disposed tickets show a placeholder instead of a counter.
        return (ticketStatus.isDisposed()) ? SpannableStringBuilder.valueOf("---") :
                (ticketStatus.getStatus() == CONSUMED) ?
                        JMSUtils.formatTimeCounter(ticketStatus.getParkedForTimeInterval(), format) :
                        (ticketStatus.getStatus() == NOT_ACTIVE) ?
                                getTicket().getType() == TransientCard.Type.TRANSIENT_CARD ?
                                        JMSUtils.formatTimeCounter(ticketStatus.getOnGoingTimeInterval(), format) :
                                        JMSUtils.formatTimeCounter(ticketStatus.getBookedForTimeInterval(), format) :
                                (ticketStatus.getStatus() == PAID && !ticketStatus.isTimeToExitExpired()) ?
                                        JMSUtils.formatTimeCounter(ticketStatus.getTimeToExitTimeInterval(), format) :
                                        JMSUtils.formatTimeCounter(ticketStatus.getOnGoingTimeInterval(), format);
    }

    @Override
    public String getLabelCost() {
        // A fetched cost means money is still due, shown as "to pay". Without one, an amount
        // recorded on the status means it was paid. With neither, there is no label.
        return (cost != null) ? JWLocalizer.get(R.string.ticket_toPay, getContext()).toUpperCase() :
                (getTicket().getTicketStatus().getAmount() != null) ?
                        JWLocalizer.get(R.string.ticket_paid, getContext()).toUpperCase() : null;
    }

    @Bindable
    public boolean isPayable() {
        Status ticketStatus = getTicket().getTicketStatus().getStatus();
        // Only transient cards that are PAID or ACTIVE can be paid, and never in the lite version.
        return ticket.getType() == TransientCard.Type.TRANSIENT_CARD &&
                (ticketStatus == PAID || ticketStatus == ACTIVE)
                && !Settings.get(getContext()).isShowingLiteVersion();
    }

    @Bindable
    public String getPayButtonLabel() {
        return (cost != null && isCostSynchronized) ?
                JWLocalizer.get(R.string.ticket_payNowWithPrice, getContext(), getCostValueLabel()).toUpperCase() :
                JWLocalizer.get(R.string.ticket_payNow, getContext()).toUpperCase();
    }

    @Override
    public boolean isCostVisible() {
        // The cost line and the pay button exclude each other: when the button shows, the cost is
        // hidden.
        return !isPayable();
    }

    public void pay() {
        if (listener != null) {
            listener.onPay();
        }
    }

    @Override
    protected Cost getCost() {
        // A cost fetched by updateCost takes precedence over the amount stored in the ticket
        // status.
        return cost != null ? cost : getTicket().getTicketStatus().getAmount();
    }

    public void updateCost() {
        TransientCard ticket = getTicket();
        Status status = ticket.getTicketStatus().getStatus();
        Settings settings = Settings.get(getContext());
        // A price is only requested for a transient card that is ACTIVE or PAID while a user is
        // signed in.
        if (ticket.getType() == TransientCard.Type.TRANSIENT_CARD
                && (status == ACTIVE || status == PAID)
                && settings.getUser() != null) {
            // Without a ticket id there is nothing to look up, so the labels are only refreshed
            // from the current state.
            if (ticket.getJwTicketId() == null) {
                notifyPropertyChanged(BR.labelCost);
                notifyPropertyChanged(BR.costValueLabel);
                notifyPropertyChanged(BR.payButtonLabel);
            } else {
                // The callback stores the cost and marks it synchronized before notifying, so the
                // bound getters read the new value.
                InMemoryCacheForCosts.INSTANCE.update(ticket, new Function1<Cost, Unit>() {
                    @Override
                    public Unit invoke(Cost cost) {
                        TicketCardViewModel.this.cost = cost;
                        isCostSynchronized = true;
                        notifyPropertyChanged(BR.labelCost);
                        notifyPropertyChanged(BR.costValueLabel);
                        notifyPropertyChanged(BR.payButtonLabel);
                        return null;
                    }
                });
            }
        } else {
            // This branch does not notify the pay-button label, which isPayable already hides for
            // these tickets.
            notifyPropertyChanged(BR.labelCost);
            notifyPropertyChanged(BR.costValueLabel);
        }
    }

    @Override
    public void setCurrentPeripheral(JPPeripheral peripheral) {
        // A peripheral is kept only if it has a parking and a device type, the ticket is usable,
        // and the installation codes match. The device type then decides whether the ticket's
        // status allows it. Every failed check clears the current peripheral by passing null.
        if (peripheral == null || peripheral.getParking() == null || peripheral.getDeviceType() == null) {
            super.setCurrentPeripheral(null);
        } else {
            if (ticket == null || (ticket.getSyncStatus() == TransientCard.SyncStatus.NOT_USABLE)) {
                super.setCurrentPeripheral(null);
            } else {
                if (ticket.getParkingInstallationCode() != null && ticket.getParkingInstallationCode().equals(peripheral.getParking().getInstallationCode())) {
                    switch (peripheral.getDeviceType()) {
                        // An entry device applies only to a booking that has not started yet
                        // (NOT_ACTIVE).
                        case WAY_IN:
                            if (ticket.getType() == TransientCard.Type.BOOKING && ticket.getTicketStatus().getStatus() == NOT_ACTIVE)
                                super.setCurrentPeripheral(peripheral);
                            else
                                super.setCurrentPeripheral(null);
                            break;
                        // Any other device type needs a ticket that is ACTIVE or PAID, for example
                        // at exit.
                        default:
                            if (ticket.getTicketStatus().getStatus() == ACTIVE || ticket.getTicketStatus().getStatus() == PAID)
                                super.setCurrentPeripheral(peripheral);
                            else
                                super.setCurrentPeripheral(null);
                            break;
                    }
                } else
                    super.setCurrentPeripheral(null);
            }
        }
    }

    public void associateTransientCardToUserNow(PassesSynchronizer.OnCreateTransientCardCallback callback) {
        // Hands the current ticket to PassesSynchronizer, and the caller's callback receives the
        // outcome.
        PassesSynchronizer.INSTANCE.createTransientCard(getTicket(), callback);
    }

    @Override
    public boolean isImageAvailable() {
        // Availability depends on an event id being present, not on the image URL being non-null.
        return ticket.getJwEventId() != null;
    }

    @android.support.annotation.Nullable
    @Override
    public String getImageUrl() {
        return ticket.getEventImageUrl();
    }

    @Bindable
    public String getBookedTicketEntrance() {
        // Only bookings get an entrance text, and a booking must have a scheduled entry date
        // because it is dereferenced here.
        return isBooked() ?
                DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(
                        getContext(),
                        R.string.generic_format_dateTime,
                        getTicket().getTicketStatus().getScheduledEntryDate().toJodaDateTime(),
                        null
                ) :
                null;
    }

    @Bindable
    public String getLabelBookedTicketExit() {
        return JWLocalizer.get(R.string.bookedTicket_exit, getContext());
    }

    @Bindable
    public String getBookedTicketExit() {
        // Like the entrance text, this needs a scheduled exit date on every booking, and
        // non-bookings get null.
        return isBooked() ?
                DateFormatterUtil.INSTANCE.getDateFormattedWithLocale(
                        getContext(),
                        R.string.generic_format_dateTime,
                        getTicket().getTicketStatus().getScheduledExitDate().toJodaDateTime(),
                        null
                ) :
                null;
    }
}
