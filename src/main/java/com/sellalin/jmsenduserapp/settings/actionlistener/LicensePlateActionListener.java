/*
 * Joins the shared view-model action callbacks with the license-plate card listener, and adds one
 * callback for fetching plates.
 */
package com.sellalin.jmsenduserapp.settings.actionlistener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.LicensePlateCardViewModel;

public interface LicensePlateActionListener extends ViewModelActionListener, LicensePlateCardViewModel.Listener {

    void onLicensePlateFetch();
}
