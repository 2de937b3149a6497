/*
 * One entry of a pass history: its detail status, creation date and timestamp as strings, an int
 * GMT value for the management system, the media type, the plate and the parking. The media type
 * reuses TransientCardDTO.MediaType and the status reuses TicketDetailStateDTO, so changes to
 * those enums affect how entries here are read.
 */
package com.brivemex.sdk.api.services.parking.response.transientcard;

import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO;

public class MyJunglePassHistoryItemDTO {

    private TicketDetailStateDTO status;
    private String creationDate;
    private String timestamp;
    private int managementSystemGmt;
    private TransientCardDTO.MediaType mediaType;
    private String plate;
    private ParkingDTO parking;

    public TicketDetailStateDTO getStatus() {
        return status;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getManagementSystemGmt() {
        return managementSystemGmt;
    }

    public TransientCardDTO.MediaType getMediaType() {
        return mediaType;
    }

    public String getPlate() {
        return plate;
    }

    public ParkingDTO getParking() {
        return parking;
    }
}
