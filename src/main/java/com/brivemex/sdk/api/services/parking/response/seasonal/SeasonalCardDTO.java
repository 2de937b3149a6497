/*
 * Describes one card under a seasonal contract: its number, a numeric card id, the media kind, and
 * its list of access identifiers, each tied to an area and a parking.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeasonalCardDTO {

    /**
     * Annotation values equal the constant names, yet parsing follows the annotation, so a renamed
     * constant still reads its old string; strings not listed give null.
     */
    @SuppressWarnings("unused")
    public enum MediaType {
        @SerializedName("PROXIMITY")
        PROXIMITY,
        @SerializedName("LICENSE_PLATE")
        LICENSE_PLATE,
        @SerializedName("LONG_RANGE")
        LONG_RANGE,
        @SerializedName("MAG_STRIPE")
        MAG_STRIPE,
        @SerializedName("JUNGLE_PASS")
        JUNGLE_PASS
    }

    @SuppressWarnings("unused")
    private String cardNumber;

    @SuppressWarnings("unused")
    private Long janusSeasonalCardId;

    @SuppressWarnings("unused")
    private MediaType mediaType;

    @SuppressWarnings("unused")
    private List<AccessIdentifierDTO> accessIdentifiers;


    public String getCardNumber() {
        return cardNumber;
    }

    public Long getJanusSeasonalCardId() {
        return janusSeasonalCardId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public List<AccessIdentifierDTO> getAccessIdentifiers() {
        return accessIdentifiers;
    }
}
