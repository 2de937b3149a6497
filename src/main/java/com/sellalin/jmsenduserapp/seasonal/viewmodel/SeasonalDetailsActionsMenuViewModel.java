/*
 * Backs the seasonal detail screen's actions menu: the labels, colours and availability of its
 * default and history buttons. Each click is tracked and then passed to an optional listener,
 * which is told to close the menu before the action itself. The held seasonal affects only the
 * default button's colour, through the default-pass setting.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal;
import com.sellalin.jmsenduserapp.traking.Tracker;
import com.sellalin.jmsenduserapp.traking.TrackerAction;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class SeasonalDetailsActionsMenuViewModel extends BaseObservable
{
    /**
     * Used for localized labels, the settings lookup and resource colours.
     */
    private final Context context;
    /**
     * Null until setSeasonal; getDefaultButtonColor passes it to the settings lookup as is.
     */
    private Seasonal seasonal;
    private Listener listener;

    public SeasonalDetailsActionsMenuViewModel( Context context )
    {
        this.context = context;
    }

    /**
     * The listed properties are re-notified so bound views read them again for the new pass.
     */
    public void setSeasonal( final Seasonal seasonal )
    {
        this.seasonal = seasonal;

        // To force the refresh of all bindings when a setter is called
        notifyPropertyChanged(BR.available);
        notifyPropertyChanged(BR.defaultAvailable);
        notifyPropertyChanged(BR.defaultButtonColor);
        notifyPropertyChanged(BR.defaultButtonPressedColor);
    }

    public void setListener( final Listener listener )
    {
        this.listener = listener;
    }

    @Bindable
    public boolean isAvailable()
    {
        // Always true, as is isDefaultAvailable, so both buttons are shown for every pass.
        return true;
    }

    @Bindable
    public boolean isDefaultAvailable()
    {
        return true;
    }

    @Bindable
    public String getDefaultButtonLabel()
    {
        return JWLocalizer.get( R.string.seasonal_menu_default, this.context );
    }

    @Bindable
    public String getHistoryButtonLabel()
    {
        return JWLocalizer.get( R.string.button_historyRequests, this.context );
    }

    /**
     * The event is tracked even when no listener is set; with one, the menu closes before the
     * history action runs.
     */
    public void onHisoryButtonClicked()
    {
        Tracker.track( TrackerAction.SEASONAL_HISTORY);

        if( listener != null )
        {
            listener.onCloseMenu();
            listener.onHistory();
        }
    }

    public void onDefaultButtonClicked()
    {
        // Tracking
        Tracker.track( TrackerAction.SEASONAL_TAP_ON_DEFAULT_OPTION);

        if( listener != null )
        {
            listener.onCloseMenu();
            listener.onDefault();
        }
    }

    @Bindable
    public int getDefaultButtonColor()
    {
        // The favourite colour marks the pass set as default; any other pass gets medium grey.
        boolean isDefault = Settings.get( this.context ).isSetAsDefault( this.seasonal );
        return (isDefault)
               ? JMSUtils.getColorFromResID( context, R.color.favourite )
               : WLColors.Type.mediumGrey.get();
    }

    @Bindable
    public int getBackgroundColorDark()
    {
        // Same value as getDefaultButtonPressedColor: the dark primary colour lightened by 0.25.
        return WLColors.lighten( WLColors.Type.primaryDark.get(), 0.25 );
    }

    @Bindable
    public int getDefaultButtonPressedColor()
    {
        return WLColors.lighten( WLColors.Type.primaryDark.get(), 0.25 );
    }

    /**
     * Set through setListener; clicks call onCloseMenu first, then onHistory or onDefault.
     */
    public interface Listener
    {
        void onCloseMenu();

        void onHistory();
        void onDefault();
    }
}
