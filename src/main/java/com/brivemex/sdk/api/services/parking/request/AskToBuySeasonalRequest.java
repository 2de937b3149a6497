/*
 * Holds a site, a contract profile and a phone number; only the site is readable through a getter.
 */
package com.brivemex.sdk.api.services.parking.request;

public class AskToBuySeasonalRequest {
    private String contractProfileId;
    private String siteId;
    private String phoneNumber;

    /**
     * The id argument goes into contractProfileId, so argument order differs from field order.
     */
    public AskToBuySeasonalRequest(String jwSiteId, String id, String phoneNumber) {
        this.contractProfileId = id;
        this.siteId = jwSiteId;
        this.phoneNumber = phoneNumber;
    }

    public String getJWSiteId() {
        return siteId;
    }
}
