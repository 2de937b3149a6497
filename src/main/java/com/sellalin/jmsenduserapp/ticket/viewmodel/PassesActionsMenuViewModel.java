/*
 * Data-binding view model for the pass actions menu: it exposes scan availability and button
 * colors derived from the white-label theme, and forwards a scan click to a listener.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class PassesActionsMenuViewModel extends BaseObservable {

    public interface Listener {
        void closeMenu();

        void onScan();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Bindable
    public boolean isAvailable() {
        // The menu is available exactly when scanning is, so both bindings follow the same feature
        // check.
        return isScanAvailable();
    }

    @Bindable
    public boolean isEnabled() {
        return true;
    }

    @Bindable
    public boolean isScanAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isScanTransientEnabled();
    }

    /**
     * When scan button is clicked.
     */
    public void onScanButtonClicked() {
        // The click is tracked even when no listener is set; with a listener, the menu closes
        // before the scan starts.
        Tracker.track(TrackerAction.SCAN_PASS);
        if (listener != null) {
            listener.closeMenu();
            listener.onScan();
        }
    }

    @Bindable
    public int getDefaultButtonColor() {
        // The primary dark color lightened by 0.25; the pressed color then darkens this result by
        // 0.5.
        return WLColors.lighten(WLColors.Type.primaryDark.get(), 0.25);
    }

    @Bindable
    public int getDefaultButtonPressedColor() {
        return getButtonPressedColor(getDefaultButtonColor());
    }

    private int getButtonPressedColor(int color) {
        return WLColors.darken(color, 0.5);
    }

    @Bindable
    public int getFabButtonColor() {
        // isEnabled() always returns true, so this always resolves to the primary color.
        return (isEnabled() ? WLColors.Type.primary : WLColors.Type.primaryDisabled).get();
    }
}
