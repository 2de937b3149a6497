/*
 * Location step of the seasonal import flow. It shows the parking-selection title, and when the
 * user clicks a location it pushes the selectable-parkings fragment, which gets this fragment's
 * arguments and the clicked coordinates.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.parking.view.LocationSuggestionFragment;
import com.brivemex.common.utils.JWLocalizer;

public class ImportSeasonalsLocationSuggestionFragment extends LocationSuggestionFragment {

    public static ImportSeasonalsLocationSuggestionFragment newInstance(Bundle data) {
        ImportSeasonalsLocationSuggestionFragment instance = new ImportSeasonalsLocationSuggestionFragment();
        instance.setArguments(data);
        return instance;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.seasonals_import_parkingsSelection_title, getActivity());
    }

    @Override
    public void onLocationClicked(double lat, double lng) {
        // newInstance stores LAT and LONG directly in the bundle it is given, so this fragment's
        // own arguments also gain the coordinates.
        ImportSeasonalsSelectableParkingsFragment selectParkingFragment = ImportSeasonalsSelectableParkingsFragment.newInstance(getArguments(), lat, lng);
        pushFragment(selectParkingFragment, R.id.frame_container);
    }
}
