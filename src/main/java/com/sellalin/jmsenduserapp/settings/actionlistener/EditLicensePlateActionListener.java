/*
 * Joins the shared view-model action callbacks and the edit-license-plate card view model's
 * listener into one implementable type.
 */
package com.sellalin.jmsenduserapp.settings.actionlistener;

import com.sellalin.jmsenduserapp.common.viewmodel.ViewModelActionListener;
import com.sellalin.jmsenduserapp.settings.viewmodel.EditLicensePlateCardViewModel;

public interface EditLicensePlateActionListener extends ViewModelActionListener, EditLicensePlateCardViewModel.Listener {
}
