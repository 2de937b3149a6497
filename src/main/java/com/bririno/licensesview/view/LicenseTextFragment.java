/*
 * Framework fragment that shows one library's license text. newInstance stores the library name in
 * the arguments bundle. onCreateView reads the name back and lets the shared delegate inflate the
 * view, load the text and set the activity title.
 */
package com.bririno.licensesview.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LicenseTextFragment extends Fragment implements LicenseText {

	private final LicenceFragmentDelegate licenceFragmentDelegate = new LicenceFragmentDelegate();

	public static LicenseTextFragment newInstance(String libraryName) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_LIBRARY, libraryName);

		LicenseTextFragment fragment = new LicenseTextFragment();
		// Keeping the name in the arguments rather than in a field lets the platform restore it
		// when it recreates the fragment.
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
