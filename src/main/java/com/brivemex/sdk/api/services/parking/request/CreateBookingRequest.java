/*
 * Holds the booking data that CreateBookingRequestBuilder gathers, with no getters.
 */
package com.brivemex.sdk.api.services.parking.request;

public class CreateBookingRequest {
    private String siteId = "";
    private String areaId = "";
    private Integer places = 1;
    private Long entryDate;
    private Long exitDate;

    /**
     * Protected, so CreateBookingRequestBuilder.build in this package creates it; the field
     * initialisers "" and 1 are always overwritten here, so null arguments stay null.
     */
    protected CreateBookingRequest(String jwSiteId, String areaId, Integer places, Long entryDate, Long exitDate) {
        this.siteId = jwSiteId;
        this.areaId = areaId;
        this.places = places;
        this.entryDate = entryDate;
        this.exitDate = exitDate;
    }
}
