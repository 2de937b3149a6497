/*
 * Navigator that pushes framework license fragments along with their display name.
 */
package com.bririno.licensesview.adapter;

import com.bririno.licensesview.view.LicenseTextFragment;

public interface LicensesNavigator extends Navigator {
	void pushLicenseFragment(LicenseTextFragment fragment, String name);
}
