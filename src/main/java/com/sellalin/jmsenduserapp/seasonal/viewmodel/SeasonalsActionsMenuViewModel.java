/*
 * Backs the seasonals actions menu through data binding. Its bindable getters expose visibility
 * from AvailableFeaturesChecker, an enabled state from whether the activity's settings hold a
 * user, localized labels, and white-label colors. Each of the three click handlers records its
 * tracker action first and then forwards to the optional Listener, so tracking happens even when
 * no listener is set.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class SeasonalsActionsMenuViewModel extends BaseObservable {

    private Listener listener;
    private JMSActivity activity;

    public SeasonalsActionsMenuViewModel(JMSActivity activity) {
        this.activity = activity;
    }

    @Bindable
    public boolean isAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isSeasonalEnabled();
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    @Bindable
    public boolean isEnabled() {
        // Enabled only while a user is stored in settings; getFabButtonColor follows this value.
        return activity.getSettings().getUser() != null;
    }

    @Bindable
    public boolean isPendingAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isAskToBuySeasonalEnable();
    }

    @Bindable
    public String getPendingButtonLabel() {
        return JWLocalizer.get(R.string.seasonals_pendingRequests, activity);
    }

    public void onPendingButtonClicked() {
        Tracker.track(TrackerAction.SEASONAL_PENDING_REQUESTS);
        if (listener != null) {
            listener.onPending();
        }
    }

    @Bindable
    public boolean isBuyAvailable() {
        return AvailableFeaturesChecker.INSTANCE.isSeasonalBuyEnabled();
    }

    @Bindable
    public String getBuyButtonLabel() {
        return JWLocalizer.get(R.string.seasonals_buy, activity);
    }

    public void onBuyButtonClicked() {
        Tracker.track(TrackerAction.BUY_SEASONAL);
        if (listener != null) {
            listener.onBuy();
        }
    }

    @Bindable
    public String getImportButtonLabel() {
        return JWLocalizer.get(R.string.seasonals_import, activity);
    }

    public void onImportButtonClicked(){
        Tracker.track(TrackerAction.SEASONALS_IMPORT);
        if(listener != null){
            listener.onImport();
        }
    }

    @Bindable
    public int getDefaultButtonColor() {
        return WLColors.Type.seasonal.get();
    }

    @Bindable
    public int getDefaultButtonPressedColor() {
        // The pressed color is the seasonal color passed through WLColors.darken with a factor of
        // 0.5.
        return getButtonPressedColor(getDefaultButtonColor());
    }

    private int getButtonPressedColor(int color) {
        return WLColors.darken(color, 0.5);
    }

    @Bindable
    public int getFabButtonColor() {
        // Switches between the primary and primaryDisabled white-label colors according to
        // isEnabled.
        return (isEnabled() ? WLColors.Type.primary : WLColors.Type.primaryDisabled).get();
    }

    /**
     * Receives the menu actions. While setListener has not been called or was given null, clicks
     * are only tracked.
     */
    public interface Listener{
        void onBuy();

        void onPending();

        void onImport();
    }

}
