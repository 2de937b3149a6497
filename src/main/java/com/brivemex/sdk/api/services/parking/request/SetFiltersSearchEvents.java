/*
 * Mutable, Serializable search filter for events, filled through setters.
 */
package com.brivemex.sdk.api.services.parking.request;

import java.io.Serializable;

public class SetFiltersSearchEvents implements Serializable {
    private double latitude;
    private double longitude;
    /**
     * Starts as a Radius with from and to both 0; setRadius may replace it, even with null.
     */
    private Radius radius = new Radius();
    private String search;
    private String distanceType;
    /**
     * Starts with entry and exit dates of 0 until replaced or set.
     */
    private BookingDates bookingDates = new BookingDates();


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(Radius radius) {
        this.radius = radius;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setDistanceType(String distanceType) {
        this.distanceType = distanceType;
    }

    public void setBookingDates(BookingDates bookingDates) {
        this.bookingDates = bookingDates;
    }

    /**
     * Static and Serializable, so a whole filter, nested objects included, can be serialized.
     */
    public static class BookingDates implements Serializable{
        /**
         * Primitive longs, so an unset date reads 0 rather than null.
         */
        private long entryDate;
        private long exitDate;

        public void setEntryDate(long entryDate) {
            this.entryDate = entryDate;
        }

        public void setExitDate(long exitDate) {
            this.exitDate = exitDate;
        }
    }

    /**
     * Int bounds that default to 0; nothing checks that from is at most to.
     */
    public static class Radius implements Serializable{
        private int from;
        private int to;

        public void setFrom(int from) {
            this.from = from;
        }

        public void setTo(int to) {
            this.to = to;
        }
    }
}
