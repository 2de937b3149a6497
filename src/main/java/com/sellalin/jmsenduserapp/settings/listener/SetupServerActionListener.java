/*
 * Extends the common view-model listener with one no-argument callback, onContinuePressed.
 */
package com.sellalin.jmsenduserapp.settings.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface SetupServerActionListener extends ViewModelActionListener {
    void onContinuePressed();
}
