/*
 * Callbacks for pending seasonals: generic view-model callbacks, the pending card's Listener, and
 * a notice that seasonals were fetched.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.PendingSeasonalCardViewModel;

public interface PendingSeasonalsActionListener extends ViewModelActionListener, PendingSeasonalCardViewModel.Listener {

    void onSeasonalsFetched();
}
