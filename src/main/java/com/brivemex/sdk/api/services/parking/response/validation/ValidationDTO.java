/*
 * Read-only record of one validation applied to a ticket, mapped from JSON with Gson. It holds the
 * ticket identifier, a numeric timestamp, an offset, an optional note, the applied DiscountDTO, a
 * media type and a status.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

import com.google.gson.annotations.SerializedName;
import com.brivemex.sdk.api.services.parking.MediaType;

public class ValidationDTO {
    private String id;
    private String ticketIdentifier;
    private long timestamp;

    /**
     * Read from the JSON key managementSystemGmt; as a primitive int it stays 0 when the key is
     * absent.
     */
    @SerializedName("managementSystemGmt")
    private int gmt;
    private String note;
    private DiscountDTO discount;
    private MediaType mediaType;
    private Status status;

    public String getId() {
        return id;
    }

    public String getTicketIdentifier() {
        return ticketIdentifier;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getGmt() {
        return gmt;
    }

    public String getNote() {
        return note;
    }

    public DiscountDTO getDiscount() {
        return discount;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * No SerializedName here, so Gson matches JSON values by the constant names exactly.
     */
    public enum Status {
        VALIDATED, USED, PAYED, CREATED, VOID
    }
}
