/*
 * Finds the device's position, fetches up to ten nearby parking locations and shows them with a
 * header message in a LocationAdapter. start() creates the location provider and timer that the
 * permission callbacks and stop() use, so it must run before them. The first non-null fix triggers
 * the request and unregisters further updates. Five seconds after start, a geolocation failure
 * goes to the view only if neither a fix nor a list has arrived. A response or an error both end
 * in updateDataSet, which notifies the locationListVisible binding, and restoreData reattaches the
 * kept adapter, list and message.
 */
package com.sellalin.jmsenduserapp.parking.viewmodel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sellalin.jmsenduserapp.BR;
import com.sellalin.jmsenduserapp.R;
import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.parking.adapter.LocationAdapter;
import com.sellalin.jmsenduserapp.utils.LocationProvider;
import com.google.android.gms.location.LocationListener;
import com.brivemex.common.utils.JWLocalizer;
import com.brivemex.sdk.api.JWServicesFactory;
import com.brivemex.sdk.api.services.parking.response.parking.LocationDTO;
import com.brivemex.sdk.api.services.parking.response.parking.LocationListResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationSuggestionViewModel extends BaseObservable implements LocationSuggestionContract.Presenter {

    /**
     * Delay in milliseconds before LocationTimer runs its one check.
     */
    private static final int TIMER_MILLIS = 5000;
    /**
     * Maximum number of locations asked of the parking service.
     */
    private static final int LIMIT = 10;
    private LocationSuggestionContract.View view;
    private LocationAdapter adapter;

    /**
     * Stays null until the first response or error, and isLocationListVisible treats null as not
     * loaded.
     */
    private List<LocationDTO> locations;
    private String message;

    private Timer timer;
    private boolean wasLocationPermissionGrated = false;
    private LocationProvider locationProvider;
    private Location lastKnownLocation;


    public LocationSuggestionViewModel(LocationSuggestionContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    private void initLocationProvider() {
        locationProvider = new LocationProvider(view.getContext().getApplicationContext(), new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                // The null check means only a real fix triggers the request; after that, updates
                // are unregistered, so later fixes do not cause more requests.
                if (location != null) {
                    lastKnownLocation = new Location(location.getLatitude(), location.getLongitude());
                    // A null name selects the near-you header strings.
                    getParkingLocations(lastKnownLocation, null);
                    timer.purge();
                    locationProvider.unregisterForUpdates();
                }
            }
        });
    }


    /**
     * Needs start() to have run first, since locationProvider and timer are null before it. The
     * failure is reported at once, without waiting for the timer.
     */
    public void locationPermissionDenied() {
        wasLocationPermissionGrated = false;
        locationProvider.unregisterForUpdates();
        timer.purge();
        locationFailure();
    }

    public void locationPermissionGranted() {
        wasLocationPermissionGrated = true;
        // Updates reach the listener built in initLocationProvider.
        locationProvider.registerForUpdates();
    }

    @Override
    public void start() {
        initLocationProvider();
        TimerTask timerTask = new LocationTimer();
        timer = new Timer();
        timer.schedule(timerTask, TIMER_MILLIS);
        view.showLoader();
    }

    @Override
    public void stop() {
        locationProvider.unregisterForUpdates();
    }

    public void getParkingLocations(Location myLocation, final String locationName) {
        // The request runs on the io scheduler and both callbacks on the main thread, so
        // locations, message and adapter change only there.
        JWServicesFactory.Parking.INSTANCE.getParkingService().getParkingLocations(LIMIT, myLocation.getLatitude(), myLocation.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<LocationListResponse>() {
                            @Override
                            public void accept(@NonNull LocationListResponse locationListResponse) throws Exception {
                                view.hideLoader();

                                if (locationListResponse != null && locationListResponse.items != null) {
                                    // Each response builds a new list in place of the old one, so
                                    // repeated requests never pile up items.
                                    locations = new LinkedList<>();
                                    for (LocationDTO location : locationListResponse.items) {
                                        locations.add(location);
                                    }
                                }

                                Context context = view.getContext();

                                // A null name gives the near-you header; otherwise the name is put
                                // into the near-location text. An empty list then switches to the
                                // matching no-suggestions text. For example, three items with
                                // locationName Centro give suggestionsNearLocation with Centro.
                                message = locationName == null ? JWLocalizer.get(R.string.suggestedLocations_header_suggestionsNearYou, context) :
                                        JWLocalizer.get(R.string.suggestedLocations_header_suggestionsNearLocation, context, locationName);
                                if (locations.isEmpty()) {
                                    message = locationName == null ? JWLocalizer.get(R.string.suggestedLocations_header_noSuggestionsNearYou, context) :
                                            JWLocalizer.get(R.string.suggestedLocations_header_noSuggestionsNearLocation, context, locationName);
                                }
                                updateDataSet(message);
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                view.hideLoader();

                                // An error leaves an empty, non-null list, so the list is still
                                // shown with the no-suggestions header.
                                locations = new LinkedList<>();
                                message = locationName == null ? JWLocalizer.get(R.string.suggestedLocations_header_noSuggestionsNearYou, view.getContext()) :
                                        JWLocalizer.get(R.string.suggestedLocations_header_noSuggestionsNearLocation, view.getContext(), locationName);
                                updateDataSet(message);
                            }
                        }
                );
    }

    /**
     * Returns false when no response or error has yet built an adapter; otherwise it sets the
     * existing adapter on the view again with the stored list and message.
     */
    public boolean restoreData() {
        if (adapter != null) {
            view.setLocationsAdapter(adapter);
            adapter.updateDataSet(locations, message);
            adapter.notifyDataSetChanged();
            notifyPropertyChanged(BR.locationListVisible);
            return true;
        }
        return false;
    }

    private void updateDataSet(String message) {
        // The adapter is made and handed to the view once; later calls reuse it.
        if (adapter == null) {
            adapter = new LocationAdapter(view.getContext(), new LocationClickCallback() {
                @Override
                public void onLocationClick(LocationDTO location) {
                    // Element 0 of the coordinates array goes in as the first argument and element
                    // 1 as the second.
                    view.onLocationClicked(location.getCoordinates()[0], location.getCoordinates()[1]);
                }
            });
            view.setLocationsAdapter(adapter);
        }
        adapter.updateDataSet(locations, message);
        adapter.notifyDataSetChanged();
        notifyPropertyChanged(BR.locationListVisible);
    }

    @Bindable
    public boolean isLocationListVisible() {
        // True once any response or error has set the list, even when it is empty.
        return locations != null;
    }

    protected void locationFailure() {
        view.onLocationFailure(JWLocalizer.get(R.string.suggestedLocations_header_geolocalizetionError, view.getContext()));
    }

    public interface LocationClickCallback {
        void onLocationClick(LocationDTO location);
    }

    private class LocationTimer extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread, so the check and the failure are handed to the main
            // thread, where the fix and the list are set.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    // A fix that arrived, or a list already loaded, stops the failure from being
                    // reported.
                    if (lastKnownLocation == null && !isLocationListVisible()) {
                        locationFailure();
                    }
                }
            });
        }
    }
}
