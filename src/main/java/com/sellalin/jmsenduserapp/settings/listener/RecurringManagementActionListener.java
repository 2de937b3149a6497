/*
 * Joins the common view-model listener with the card view model's Listener callbacks and adds
 * onFetched, a no-argument notification the implementer receives.
 */
package com.sellalin.jmsenduserapp.settings.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.RecurringManagementCardViewModel;

public interface RecurringManagementActionListener extends ViewModelActionListener, RecurringManagementCardViewModel.Listener {
    void onFetched();
}
