/*
 * Callbacks for the mail entry step: generic view-model callbacks plus a next click.
 */
package com.sellalin.jmsenduserapp.seasonal.listener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;

public interface EnterMailActionListener extends ViewModelActionListener {
    void onNextClicked();
}
