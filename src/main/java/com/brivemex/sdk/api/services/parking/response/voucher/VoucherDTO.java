/*
 * Read-only voucher record mapped from JSON with Gson, linking a parking by id and name to a
 * validity window, a status, a discount, a code image URL, a media type and a voucher code.
 * Validity and audit times are kept as raw strings, and nothing in this class parses or compares
 * them. The nested Status and MediaType enums are separate from VoucherStatus and from the
 * parking-level MediaType.
 */
package com.brivemex.sdk.api.services.parking.response.voucher;

import com.google.gson.annotations.SerializedName;

/**
 * Voucher details for a parking
 */
public class VoucherDTO {

    private String id;

    private String parkingId;

    private String parkingName;

    /**
     * Kept as text exactly as received; a caller must parse it before comparing it with
     * startValidity.
     */
    private String endValidity;

    private String startValidity;

    private Status status;

    private DiscountDTO discount;

    private String codeImageUrl;

    private MediaType mediaType;

    private String voucherCode;

    private String updatedAt;

    private String createdAt;

    public String getId() {
        return id;
    }

    public String getParkingId() {
        return parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getEndValidity() {
        return endValidity;
    }

    public String getStartValidity() {
        return startValidity;
    }

    public Status getStatus() {
        return status;
    }

    public DiscountDTO getDiscount() {
        return discount;
    }

    public String getCodeImageUrl() {
        return codeImageUrl;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Each constant's serialized name equals its own name, so only the exact uppercase strings
     * map.
     */
    public enum Status {
        @SerializedName("USED")
        USED,
        @SerializedName("PRINTED")
        PRINTED,
        @SerializedName("EXPIRED")
        EXPIRED
    }

    /**
     * Separate from the parking-level MediaType used by ValidationDTO, and QR_CODE is its only
     * constant.
     */
    public enum MediaType {
        @SerializedName("QR_CODE")
        QR_CODE
    }
}
