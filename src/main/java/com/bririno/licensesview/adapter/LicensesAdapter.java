/*
 * Shows library names in a RecyclerView and, when a row is tapped, hands a new license-text
 * fragment for that name to the navigator. The constructor that was used fixes which navigator
 * interface is stored. The click handler tests that with instanceof and builds either the
 * framework fragment or the support-library fragment, passing the name as both the fragment
 * argument and the title.
 */
package com.bririno.licensesview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririno.licensesview.R;
import com.bririno.licensesview.view.LicenseTextFragment;
import com.bririno.licensesview.view.LicenseTextFragmentV4;

public class LicensesAdapter extends RecyclerView.Adapter<LicensesAdapter.LicenseViewHolder> {
	private String[] librariesNames;
	/**
	 * Declared as the common Navigator type so one field serves both constructors, which are the
	 * only places it is set.
	 */
	private Navigator licensesNavigator;

	public LicensesAdapter(String[] librariesNames, LicensesNavigator licensesNavigator) {
		this.licensesNavigator = licensesNavigator;
		this.librariesNames = librariesNames;
	}

	public LicensesAdapter(String[] librariesNames, LicensesNavigatorV4 licensesNavigator) {
		this.licensesNavigator = licensesNavigator;
		this.librariesNames = librariesNames;
	}

	@Override
	public LicenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new LicenseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.license_item, parent, false));
	}

	@Override
	public void onBindViewHolder(LicenseViewHolder holder, int position) {
		// Final so the anonymous listener can capture it; each bind installs a new listener
		// holding the name for the current position.
		final String licenseItem = librariesNames[position];
		holder.libraryNameTextView.setText(licenseItem);
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Use 'instanceof' to get navigator type (android.app.* or android.support.v4.app.*)
				if (licensesNavigator instanceof LicensesNavigator) {
					((LicensesNavigator) licensesNavigator).pushLicenseFragment(LicenseTextFragment.newInstance(licenseItem), licenseItem);
				} else {
					((LicensesNavigatorV4) licensesNavigator).pushLicenseFragment(LicenseTextFragmentV4.newInstance(licenseItem), licenseItem);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return librariesNames.length;
	}

	public class LicenseViewHolder extends RecyclerView.ViewHolder {
		public View rootView;
		public TextView libraryNameTextView;

		public LicenseViewHolder(View itemView) {
			super(itemView);
			rootView = itemView;
			// Looked up once per holder, so binding only has to set text and a listener.
			libraryNameTextView = (TextView) rootView.findViewById(R.id.text_view_license_name);
		}
	}
}
