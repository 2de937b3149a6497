/*
 * Bundles a site, an area, a place count, an event and a bundle identifier, all set once in the
 * constructor.
 */
package com.brivemex.sdk.api.services.parking.request;

public class CreateBookingForEventRequest {
    private String siteId;
    private String areaId;
    /**
     * An Integer, so a null argument stays null here.
     */
    private Integer places;
    private String eventId;
    private String bundleId;

    public CreateBookingForEventRequest (String jwSiteId, String areaId, Integer places, String eventId, String bundleId) {
        this.siteId = jwSiteId;
        this.areaId = areaId;
        this.places = places;
        this.eventId = eventId;
        this.bundleId = bundleId;
    }
}
