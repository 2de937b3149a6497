/*
 * Holds one card of a seasonal pass: its number, id, media type and the access identifiers that
 * tie it to parkings. These are set once through the Builder and read through getters. Seasonal
 * walks the identifier list for search and installation lookups, so a card used there needs a
 * non-null list.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import java.util.List;

public class SeasonalCard {
    private String cardNumber;
    private Long janusSeasonalCardId;
    private MediaType mediaType;
    /**
     * Kept by reference as passed to the builder, not copied.
     */
    private List<AccessIdentifier> accessIdentifiers;

    private SeasonalCard(Builder builder) {
        cardNumber = builder.cardNumber;
        janusSeasonalCardId = builder.janusSeasonalCardId;
        mediaType = builder.mediaType;
        accessIdentifiers = builder.accessIdentifiers;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Long getJanusSeasonalCardId() {
        return janusSeasonalCardId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public List<AccessIdentifier> getAccessIdentifiers() {
        return accessIdentifiers;
    }

    public enum MediaType {
        /**
         * JUNGLE_PASS is the type Seasonal filters on when it looks up JP access identifiers.
         */
        PROXIMITY, LICENSE_PLATE, LONG_RANGE, MAG_STRIPE, JUNGLE_PASS
    }

    public static final class Builder {
        private String cardNumber;
        private Long janusSeasonalCardId;
        private MediaType mediaType;
        private List<AccessIdentifier> accessIdentifiers;

        public Builder cardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder janusSeasonalCardId(Long janusSeasonalCardId) {
            this.janusSeasonalCardId = janusSeasonalCardId;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder accessIdentifiers(List<AccessIdentifier> accessIdentifiers) {
            this.accessIdentifiers = accessIdentifiers;
            return this;
        }

        public SeasonalCard build() {
            return new SeasonalCard(this);
        }
    }
}
