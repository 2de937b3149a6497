/*
 * Answers requests for a parking's occupancy and for its road distance and duration from the user,
 * using the shared ParkingVolatileDataCaching first and a remote source otherwise. Each fetched
 * value is wrapped in a new ParkingCacheRecord and put into the cache, where it merges with any
 * record already there. The record is then handed to the caller's OnDataListener. Each branch
 * answers through the listener, passing null when the feature is off, a fetch fails or no location
 * is known. Occupancy results are delivered on the Android main thread.
 */
package com.sellalin.jmsenduserapp.common.caching;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.aroundme.model.Location;
import com.sellalin.jmsenduserapp.model.business.parking.Parking;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingCacheRecord;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingOccupancy;
import com.sellalin.jmsenduserapp.utils.AvailableFeaturesChecker;
import com.sellalin.jmsenduserapp.utils.DistanceFormatter;
import com.brivemex.sdk.api.services.parking.ParkingServiceDao;
import com.brivemex.sdk.api.services.parking.asynctask.RoadDistanceAsyncTask;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingStatusResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ParkingVolatileDataProvider {

    private final ParkingServiceDao parkingService;
    private final ParkingVolatileDataCaching cache;

    public ParkingVolatileDataProvider(@NonNull ParkingVolatileDataCaching cache, @NonNull ParkingServiceDao parkingService) {
        this.cache = cache;
        this.parkingService = parkingService;
    }

    public void getOccupancy(@NonNull Parking parking, @NonNull final OnDataListener callback) {
        // Real-time status must be enabled app-wide and allowed for this parking; otherwise the
        // listener gets null with no cache lookup and no request.
        if (!AvailableFeaturesChecker.INSTANCE.isRealTimeStatusEnabled()) {
            callback.onDataProvided(null);
            return;
        }

        if (!(parking.isOccupancyAllowed() == Boolean.TRUE)) {
            callback.onDataProvided(null);
            return;
        }

        final String jwParkingId = parking.getJWParkingId();
        // The lookup uses no location, so only the one-minute age limit can expire the record. A
        // cached record without occupancy, such as one holding only distances, still triggers a
        // fetch.
        ParkingCacheRecord cachedRecord = getParkingCacheRecord(jwParkingId);
        if (cachedRecord != null && cachedRecord.getOccupancy() != null) {
            callback.onDataProvided(cachedRecord);
        } else {
            parkingService.getParkingStatus(jwParkingId)
                    // fetch from network layer
                    .subscribeOn(Schedulers.io())
                    // handle result in main thread
                    .observeOn(AndroidSchedulers.mainThread())
                    // subscribe to event change
                    .subscribe(new Consumer<ParkingStatusResponse>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull ParkingStatusResponse parkingStatusResponse) throws Exception {
                            // The new record carries only occupancy, and the listener receives
                            // this record, not the merged one stored in the cache.
                            ParkingCacheRecord record = new ParkingCacheRecord(jwParkingId);
                            record.setOccupancy(new ParkingOccupancy(parkingStatusResponse.item.getOccupancy()));
                            cache.put(record);
                            callback.onDataProvided(record);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            Timber.d("onErrorResponse() called with: error = [" + throwable + "]");
                            // Failures are logged and reported as null, so the listener cannot
                            // tell an error apart from disabled occupancy.
                            callback.onDataProvided(null);
                        }
                    });
        }
    }

    public void getDistances(@NonNull final Parking parking, @Nullable final Location location, @NonNull String googleApiKey, @NonNull final OnDataListener callback) {
        // Passing the location lets the cache drop a record whose stored coordinates are more than
        // 2000 meters away from it.
        ParkingCacheRecord cachedRecord = getParkingCacheRecord(parking.getJWParkingId(), location);
        // A cached distance or a cached duration alone is enough for a cache hit.
        if (cachedRecord != null && (cachedRecord.getDuration() != null || cachedRecord.getDistance() != null)) {
            callback.onDataProvided(cachedRecord);
        } else {
            if (location != null) {
                RoadDistanceAsyncTask downloadTask = new RoadDistanceAsyncTask();
                // init callback for download task
                downloadTask.setRoadDistanceCallback(new RoadDistanceAsyncTask.RoadDistanceResponse() {

                    @Override
                    public void postResult(String result, String duration) {

                        ParkingCacheRecord record = new ParkingCacheRecord(parking.getJWParkingId());
                        if (result != null) {
                            record.setDistance(result);
                        }
                        if (duration != null) {
                            record.setDuration(duration);
                        }
                        // The record stores the user's origin coordinates, not the parking's, so
                        // later lookups measure how far the user has moved since the distance was
                        // computed.
                        record.setCoordinates(location.getLatitude(), location.getLongitude());
                        cache.put(record);
                        callback.onDataProvided(record);
                    }
                });

                // init url to get distance to parking
                String origin = location.getLatitude() + "," + location.getLongitude();
                String destination = parking.getLatitude() + "," + parking.getLongitude();
                // The request asks for driving directions between the two latitude,longitude
                // pairs, in imperial or metric units depending on the distance formatter setting.
                String url = "https://maps.googleapis.com/maps/api/directions/json?"
                        + "origin=" + origin + "&" + "destination="
                        + destination + "&mode=driving&units="
                        + (DistanceFormatter.INSTANCE.useMiles() ? "imperial" : "metric")
                        + "&sensor=true&key="
                        + googleApiKey;
                downloadTask.execute(url);
            } else {
                // location is null so we cannot query for distances
                Timber.w("getDistances: cannot query for distances without location");
                callback.onDataProvided(null);
            }
        }
    }

    private ParkingCacheRecord getParkingCacheRecord(String id) {
        return cache.get(id);
    }

    private ParkingCacheRecord getParkingCacheRecord(String id, @Nullable Location location) {
        // Without a location, only the age limit applies.
        return location != null ? cache.get(id, location.getLatitude(), location.getLongitude()) : cache.get(id);
    }

    public interface OnDataListener {
        void onDataProvided(@Nullable ParkingCacheRecord record);
    }
}
