/*
 * Adds to the common view-model listener callbacks for the outcome of a data update: success, or
 * failure with an SDK ErrorCode and a message. It also adds a callback for showing a loader.
 */
package com.sellalin.jmsenduserapp.settings.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.brivemex.sdk.api.common.ErrorCode;

public interface EditUserActionListener extends ViewModelActionListener {

    void onDataUpdatedSuccess();

    void onDataUpdatedFail(ErrorCode errorCode, String message);

    void showLoader();

}
