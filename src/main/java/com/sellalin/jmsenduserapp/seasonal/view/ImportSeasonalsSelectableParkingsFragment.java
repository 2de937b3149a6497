/*
 * Parking-selection step of the seasonal import, allowing up to five parkings. On done, the
 * selection is put into the arguments bundle and the import loading activity is started through
 * its Manager. onActivityResult hands the result back to the Manager, and the listener then
 * rebuilds the seasonals screen. Success and failure are treated alike: both reset the back stack
 * and open SeasonalsFragment with the ImportResult as JSON.
 */
package com.sellalin.jmsenduserapp.seasonal.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.common.view.JMSLoadingActivity;
import com.sellalin.jmsenduserapp.model.SynchronizableObjectType;
import com.sellalin.jmsenduserapp.parking.view.SelectableParkingsFragment;
import com.sellalin.jmsenduserapp.seasonal.model.ImportResult;
import com.sellalin.jmsenduserapp.utils.Settings;
import com.google.gson.Gson;
import com.brivemex.common.utils.JWLocalizer;

import timber.log.Timber;

public class ImportSeasonalsSelectableParkingsFragment extends SelectableParkingsFragment {

    private ImportSeasonalLoadingActivity.Manager importSeasonalManager;

    public static ImportSeasonalsSelectableParkingsFragment newInstance(Bundle data, double lat, double lng) {
        ImportSeasonalsSelectableParkingsFragment instance = new ImportSeasonalsSelectableParkingsFragment();
        // Writes the coordinates into the caller's bundle, not into a copy.
        data.putDouble("LAT", lat);
        data.putDouble("LONG", lng);
        instance.setArguments(data);
        return instance;
    }

    @Override
    public String getTitle() {
        return JWLocalizer.get(R.string.seasonals_import_parkingsSelection_title, getActivity());
    }

    @Override
    public int getMaxNumberOfSelectableItems() {
        // Caps the selection at five parkings per import request.
        return 5;
    }

    @Override
    @StringRes
    public int getHeaderResId() {
        return R.string.seasonals_import_parkingsSelection_selected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onDoneClicked or onActivityResult can use it.
        importSeasonalManager = new ImportSeasonalLoadingActivity.Manager(getActivity());
        importSeasonalManager.setListener(new JMSLoadingActivity.JMSLoadingActivityListener<ImportResult, ImportResult>() {
            @Override
            public void onSuccess(@Nullable ImportResult result) {
                Timber.d("onSuccess() called with: result = [" + result + "]");
                goToSeasonalFragment(result);
            }

            @Override
            public void onFailed(@Nullable ImportResult error) {
                Timber.d("onFailed() called with: error = [" + error + "]");
                goToSeasonalFragment(error);
            }

            private void goToSeasonalFragment(@Nullable ImportResult result) {

                // Four calls to popLastFragment come before the push, so the seasonals screen
                // replaces the screens of the import flow instead of stacking on top of them.
                popLastFragment();
                popLastFragment();
                popLastFragment();
                popLastFragment();

                Settings.get(getActivity()).setAsNotUpdateFromBackend(SynchronizableObjectType.SEASONALS);
                // Gson turns a null result into the string "null", so SeasonalsFragment always
                // receives a string.
                SeasonalsFragment seasonalsFragment = SeasonalsFragment.newInstance(new Gson().toJson(result));
                pushFragment(seasonalsFragment, R.id.frame_container);
            }
        });
    }

    @Override
    public void onDoneClicked() {
        // The bundle passed on is the fragment's own arguments, so the launched activity also gets
        // LAT, LONG and any earlier arguments next to EXTRA_PARKINGS.
        Parcelable[] arrayParkings = getViewModel().getSelectedParkings().toArray(new Parcelable[getViewModel().getSelectedParkings().size()]);
        Bundle data = getArguments();
        data.putParcelableArray(ImportSeasonalLoadingActivity.EXTRA_PARKINGS, arrayParkings);
        importSeasonalManager.startForResult(this, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Manager reports whether it handled this request code; other codes go to the
        // superclass.
        if (!importSeasonalManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
