/*
 * Shows the location-suggestion screen for buying a seasonal pass, titled with the buy-seasonal
 * string, and opens the parking selection for a tapped location's coordinates.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.os.Bundle;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.parking.view.LocationSuggestionFragment;
import com.brivemex.common.utils.JWLocalizer;

public class BuySeasonalLocationSuggestionFragment extends LocationSuggestionFragment {

    /**
     * Starts with an empty arguments Bundle; onLocationClicked later hands that same Bundle to the
     * next fragment.
     */
    public static BuySeasonalLocationSuggestionFragment newInstance() {
        final BuySeasonalLocationSuggestionFragment ret = new BuySeasonalLocationSuggestionFragment();

        final Bundle bundle = new Bundle();
        ret.setArguments(bundle);

        return ret;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.buySeasonal_title, getActivity());
    }

    @Override
    public void onLocationClicked(final double latitude, final double longitude) {
        // Passes this fragment's own arguments Bundle, so the coordinates are written into that
        // Bundle object, not into a copy.
        final BuySeasonalSelectableParkingsFragment selectParkingFragment = BuySeasonalSelectableParkingsFragment.newInstance(getArguments(), latitude, longitude);
        pushFragment(selectParkingFragment, R.id.frame_container);
    }

}
