/*
 * Cache entry keyed by parking id that records when it was created and can also hold coordinates,
 * distance and duration strings, and a ParkingOccupancy. The coordinate getters throw the nested
 * checked exception until setCoordinates has supplied both values, while the other optional
 * getters simply return null.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.joda.time.DateTime;

public class ParkingCacheRecord {

    @NonNull
    private String parkingId;
    @NonNull
    private DateTime insertionDateTime;

    @Nullable
    private Double latitude;
    @Nullable
    private Double longitude;

    @Nullable
    private String distance;
    @Nullable
    private String duration;

    @Nullable
    private ParkingOccupancy occupancy;

    /**
     * Stamps the insertion time with the current moment; setInsertionDateTime can overwrite it
     * afterwards.
     */
    public ParkingCacheRecord(@NonNull String parkingId) {
        this.parkingId = parkingId;
        this.insertionDateTime = new DateTime();
    }

    /**
     * Equal only to another record of exactly the same class with the same parkingId; coordinates,
     * occupancy and timestamps are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj != null && getClass() == obj.getClass()))
            return false;

        ParkingCacheRecord other = (ParkingCacheRecord) obj;
        return parkingId.equals(other.getParkingId());
    }

    /**
     * Sets both values together, so latitude and longitude are either both present or both absent.
     */
    public void setCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Throws rather than returning a default, because the primitive return type cannot express
     * absence.
     */
    public double getLatitude() throws NoCoordinateProvidedException {
        if (latitude == null)
            throw new NoCoordinateProvidedException("No coordinate was provided, so is not possible return the latitude");

        return latitude;
    }

    public double getLongitude() throws NoCoordinateProvidedException {
        if (longitude == null)
            throw new NoCoordinateProvidedException("No coordinate was provided, so is not possible return the longitude");

        return longitude;
    }
    public void setDistance(@NonNull String distance) {
        this.distance = distance;
    }

    public void setDuration(@NonNull String duration) {
        this.duration = duration;
    }

    @Nullable
    public String getDistance() {
        return distance;
    }

    @Nullable
    public String getDuration() {
        return duration;
    }

    public void setInsertionDateTime(@NonNull DateTime insertionDateTime) {
        this.insertionDateTime = insertionDateTime;
    }



    public void setOccupancy(@NonNull ParkingOccupancy occupancy) {
        this.occupancy = occupancy;
    }

    @Nullable
    public ParkingOccupancy getOccupancy() {
        return occupancy;
    }

    @NonNull
    public String getParkingId() {
        return parkingId;
    }

    @NonNull
    public DateTime getInsertionDateTime() {
        return insertionDateTime;
    }


    /**
     * An inner, non-static class, so creating one needs an enclosing ParkingCacheRecord instance,
     * as the getters have.
     */
    public class NoCoordinateProvidedException extends Exception {
        public NoCoordinateProvidedException() {
            this("No coordinate was provided");
        }

        NoCoordinateProvidedException(String message) {
            super(message);
        }


    }
}
