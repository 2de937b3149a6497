package com.sellalin.jmsenduserapp.lite.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

/**
 * Callback of a statistics card: the warning icon of an approximated total was tapped.
 */
public interface StatsCardActionListener extends ViewModelActionListener {
    void onApproximatedWarningClick();
}
