/*
 * Extends the common view-model action listener with a single callback for showing a loader.
 */
package com.sellalin.jmsenduserapp.settings.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface DeleteAccountActionListener extends ViewModelActionListener {

    void showLoader();

}
