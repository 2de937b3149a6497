/*
 * Last scan step: the user picks one parking near the given coordinates, and the scanned code and
 * parking id go to a loading activity through its Manager. Whether that succeeds or fails, the
 * host activity is finished. One argument bundle gathers the code, LAT and LONG, and then the
 * parking id.
 */
package com.sellalin.jmsenduserapp.scanner.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.parking.view.SelectableParkingsFragment;
import com.brivemex.common.utils.JWLocalizer;

public class ScanPassSelectableParkingsFragment extends SelectableParkingsFragment {

    private ScanPasslLoadingActivity.Manager manager;

    public static ScanPassSelectableParkingsFragment newInstance(Bundle bundle, double lat, double lng) {
        ScanPassSelectableParkingsFragment fragment = new ScanPassSelectableParkingsFragment();

        // The coordinates are written into the bundle the caller passed in, so the caller's bundle
        // gains these keys too.
        bundle.putDouble("LAT", lat);
        bundle.putDouble("LONG", lng);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.scanPass_title, getActivity());
    }

    @StringRes
    @Override
    public int getHeaderResId() {
        return R.string.scanPass_parkingsSelection_selected;
    }

    @Override
    public int getMaxNumberOfSelectableItems() {
        // Only one parking can be selected, which matches onDoneClicked reading only the first
        // selected parking.
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is created in onCreate because it needs the activity. Either outcome of the
        // loading activity closes the flow.
        manager = new ScanPasslLoadingActivity.Manager(getActivity());
        manager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<Void, Void>() {

            @Override
            public void onSuccess(@Nullable Void success) {
                getActivity().finish();
            }

            @Override
            public void onFailed(@Nullable Void failure) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onDoneClicked() {
        Bundle bundle = getArguments();
        // Assumes a parking is selected; its id is added to the arguments sent on.
        bundle.putString("EXTRA_JW_PARKING_ID", getViewModel().getSelectedParkings().get(0).getJwParkingId());
        manager.startForResult(this, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The manager handles the result first; results it does not handle go to the superclass.
        if (!manager.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
