/*
 * Wraps one site identifier from jwSiteId, returned unchanged by getJWSiteId.
 */
package com.brivemex.sdk.api.services.parking.request;

public class DeleteParkingRatingRequest {
    private String siteId;

    public DeleteParkingRatingRequest(String jwSiteId) {
        this.siteId = jwSiteId;
    }

    public String getJWSiteId() {
        return siteId;
    }
}
