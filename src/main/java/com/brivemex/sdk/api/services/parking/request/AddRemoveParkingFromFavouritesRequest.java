/*
 * Wraps one site identifier, stored from jwSiteId and returned unchanged by getJWSiteId.
 */
package com.brivemex.sdk.api.services.parking.request;

public class AddRemoveParkingFromFavouritesRequest {
    private String siteId;

    public AddRemoveParkingFromFavouritesRequest(String jwSiteId) {
        this.siteId = jwSiteId;
    }

    public String getJWSiteId() {
        return siteId;
    }
}
