/*
 * Pairs a site identifier with a numeric product profile; only the site has a getter.
 */
package com.brivemex.sdk.api.services.parking.request;

public class BuySeasonalRequest {
    private String siteId;
    /**
     * A primitive long, so it can never be null and defaults to 0.
     */
    private long productProfileId;

    public BuySeasonalRequest(String jwSiteId, long productProfileId) {
        this.siteId = jwSiteId;
        this.productProfileId = productProfileId;
    }

    public String getJwSiteId() {
        return siteId;
    }
}
