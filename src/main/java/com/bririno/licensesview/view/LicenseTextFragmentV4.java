/*
 * Support-library fragment that shows one library's license text. newInstance puts the library
 * name into the arguments bundle. onCreateView reads the name back and passes it to the shared
 * delegate, which inflates the view, loads the text and sets the activity title.
 */
package com.bririno.licensesview.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LicenseTextFragmentV4 extends Fragment implements LicenseText {

	private final LicenceFragmentDelegate licenceFragmentDelegate = new LicenceFragmentDelegate();

	public static LicenseTextFragmentV4 newInstance(String libraryName) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_LIBRARY, libraryName);

		LicenseTextFragmentV4 fragment = new LicenseTextFragmentV4();
		// The name goes into the arguments rather than a field, so the platform restores it when
		// it recreates the fragment.
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Only takes effect if called before onCreateView; the value is held in the delegate, not in
	 * the arguments.
	 */
	public void setSpannableStringTitle(SpannableString spannableStringTitle) {
		licenceFragmentDelegate.setSpannableStringTitle(spannableStringTitle);
	}

	// -------------------------------------------------------------------------------
	// LIFECYCLE
	// -------------------------------------------------------------------------------

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return licenceFragmentDelegate.getView(getActivity(), inflater, container, getArguments().getString(KEY_LIBRARY));
	}
}
