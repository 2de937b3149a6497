/*
 * Adds to the common view-model listener callbacks to show and hide a progress dialog and to
 * report an update or an error response.
 */
package com.sellalin.jmsenduserapp.settings.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface LanguageSetupActionListener extends ViewModelActionListener {

    void showProgressDialog();

    void hideProgressDialog();

    void onUpdated();

    void onErrorResponse();

}
