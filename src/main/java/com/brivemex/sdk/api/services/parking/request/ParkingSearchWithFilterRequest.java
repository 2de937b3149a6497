/*
 * Describes a search around a point, within a radius, for a booking window, using two nested
 * holder objects created by the field initialisers.
 */
package com.brivemex.sdk.api.services.parking.request;

public class ParkingSearchWithFilterRequest {
    private Radius radius = new Radius();
    private BookingDates bookingDates = new BookingDates();
    private double latitude;
    private double longitude;

    public ParkingSearchWithFilterRequest(double latitude, double longitude, int kilometerRadius, Long entryDate, Long exitDate) {
        this.latitude = latitude;
        this.longitude = longitude;
        // The int widens to double in to, while from stays 0.0, so a radius of 5 gives a range
        // from 0.0 to 5.0.
        this.radius.to = kilometerRadius;
        this.bookingDates.entryDate = entryDate;
        this.bookingDates.exitDate = exitDate;
    }

    /**
     * Inner, not static, so each Radius is tied to its enclosing request.
     */
    public class Radius {
        private double from;
        private double to;
    }

    public class BookingDates {
        private Long entryDate;
        private Long exitDate;
    }
}
