/*
 * Computes the great-circle distance between two latitude/longitude points given in degrees, using
 * the haversine formula on a sphere of radius 6371 km. The two public methods differ only in the
 * unit multiplier applied to the result.
 */
package com.sellalin.jmsenduserapp.utils;

public class DistanceCalculator {

    /**
     * Kilometres: metre results come from multiplying by 1000, not from a second radius.
     */
    private static final int EARTH_RADIUS = 6371;

    public static double getDistanceInMeters(final double latitudeStart, final double longitudeStart, final double latitudeEnd, final double longitudeEnd) {
        return calculateDistance(latitudeStart, longitudeStart, latitudeEnd, longitudeEnd, Unit.METER);
    }

    private static double calculateDistance(final double latitudeStart, final double longitudeStart, final double latitudeEnd, final double longitudeEnd, final Unit unit) {

        final Double latDistance = Math.toRadians(latitudeEnd - latitudeStart);
        final Double lonDistance = Math.toRadians(longitudeEnd - longitudeStart);
        final Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) +
                Math.cos(Math.toRadians(latitudeStart)) * Math.cos(Math.toRadians(latitudeEnd)) *
                        Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // c is the central angle in radians. For example, from (0, 0) to (1, 0), latDistance is
        // about 0.017453, a is about 0.0000762 and c is about 0.017453, giving about 111.19 km or
        // 111195 m.
        final Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return EARTH_RADIUS * c * getMultiplier(unit);
    }

    private static int getMultiplier(final Unit unit) {
        // Starts at 1, which serves the kilometre case because the radius is already in
        // kilometres.
        int multiplier = 1;
        switch (unit) {
            case KILOMETER:
                break;
            case METER:
                multiplier = 1000;
                break;
        }
        return multiplier;
    }

    public static double getDistanceInKilometers(final double latitudeStart, final double longitudeStart, final double latitudeEnd, final double longitudeEnd) {
        return calculateDistance(latitudeStart, longitudeStart, latitudeEnd, longitudeEnd, Unit.KILOMETER);
    }

    private enum Unit {
        METER,
        KILOMETER
    }
}
