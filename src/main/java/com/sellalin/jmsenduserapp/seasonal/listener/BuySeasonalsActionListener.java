/*
 * Callbacks for the buy-seasonals screen: the generic view-model callbacks, the buy card's
 * Listener, and a notice that seasonals were fetched.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.seasonal.viewmodel.BuySeasonalCardViewModel;

public interface BuySeasonalsActionListener extends ViewModelActionListener, BuySeasonalCardViewModel.Listener {
    void onSeasonalsFetched();
}
