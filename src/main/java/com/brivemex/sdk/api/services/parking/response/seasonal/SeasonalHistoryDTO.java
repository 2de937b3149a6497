/*
 * Records one event in a seasonal card's history: its status, timestamp strings, card, operation,
 * area and device ids, plate, amount with currency code, and the card's media type. The status
 * enum groups presence events, failed events and extra events as its comments mark them, and any
 * string not listed parses as null.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;

public class SeasonalHistoryDTO {

    @SuppressWarnings("unused")
    public enum StatusSeasonalHistory {
        // Presence Event
        @SerializedName("ENTERED")
        ENTERED,
        @SerializedName("EXITED")
        EXITED,
        @SerializedName("ISSUED")
        ISSUED,
        @SerializedName("FORCEDLY_ENTERED")
        FORCEDLY_ENTERED,
        @SerializedName("VALIDATED")
        VALIDATED,

        // Failed Event
        @SerializedName("NOT_ENTERED")
        NOT_ENTERED,
        @SerializedName("NOT_EXITED")
        NOT_EXITED,
        @SerializedName("DETECTED_BY_SYSTEM")
        DETECTED_BY_SYSTEM,

        // Extra Event
        @SerializedName("PAYED")
        PAYED,
        @SerializedName("FORCEDLY_EXITED")
        FORCEDLY_EXITED
    }

    /**
     * The primitive ints and the long below default to 0 when their keys are missing, so 0 can
     * mean absent.
     */
    private int janusSeasonalCardId;
    private String timestamp;
    private long janusVirtualCardId;
    /**
     * Holds an int offset exactly as sent; nothing here converts timestamps with it.
     */
    private int managementSystemGmt;
    private String result;
    /**
     * An int amount with a separate currency code; no decimal scaling happens here.
     */
    private int amount;
    private int operationId;
    private int areaId;
    private int deviceId;
    private String plate;
    private String currencyCode;
    private StatusSeasonalHistory status;
    private String updatedAt;
    private int presenceAreaId;
    /**
     * Reuses SeasonalCardDTO's enum, so its strings parse the same way.
     */
    private SeasonalCardDTO.MediaType mediaType;

    public StatusSeasonalHistory getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getJanusVirtualCardId() {
        return janusVirtualCardId;
    }

    public int getManagementSystemGmt() {
        return managementSystemGmt;
    }

    public int getPresenceAreaId() {
        return presenceAreaId;
    }

    public String getResult() {
        return result;
    }

    public int getAmount() {
        return amount;
    }

    public int getOperationId() {
        return operationId;
    }

    public int getJanusSeasonalCardId() {
        return janusSeasonalCardId;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getPlate() {
        return plate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public SeasonalCardDTO.MediaType getMediaType() {
        return mediaType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

}
