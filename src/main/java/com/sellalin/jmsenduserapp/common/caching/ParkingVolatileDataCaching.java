/*
 * Keeps a shared, in-memory map from parking id to the latest ParkingCacheRecord, holding
 * short-lived values such as occupancy, distance and travel duration. Writes go through put, which
 * stores a record for a new id directly but merges with an existing record only when the incoming
 * one was inserted later. Reads go through get, which removes and hides a record once it is more
 * than one minute old. When coordinates are given, get also removes a record that is more than
 * 2000 meters from the coordinates stored with it. Callers share one instance from getInstance
 * until destroyInstance discards it.
 */
package com.sellalin.jmsenduserapp.common.caching;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sellalin.jmsenduserapp.model.business.parking.ParkingCacheRecord;
import com.sellalin.jmsenduserapp.model.business.parking.ParkingOccupancy;
import com.sellalin.jmsenduserapp.utils.DistanceCalculator;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * This class has the role to keep
 * volatile data like occupancy of a specific parking
 * or distance from specific coordinates
 *
 */

public class ParkingVolatileDataCaching {
    /**
     * A record stays valid for one minute after its insertion time, as checked in
     * isExpiredBecauseTimeLimit.
     */
    private static final int VALUE_EXPIRATION_TIME_IN_MINUTES = 1;
    /**
     * This is the largest allowed distance between the query coordinates and the record's stored
     * coordinates; a distance of exactly 2000 still counts as valid.
     */
    private static final int VALUE_EXPIRATION_DISTANCE_IN_METERS = 2000;
    /**
     * The shared instance is created lazily and set back to null by destroyInstance, so the next
     * getInstance call starts with an empty map.
     */
    private static ParkingVolatileDataCaching instance;
    private Map<String, ParkingCacheRecord> dataSet;

    private ParkingVolatileDataCaching() {
        dataSet = new HashMap<>();
    }

    public static ParkingVolatileDataCaching getInstance() {
        if (instance == null) {
            instance = new ParkingVolatileDataCaching();
        }
        return instance;
    }

    /**
     * A record for an unseen id is stored as given. For a known id, the stored and incoming
     * records are merged, or the incoming one is dropped if it is not newer.
     */
    public void put(@NonNull ParkingCacheRecord record) {
        if (dataSet.containsKey(record.getParkingId())) {
            updateCachedRecord(record);
        } else {
            cacheRecord(record);
        }
    }

    public static void destroyInstance() {
        instance = null;
    }

    @Nullable
    public ParkingCacheRecord get(String companyId) {
        // Without coordinates, only the one-minute age check applies.
        return get(companyId, null, null);
    }

    @Nullable
    public ParkingCacheRecord get(@NonNull String companyId, @Nullable Double latitude, @Nullable Double longitude) {
        ParkingCacheRecord companyCachedRecord = dataSet.get(companyId);
        // A record that is found but expired is removed here, so it can no longer be returned or
        // merged into later; removing an absent key does nothing.
        if (companyCachedRecord == null || isCachedRecordExpired(companyCachedRecord, latitude, longitude)) {
            purgeRecordFromCache(companyId);
            companyCachedRecord = null;
        }
        return companyCachedRecord;
    }

    private void purgeRecordFromCache(@NonNull String companyId) {
        dataSet.remove(companyId);
    }

    private boolean isCachedRecordExpired(@NonNull ParkingCacheRecord companyCachedRecord, @Nullable Double latitude, @Nullable Double longitude) {
        return (isExpiredBecauseTimeLimit(companyCachedRecord) || isExpiredBecauseDistanceLimit(companyCachedRecord, latitude, longitude));
    }

    private boolean isExpiredBecauseDistanceLimit(ParkingCacheRecord companyCachedRecord, @Nullable Double latitude, @Nullable Double longitude) {
        boolean expired = false;
        // Both coordinates are needed. If either is null, the distance check is skipped and the
        // record is judged by age alone.
        if (latitude != null && longitude != null) {
            try {
                // Reading the cached record's coordinates throws when it has none, which leaves
                // expired as false.
                double distance = DistanceCalculator.getDistanceInMeters(companyCachedRecord.getLatitude(), companyCachedRecord.getLongitude(), latitude, longitude);
                // For example, a record queried 2500 m from its stored point expires, while one
                // queried 1500 m away is kept.
                expired = distance > VALUE_EXPIRATION_DISTANCE_IN_METERS;
            } catch (ParkingCacheRecord.NoCoordinateProvidedException ignore) {
                // here no coordinates are provided so no need to check with location
            }
        }
        return expired;
    }

    private boolean isExpiredBecauseTimeLimit(@NonNull ParkingCacheRecord companyCachedRecord) {
        // For example, a record inserted at time T is still valid at T plus 30 seconds, and it is
        // expired at T plus 61 seconds because T plus one minute is then before now.
        return companyCachedRecord.getInsertionDateTime()
                .plusMinutes(VALUE_EXPIRATION_TIME_IN_MINUTES)
                .isBefore(new DateTime());
    }

    public static int getValueExpirationTimeInMinutes() {
        return VALUE_EXPIRATION_TIME_IN_MINUTES;
    }

    public static int getValueExpirationDistanceInMeters() {
        return VALUE_EXPIRATION_DISTANCE_IN_METERS;
    }

    private void updateCachedRecord(@NonNull ParkingCacheRecord newRecord) {
        ParkingCacheRecord oldRecord = dataSet.get(newRecord.getParkingId());
        // Equal insertion times do not count as older, so in that case the incoming record is
        // dropped and the stored one is kept.
        if (isCachedRecordOlderThan(oldRecord, newRecord)) {
            Timber.d("put: cache HIT putting " + newRecord);
            ParkingCacheRecord mergedRecord = mergeRecords(oldRecord, newRecord);
            cacheRecord(mergedRecord);
            Timber.d("put: record updated");
        } else {
            Timber.w("updateCachedRecord: a old record try to update a newer one");
        }
    }

    private void cacheRecord(@NonNull ParkingCacheRecord record) {
        dataSet.put(record.getParkingId(), record);
    }

    @NonNull
    private ParkingCacheRecord mergeRecords(@NonNull ParkingCacheRecord oldRecord, @NonNull ParkingCacheRecord newRecord) {
        ParkingCacheRecord merge = new ParkingCacheRecord(oldRecord.getParkingId());
        // The merged record gets a fresh insertion time, which restarts its one-minute expiry.
        merge.setInsertionDateTime(new DateTime());
        // Occupancy, distance and duration each take the incoming value when it is non-null and
        // otherwise the stored one; a field that is null in both records stays unset.
        ParkingOccupancy occupancy = getMergedOccupancy(oldRecord, newRecord);
        if (occupancy != null) {
            merge.setOccupancy(occupancy);
        }
        String distance = getMergedDistance(oldRecord, newRecord);
        if (distance != null) {
            merge.setDistance(distance);
        }
        String duration = getMergedDuration(oldRecord, newRecord);
        if (duration != null) {
            merge.setDuration(duration);
        }
        // Coordinates keep the stored record's pair and fall back to the incoming pair; if neither
        // record has coordinates, the merged record has none.
        try {
            double latitude = getMergedLatitude(oldRecord, newRecord);
            double longitude = getMergedLongitude(oldRecord, newRecord);
            merge.setCoordinates(latitude, longitude);
        } catch (ParkingCacheRecord.NoCoordinateProvidedException ignore) {
            // no coordinate to calculate latitude and longitude
        }
        return merge;
    }

    private double getMergedLatitude(@NonNull ParkingCacheRecord oldRecord, @NonNull ParkingCacheRecord newRecord) throws ParkingCacheRecord.NoCoordinateProvidedException {
        double latitude;
        // If the stored record has no coordinates, getLatitude throws and the incoming record is
        // used instead; if that also throws, the exception passes up to mergeRecords.
        try {
            latitude = oldRecord.getLatitude();
        } catch (ParkingCacheRecord.NoCoordinateProvidedException e) {
            latitude = newRecord.getLatitude();
        }
        return latitude;
    }

    private double getMergedLongitude(@NonNull ParkingCacheRecord oldRecord, @NonNull ParkingCacheRecord newRecord) throws ParkingCacheRecord.NoCoordinateProvidedException {
        double longitude;
        try {
            longitude = oldRecord.getLongitude();
        } catch (ParkingCacheRecord.NoCoordinateProvidedException e) {
            longitude = newRecord.getLongitude();
        }
        return longitude;
    }

    private String getMergedDuration(@NonNull ParkingCacheRecord oldRecord, @NonNull ParkingCacheRecord newRecord) {
        return newRecord.getDuration() != null ? newRecord.getDuration() : oldRecord.getDuration() != null ? oldRecord.getDuration() : null;
    }

    private String getMergedDistance(@NonNull ParkingCacheRecord oldRecord, @NonNull ParkingCacheRecord newRecord) {
        return newRecord.getDistance() != null ? newRecord.getDistance() : oldRecord.getDistance() != null ? oldRecord.getDistance() : null;
    }

    private ParkingOccupancy getMergedOccupancy(@NonNull ParkingCacheRecord oldRecord, @NonNull ParkingCacheRecord newRecord) {
        return newRecord.getOccupancy() != null ? newRecord.getOccupancy() : oldRecord.getOccupancy() != null ? oldRecord.getOccupancy() : null;
    }

    private boolean isCachedRecordOlderThan(@NonNull ParkingCacheRecord companyCachedRecord, @NonNull ParkingCacheRecord record) {
        // Returns true only when the stored record was inserted strictly before the incoming one.
        return companyCachedRecord.getInsertionDateTime().isBefore(record.getInsertionDateTime());
    }
}
