/*
 * Callbacks for seasonal history: generic view-model callbacks plus a notice when history is
 * fetched.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface SeasonalsHistoryActionListener extends ViewModelActionListener {
    void onSeasonalsHistoryFetched();
}
