/*
 * Describes a request to buy a seasonal contract profile at a searched parking, with request and
 * response times as strings, an optional timeout and an optional note.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class PendingSeasonalDTO {

    /**
     * Has no annotations, so Gson matches the exact constant names: "PENDING" parses, while
     * "pending" gives null.
     */
    public enum Status {
        PENDING,
        ACCEPTED,
        DECLINED
    }

    private String id;

    private Status status;

    private SeasonalToBuyDTO contractProfile;

    private SearchedParkingDTO parking;

    @SerializedName("requestTimestamp")
    private String requestDate;

    @SerializedName("responseTimestamp")
    @Nullable
    private String responseDate;

    /**
     * A boxed Long, so null marks a missing timeout rather than zero.
     */
    @SerializedName("expireTimeout")
    @Nullable
    private Long expireTimeoutInSeconds;

    @Nullable
    private String note;

    public String getId() {
        return id;
    }

    public Status getStatus() {
        return status;
    }

    public SeasonalToBuyDTO getContractProfile() {
        return contractProfile;
    }

    public SearchedParkingDTO getParking() {
        return parking;
    }

    public String getRequestDate() {
        return requestDate;
    }

    @Nullable
    public String getResponseDate() {
        return responseDate;
    }

    @Nullable
    public Long getExpireTimeoutInSeconds() {
        return expireTimeoutInSeconds;
    }

    @Nullable
    public String getNote() {
        return note;
    }

}
