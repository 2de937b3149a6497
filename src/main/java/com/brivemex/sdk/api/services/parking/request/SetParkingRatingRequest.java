/*
 * Request body with the site id fixed at construction and a rating set later, which is 0 until
 * set.
 */
package com.brivemex.sdk.api.services.parking.request;

public class SetParkingRatingRequest {
    private String siteId;
    private int rating;

    public SetParkingRatingRequest(String jwSiteId) {
        this.siteId = jwSiteId;
    }

    public String geJWtSiteId() {
        return siteId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
