package com.brivemex.sdk.api.services.parking.request;

/**
 * The defaults are empty strings for every id and one place; dates remain null unless set, and
 * build does not check anything.
 */
public class EditBookingRequestBuilder {
    private String areaId = "";
    private String ticketId = "";
    private String jwParkingId = "";
    private Integer places = 1;
    private Long entryDate;
    private Long exitDate;

    public EditBookingRequestBuilder(){
    }

    /**
     * Set the value for JWParkingId to JW
     * @param jwParkingId param to set value
     * @return this
     */
    public EditBookingRequestBuilder setJWParkingId(String jwParkingId){
        this.jwParkingId = jwParkingId;
        return this;
    }

    /**
     * Set the value for areaId to JW
     * @param areaId param to set value
     * @return this
     */
    public EditBookingRequestBuilder setAreaId(String areaId){
        this.areaId = areaId;
        return this;
    }

    /**
     * Set the value for JwTicketId to JW
     * @param jwTicketId param to set value
     * @return this
     */
    public EditBookingRequestBuilder setJwTicketId(String jwTicketId){
        this.ticketId = jwTicketId;
        return this;
    }

    /**
     * Set the value for Places to JW
     * @param places param to set value
     * @return this
     */
    public EditBookingRequestBuilder setPlaces(Integer places){
        this.places = places;
        return this;
    }

    /**
     * Set the value for EntryDate to JW
     * @param entryDate param to set value
     * @return this
     */
    public EditBookingRequestBuilder setEntryDate(Long entryDate){
        this.entryDate = entryDate;
        return this;
    }

    /**
     * Set the value for ExitDate to JW
     * @param exitDate param to set value
     * @return this
     */
    public EditBookingRequestBuilder setExitDate(Long exitDate){
        this.exitDate = exitDate;
        return this;
    }

    /**
     * Build the EditBookingRequest
     * @return EditBookingRequest
     */
    public EditBookingRequest build(){
        // The ticket id goes first and jwParkingId second, matching the EditBookingRequest
        // constructor's booking-then-site order.
        return new EditBookingRequest(ticketId, jwParkingId, areaId, places, entryDate, exitDate);
    }

}
