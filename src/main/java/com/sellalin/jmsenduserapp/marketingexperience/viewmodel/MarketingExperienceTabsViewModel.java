/*
 * Supplies data-binding values for the marketing experience tabs screen, passing the context and
 * action listener to JMSViewModel.
 */
package com.sellalin.jmsenduserapp.marketingexperience.viewmodel;

import android.content.Context;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel;
import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.utils.JMSUtils;

/**
 * Methods needed at "Marketing Experience Tabs" View Model
 */
public class MarketingExperienceTabsViewModel extends JMSViewModel<ViewModelActionListener> {

    public MarketingExperienceTabsViewModel(Context context, ViewModelActionListener actionListener) {
        super(context, actionListener);
    }

    /**
     * Get if shadow must be visible
     */
    @Bindable
    public boolean isShadowVisible() {
        // True only when JMSUtils reports a pre-Lollipop device, so bound layouts show the shadow
        // on those devices alone.
        return JMSUtils.isBeforeLollipop();
    }
}
