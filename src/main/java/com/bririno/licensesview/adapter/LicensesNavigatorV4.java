/*
 * Navigator that pushes support-library license fragments along with their display name.
 */
package com.bririno.licensesview.adapter;

import com.bririno.licensesview.view.LicenseTextFragmentV4;

public interface LicensesNavigatorV4 extends Navigator {
	void pushLicenseFragment(LicenseTextFragmentV4 fragment, String name);
}
