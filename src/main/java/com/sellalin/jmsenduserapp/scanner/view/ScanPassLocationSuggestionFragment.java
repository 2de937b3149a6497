/*
 * Lets the user pick a location during the scan flow. The arguments holding the scanned code
 * arrive through newInstance, and a clicked location sends those same arguments plus its
 * coordinates to a selectable parkings fragment pushed into the frame container.
 */
package com.sellalin.jmsenduserapp.scanner.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.parking.view.LocationSuggestionFragment;
import com.brivemex.common.utils.JWLocalizer;

public class ScanPassLocationSuggestionFragment extends LocationSuggestionFragment {

    public static ScanPassLocationSuggestionFragment newInstance(Bundle bundle) {
        ScanPassLocationSuggestionFragment fragment = new ScanPassLocationSuggestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.scanPass_title, getActivity());
    }

    @Override
    public void onLocationClicked(double lat, double lng) {
        // The bundle is passed on as is, so the coordinates are written into this fragment's own
        // argument bundle.
        ScanPassSelectableParkingsFragment selectParkingFragment = ScanPassSelectableParkingsFragment.newInstance(getArguments(), lat, lng);
        pushFragment(selectParkingFragment, R.id.frame_container);
    }
}
