/*
 * Wraps the fused location client to stream high-accuracy fixes, caching the latest one as an app
 * Location and forwarding each raw fix to an optional listener given at construction.
 * registerForUpdates and unregisterForUpdates pair up around the focusedLocationListener field,
 * which holds the callback from a registration until the next unregister. The system
 * LocationManager is used only to tell whether GPS is present and enabled.
 */
package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

public class LocationProvider {

    /**
     * Used as the fused request's interval, so one update per second is asked for.
     */
    private static final int LOCATION_MANAGER_MIN_UPDATE_TIME_IN_MILLIS = 1000;

    @NonNull
    private final LocationManager locationManager;

    @Nullable
    private final LocationListener locationListener;

    /**
     * Non-null while updates are requested; it doubles as the guard against registering twice.
     */
    private LocationCallback focusedLocationListener;

    private final FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Null until the first fix arrives; afterwards it holds the latitude and longitude of the most
     * recent fix.
     */
    private Location lastKnowLocation;

    public LocationProvider(@NonNull Context context, @Nullable LocationListener locationListener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.locationListener = locationListener;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public void registerForUpdates() {

        // The flag is true when a callback is already registered, and in that case the call
        // returns without adding a second request.
        boolean isFocusedLocationListenerNull = this.focusedLocationListener != null;

        if (isFocusedLocationListenerNull) {
            Timber.w("registerForUpdates: return because isFocusedLocationListenerNull=[" + isFocusedLocationListenerNull + "] ");
        } else {
            try {
                this.focusedLocationListener = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult result) {
                        super.onLocationResult(result);
                        // getLastLocation gives the newest fix in the delivered batch, and only
                        // that one is cached and forwarded.
                        android.location.Location locationResult = result.getLastLocation();
                        lastKnowLocation = new Location(locationResult.getLatitude(), locationResult.getLongitude());
                        if (locationListener != null) {
                            locationListener.onLocationChanged(locationResult);
                        }
                    }

                    @Override
                    public void onLocationAvailability(LocationAvailability availability) {
                        super.onLocationAvailability(availability);

                    }
                };

                LocationRequest mLocationRequest = new LocationRequest();
                mLocationRequest.setInterval(LOCATION_MANAGER_MIN_UPDATE_TIME_IN_MILLIS);
                mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                // Results are delivered on the main looper, so the cache update and the listener
                // call run on the main thread.
                fusedLocationProviderClient.requestLocationUpdates(mLocationRequest,
                        focusedLocationListener, Looper.getMainLooper());

            } catch (SecurityException e) {
                // Without location permission the request throws; clearing the field lets a later
                // call try again instead of being stopped by the guard above.
                this.focusedLocationListener = null;
            }
        }
    }

    public void unregisterForUpdates() {
        if (focusedLocationListener != null) {
            fusedLocationProviderClient.removeLocationUpdates(focusedLocationListener);
            // Cleared so that registerForUpdates can register again later.
            focusedLocationListener = null;
        }
    }

    public boolean isGPSEnabled() {
        // GPS counts as enabled only when a GPS provider exists on the device and it is also
        // switched on.
        return this.locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                && this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public Location getLastKnowLocation() {
        return lastKnowLocation;
    }
}
