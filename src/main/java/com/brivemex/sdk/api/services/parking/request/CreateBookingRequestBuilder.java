package com.brivemex.sdk.api.services.parking.request;

/**
 * Defaults are empty strings for both ids and one place, while both dates stay null until set;
 * build performs no validation.
 */
public class CreateBookingRequestBuilder {
    private String areaId = "";
    private String jwParkingId = "";
    private Integer places = 1;
    private Long entryDate;
    private Long exitDate;

    public CreateBookingRequestBuilder(){
    }

    /**
     * Set the value for JWParkingId to JW
     * @param jwParkingId param to set value
     * @return this
     */
    public CreateBookingRequestBuilder setJWParkingId(String jwParkingId){
        this.jwParkingId = jwParkingId;
        return this;
    }

    /**
     * Set the value for areaId to JW
     * @param areaId param to set value
     * @return this
     */
    public CreateBookingRequestBuilder setAreaId(String areaId){
        this.areaId = areaId;
        return this;
    }

    /**
     * Set the value for Places to JW
     * @param places param to set value
     * @return this
     */
    public CreateBookingRequestBuilder setPlaces(Integer places){
        this.places = places;
        return this;
    }

    /**
     * Set the value for EntryDate to JW
     * @param entryDate param to set value
     * @return this
     */
    public CreateBookingRequestBuilder setEntryDate(Long entryDate){
        this.entryDate = entryDate;
        return this;
    }

    /**
     * Set the value for ExitDate to JW
     * @param exitDate param to set value
     * @return this
     */
    public CreateBookingRequestBuilder setExitDate(Long exitDate){
        this.exitDate = exitDate;
        return this;
    }

    /**
     * Build the CreateBookingRequest
     * @return CreateBookingRequest
     */
    public CreateBookingRequest build(){
        // The builder's jwParkingId becomes the request's siteId, since it is passed as the first
        // constructor argument.
        return new CreateBookingRequest(jwParkingId, areaId, places, entryDate, exitDate);
    }

}
