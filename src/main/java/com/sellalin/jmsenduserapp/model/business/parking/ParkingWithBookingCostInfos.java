/*
 * Extends Parking with a list of booking cost entries and adds two lookups over it: the cheapest
 * entry, and the entry for a given parking area. Its Builder extends Parking.Builder and passes
 * itself to the superclass constructor. It then sets bookingCostInfos directly on the new object,
 * since the private constructor does not copy that field.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

import java.util.List;

public class ParkingWithBookingCostInfos  extends Parking{

    private List<ParkingBookingCostInfo> bookingCostInfos;

    private ParkingWithBookingCostInfos(Builder builder) {
        super(builder);
    }

    public List<ParkingBookingCostInfo> getBookingCostInfos() {
        return bookingCostInfos;
    }

    /**
     * Scans the list once and keeps the entry with the strictly smallest cost value, so ties keep
     * the earliest: for costs 5.0, 3.0, 3.0 the second entry wins. Returns null when the list is
     * null or empty.
     */
    public ParkingBookingCostInfo getLowerBookingCostInfo() {
        ParkingBookingCostInfo bookingCostInfoLower = null;
        if (bookingCostInfos != null) {
            for (ParkingBookingCostInfo bookingCostInfo : bookingCostInfos) {
                if (bookingCostInfoLower == null || bookingCostInfo.getCost().getValue() < bookingCostInfoLower.getCost().getValue()) {
                    bookingCostInfoLower = bookingCostInfo;
                }
            }
        }
        return bookingCostInfoLower;
    }

    /**
     * Returns the first entry whose area id equals the area's id, or null when either input is
     * null or nothing matches.
     */
    public ParkingBookingCostInfo getBookingCostInfo(ParkingArea parkingArea) {
        if (bookingCostInfos == null || parkingArea == null) {
            return null;
        }

        for (ParkingBookingCostInfo bookingCostInfo : bookingCostInfos) {
            if (bookingCostInfo.getAreadId().equals(parkingArea.getId())) {
                return bookingCostInfo;
            }
        }

        return null;
    }

    public static class Builder extends Parking.Builder {
        private List<ParkingBookingCostInfo> bookingCostInfos;

        public ParkingWithBookingCostInfos.Builder setBookingCostInfos(List<ParkingBookingCostInfo> bookingCostInfos) {
            this.bookingCostInfos = bookingCostInfos;
            return this;
        }

        @Override
        public ParkingWithBookingCostInfos build() {
            // The Builder is nested in this class, so it can write the private field directly
            // after construction.
            ParkingWithBookingCostInfos parking = new ParkingWithBookingCostInfos(this);
            parking.bookingCostInfos = bookingCostInfos;

            return parking;
        }
    }


}
