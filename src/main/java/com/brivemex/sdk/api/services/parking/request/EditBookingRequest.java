/*
 * Holds the fields of a booking edit, with only the booking identifier readable.
 */
package com.brivemex.sdk.api.services.parking.request;

public class EditBookingRequest {
    private String siteId = "";
    private String areaId = "";
    private Integer places = 1;
    private final String ticketId;
    private Long entryDate;
    private Long exitDate;

    /**
     * Package-private and called by EditBookingRequestBuilder.build with the ticket identifier
     * first.
     */
    EditBookingRequest(String jwBookingId, String jwSiteId, String areaId, Integer places, Long entryDate, Long exitDate) {
        this.ticketId = jwBookingId;
        this.siteId = jwSiteId;
        this.areaId = areaId;
        this.places = places;
        this.entryDate = entryDate;
        this.exitDate = exitDate;
    }

    /**
     * Returns ticketId under the jwBookingId name.
     */
    public String getJwBookingId() {
        return ticketId;
    }
}
