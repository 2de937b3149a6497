/*
 * Drives the actions menu of the ticket detail screen and exposes bindable availability, labels
 * and colors. setTicket stores the ticket and notifies the four availability flags; the flags for
 * edit, history and dispose derive from the ticket's type, status and remote id. Button clicks ask
 * the optional listener to close the menu and then run the action.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.transientcard.Status;
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

import org.joda.time.DateTime;

public class TicketDetailsActionsMenuViewModel
        extends BaseObservable {
    /**
     * Used only to resolve localized button labels.
     */
    private final Context context;

    public interface Listener {
        void onShowHistory();

        void onEdit();

        void onCloseMenu();

        void onDispose();
    }

    private Listener listener;

    private TransientCard ticket;

    public TicketDetailsActionsMenuViewModel(Context context) {
        this.context = context;
    }

    /**
     * Must be called before any availability getter is read, since they dereference ticket.
     */
    public void setTicket(TransientCard ticket) {
        this.ticket = ticket;
        notifyPropertyChanged(BR.available);
        notifyPropertyChanged(BR.editAvailable);
        notifyPropertyChanged(BR.historyAvailable);
        notifyPropertyChanged(BR.disposeAvailable);
    }


    /**
     * Optional: with no listener, clicks only record their tracking event.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // region availability

    @Bindable
    public boolean isAvailable() {
        // The menu counts as available when at least one action is.
        return isEditAvailable() || isHistoryAvailable() || isDisposeAvailable();
    }

    @Bindable
    public boolean isEditAvailable() {
        // Editing requires an extendable BOOKING in NOT_ACTIVE status whose scheduled entry, read
        // in UTC, is after now, and the booking-editing feature must be on. For example, a
        // not-active booking with entry tomorrow is editable, but the same booking once its entry
        // time has passed is not.
        boolean available = false;

        if (ticket.canBeExtended()) {
            TransientCard.Type ticketType = ticket.getType();
            if (ticketType == TransientCard.Type.BOOKING) {
                boolean notActiveStatus = Status.NOT_ACTIVE.equals(ticket.getTicketStatus().getStatus());
                boolean isDateInFuture = ticket.getTicketStatus().getScheduledEntryDate().toJodaUTCDateTime().isAfter(DateTime.now());

                available = notActiveStatus && isDateInFuture && AvailableFeaturesChecker.INSTANCE.isBookingEditingEnabled();
            }
        }

        return available;
    }

    // endregion

    // region edit

    @Bindable
    public String getEditButtonLabel() {
        return JWLocalizer.get(R.string.ticket_menu_editBooking, context);
    }

    public void onEditButtonClicked() {
        Tracker.track(TrackerAction.EDIT_BOOKING);

        // The menu is closed before the action runs.
        if (listener != null) {
            listener.onCloseMenu();
            listener.onEdit();
        }
    }

    // endregion

    // region history

    @Bindable
    public boolean isHistoryAvailable() {
        // History needs the remote ticket id, so a ticket known only locally has none.
        return ticket.getJwTicketId() != null;
    }

    @Bindable
    public String getHistoryButtonLabel() {
        return JWLocalizer.get(R.string.ticket_menu_history, context);
    }

    public void onHistoryButtonClicked() {
        Tracker.track(TrackerAction.TICKET_HISTORY);

        if (listener != null) {
            listener.onCloseMenu();
            listener.onShowHistory();
        }
    }

    // endregion

    //region dispose

    @Bindable
    public boolean isDisposeAvailable() {
        Status status = ticket.getTicketStatus().getStatus();
        // Dispose is offered only for NOT_ACTIVE, ACTIVE or PAID; any other status, such as the
        // disposed ones, hides it.
        return status == Status.NOT_ACTIVE || status == Status.ACTIVE || status == Status.PAID;
    }

    @Bindable
    public String getDisposeButtonLabel() {
        return JWLocalizer.get(R.string.ticket_menu_dispose, context);
    }

    /**
     * Unlike edit and history, dispose records no tracking event.
     */
    public void onDisposeButtonClicked() {
        if (listener != null) {
            listener.onCloseMenu();
            listener.onDispose();
        }
    }

    //endregion

    // region style

    @Bindable
    public int getDefaultButtonColor() {
        // The default color is primaryDark lightened by 0.25, and the pressed color darkens that
        // result by 0.5.
        return WLColors.lighten(WLColors.Type.primaryDark.get(), 0.25);
    }

    @Bindable
    public int getDefaultButtonPressedColor() {
        return getButtonPressedColor(getDefaultButtonColor());
    }

    private int getButtonPressedColor(int color) {
        return WLColors.darken(color, 0.5);
    }

    //endregion
}
