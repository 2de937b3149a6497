/*
 * Lets the user pick one parking near given coordinates for a seasonal purchase, then opens the
 * purchase screen for it. newInstance stores the coordinates under "LAT" and "LONG" in the
 * supplied Bundle, and the overrides supply the title, a selection limit of one and the header
 * text.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.os.Bundle;
import android.support.annotation.StringRes;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonalParking;
import com.sellalin.jmsenduserapp.parking.view.SelectableParkingsFragment;
import com.brivemex.common.utils.JWLocalizer;

public class BuySeasonalSelectableParkingsFragment extends SelectableParkingsFragment {

    /**
     * Writes into the caller's Bundle, so the caller also sees the added coordinates; the bundle
     * must not be null.
     */
    public static BuySeasonalSelectableParkingsFragment newInstance(final Bundle bundle, final double latitude, final double longitude) {
        final BuySeasonalSelectableParkingsFragment ret = new BuySeasonalSelectableParkingsFragment();
        bundle.putDouble("LAT", latitude);
        bundle.putDouble("LONG", longitude);
        ret.setArguments(bundle);

        return ret;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.buySeasonal_title, getActivity());
    }

    @Override
    public int getMaxNumberOfSelectableItems() {
        return 1;
    }

    @Override
    @StringRes
    public int getHeaderResId() {
        return R.string.buySeasonal_parkingsSelection_selected;
    }

    @Override
    public void onDoneClicked() {
        // The limit is one, so index 0 is the single chosen parking; the selected list must not be
        // empty here or get(0) throws.
        final ImportSeasonalParking importSeasonalParking = getViewModel().getSelectedParkings().get(0);

        pushFragment(BuySeasonalFragment.Companion.newInstance(importSeasonalParking), R.id.frame_container);
    }
}
