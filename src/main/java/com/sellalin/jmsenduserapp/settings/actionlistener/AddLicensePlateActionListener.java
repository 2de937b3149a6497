/*
 * Joins the shared view-model action callbacks and the add-license-plate view model's listener
 * into one implementable type.
 */
package com.sellalin.jmsenduserapp.settings.actionlistener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.AddLicensePlateViewModel;

public interface AddLicensePlateActionListener extends ViewModelActionListener, AddLicensePlateViewModel.Listener {
}
