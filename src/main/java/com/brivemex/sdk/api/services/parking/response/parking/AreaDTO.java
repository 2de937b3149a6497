/*
 * Serializable area record, with a Type enum for its kind, a path string, a booking flag and an
 * optional coordinates array. The latitude and longitude getters read that array and fall back to
 * 0.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import java.io.Serializable;

public class AreaDTO implements Serializable {

    public enum Type {
        GENERIC,
        COMPANY,
        SITE,
        PARKING,
        AREA,
        LOCATION
    }

    private String id;

    private String address;

    private String name;

    private String shortName;

    private String path;

    private Type type;

    private Double[] coordinates;

    private boolean bookingAllowed;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns 0 unless the array has exactly two entries and the first is non-null. For example,
     * [48.8, 2.3] gives 48.8, while a three-element array gives 0, unlike ParkingDTO, which
     * accepts two or more.
     */
    public double getLatitude() {
        return coordinates != null
                && coordinates.length == 2
                && (coordinates[0]) != null ? ((coordinates[0])) : 0;
    }

    /**
     * Uses the same rule for index 1, so [48.8, null] gives 0 here even though latitude is set. A
     * 0 result therefore does not prove the array is missing.
     */
    public double getLongitude() {
        return coordinates != null
                && coordinates.length == 2
                && coordinates[1] != null ? (coordinates[1]) : 0;
    }

    public boolean isBookingAllowed() {
        return bookingAllowed;
    }

    public Type getType() {
        return type;
    }
}
