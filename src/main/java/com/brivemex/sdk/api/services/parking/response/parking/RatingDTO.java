/*
 * Aggregate rating stored as primitives, so missing JSON values read as a 0.0 average and a 0
 * count.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

public class RatingDTO {
    private double ratingAverage;
    private int ratingCount;

    public double getRatingAverage() {
        return ratingAverage;
    }

    public int getRatingCount() {
        return ratingCount;
    }
}
