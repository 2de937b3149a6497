/*
 * Lists suggested parking locations and lets the user search for another place. A
 * LocationSuggestionViewModel is handed in through setPresenter and bound to the layout. When the
 * view is created, the fragment either restores earlier data or starts loading, and it requests
 * location permission and forwards the result to that view model. The view model reports back
 * through the contract's callbacks, which switch to the UI thread to install the list adapter or
 * show a failure message. Picking the search menu item opens ParkingSearchActivity, and the chosen
 * place and coordinates are sent back to the view model.
 */
package com.sellalin.jmsenduserapp.parking.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririno.erkit.PermissionGranter;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.aroundme.view.commons.ParkingSearchActivity;
import com.sellalin.jmsenduserapp.common.ActivityForResultRequestCode;
import com.sellalin.jmsenduserapp.common.view.JMSActivity;
import com.sellalin.jmsenduserapp.common.view.JMSGenericFragment;
import com.sellalin.jmsenduserapp.databinding.LocationSuggestionFragmentBinding;
import com.sellalin.jmsenduserapp.parking.adapter.LocationAdapter;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionContract;
import com.sellalin.jmsenduserapp.parking.viewmodel.LocationSuggestionViewModel;
import com.sellalin.jmsenduserapp.utils.JMSUtils;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.common.whitelabel.model.style.WLColors;

public class LocationSuggestionFragment extends JMSGenericFragment implements LocationSuggestionContract.View {

    /**
     * Key under which onSaveInstanceState stores true in every saved bundle.
     */
    public static final String FRAGMENT_RESTORED = "FRAGMENT_RESTORED";
    private View root;

    /**
     * Activity captured in onCreateView and returned by getContext; it stays null until the first
     * view creation.
     */
    private Context context;
    private LocationSuggestionViewModel viewModel;

    public LocationSuggestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        root = inflater.inflate(R.layout.location_suggestion_fragment, container, false);

        LocationSuggestionFragmentBinding binding = DataBindingUtil.bind(root);
        binding.setViewModel(viewModel);


        // Without a presenter the layout is still bound and returned, but nothing loads. start
        // runs only when restoreData returns false.
        if (viewModel != null) {
            RecyclerView rv = (RecyclerView) root.findViewById(R.id.recycler_view);
            if (rv.getAdapter() == null) {
                if (!viewModel.restoreData()) {
                    viewModel.start();
                }
            }
        }

        setPermissionGranter();

        setHasOptionsMenu(true);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search_in_new_activity, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setTitle(JWLocalizer.get(R.string.generic_search, getActivity()));
        Drawable searchDrawable = JMSUtils.getDrawable(getActivity(), R.drawable.search);
        // The search icon is tinted with the white-label primary color; SRC_IN keeps the icon's
        // shape and replaces its colors.
        int alphaColor = WLColors.Type.primary.get();
        searchDrawable.setColorFilter(alphaColor, PorterDuff.Mode.SRC_IN);
        searchMenuItem.setIcon(searchDrawable);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The request code set here is the one onActivityResult checks before reading the result.
        if (item.getItemId() == R.id.search) {
            Intent parkingSearchActivityIntent = new Intent(getActivity(), ParkingSearchActivity.class);
            startActivityForResult(parkingSearchActivityIntent, ActivityForResultRequestCode.SEARCH_PLACE.getRequestCode());
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a search result carrying an EXTRA_PLACE extra is used; if the LAT or LONG extra is
        // missing, that coordinate defaults to 1.0.
        if (requestCode == ActivityForResultRequestCode.SEARCH_PLACE.getRequestCode()
                && data != null && data.hasExtra("EXTRA_PLACE")) {

            String place = (String) data.getSerializableExtra("EXTRA_PLACE");
            Location location = new Location(data.getDoubleExtra("LAT", 1.0d), data.getDoubleExtra("LONG", 1.0d));
            viewModel.getParkingLocations(location, place);

        }
    }


    /**
     * Checks the fine location permission through PermissionGranter. It passes the activity's root
     * view, a localized message and OK label, a background color derived from primaryDark with an
     * alpha factor, and the light color. Outcomes go to LocationPermissionGrantListener.
     */
    private void setPermissionGranter() {

        PermissionGranter permissionGranter = new PermissionGranter(this,
                ((JMSActivity) getActivity()).getRootView(),
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        permissionGranter.setListener(new LocationPermissionGrantListener());

        permissionGranter.checkPermission(0,
                JWLocalizer.get(R.string.map_locationPermission, getActivity()),
                JWLocalizer.get(R.string.generic_ok, getActivity()),
                WLColors.colorWithAlpha(0.78431374f, WLColors.Type.primaryDark.get()),
                WLColors.Type.light.get());

    }

    public static LocationSuggestionFragment newInstance(Bundle extraParams) {
        LocationSuggestionFragment instance = new LocationSuggestionFragment();
        instance.setArguments(extraParams);
        return instance;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FRAGMENT_RESTORED, true);
    }

    /**
     * Maps both fresh and earlier permission outcomes onto the same two view model calls, so the
     * view model is not told whether the user has just answered.
     */
    private class LocationPermissionGrantListener implements PermissionGranter.OnGrantListener {

        @Override
        public void permissionHasJustBeenGranted() {
            viewModel.locationPermissionGranted();

        }

        @Override
        public void permissionHasJustBeenDenied() {
            viewModel.locationPermissionDenied();
        }

        @Override
        public void permissionWereDenied() {
            viewModel.locationPermissionDenied();
        }

        @Override
        public void permissionWereGranted() {
            viewModel.locationPermissionGranted();
        }
    }

    /**
     * Posted through runOnUiThread because views may only be changed on the UI thread; the loader
     * is hidden and the no_passes_layout panel is shown with the message.
     */
    @Override
    public void onLocationFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                TextView textView = (TextView) root.findViewById(R.id.text_view);
                textView.setText(message);
                root.findViewById(R.id.no_passes_layout).setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Installs a fresh LinearLayoutManager with each adapter and hides the no_passes_layout panel
     * that a failure may have shown.
     */
    @Override
    public void setLocationsAdapter(final LocationAdapter locationAdapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(locationAdapter);

                root.findViewById(R.id.no_passes_layout).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onLocationClicked(double latitude, double longitude) {

    }

    /**
     * Both loader methods do nothing while the fragment has no activity, and they assume the host
     * is a JMSActivity.
     */
    @Override
    public void showLoader() {
        if (getActivity() != null) {
            JMSActivity activity = (JMSActivity) getActivity();
            activity.showProgressDialog();
        }
    }

    @Override
    public void hideLoader() {
        if (getActivity() != null) {
            ((JMSActivity) getActivity()).hideProgressDialog();
        }
    }

    /**
     * Returns the stored activity instead of the framework lookup, so the result is null until
     * onCreateView has run.
     */
    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void setPresenter(LocationSuggestionViewModel presenter) {
        this.viewModel = presenter;
    }
}
