package com.sellalin.jmsenduserapp.model.synchronizer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Represents a one-time (aka transient) request to create a Transient Card.
 */
public class CreateTransientCard implements Serializable,
        com.brivemex.sdk.api.services.parking.request.CreateTransientCard {
    private final String id;
    private final String userId;
    private final String installationCode;
    private final String ticketIdentifier;
    private final String reference;
    /**
     * Kept beside creationDateGmtInMillis; the two are passed through unchanged and never
     * reconciled by this class.
     */
    private final Long creationDate;
    /**
     * Stored as a boxed Integer but returned as a primitive int, so a card built without this
     * value throws NullPointerException on getCreationDateGmtInMillis().
     */
    private final Integer creationDateGmtInMillis;
    /**
     * Null means no exit time is set; a zero given to the builder or setter is stored as null, so
     * callers never see 0 here.
     */
    @Nullable
    private Integer timeToExitInMinutes;
    /**
     * Not final, and setBinaryData keeps the caller's array as given, so later changes to that
     * array show through the getter.
     */
    private byte[] binaryData;
    private String mediaType;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    @NonNull
    @Override
    public String getInstallationCode() {
        return installationCode;
    }

    @NonNull
    @Override
    public String getTicketIdentifier() {
        return ticketIdentifier;
    }

    @NonNull
    @Override
    public String getMediaType() {
        return mediaType;
    }

    @NonNull
    @Override
    public String getReference() {
        return reference;
    }

    @NonNull
    @Override
    public Long getCreationDate() {
        return creationDate;
    }

    @Override
    public int getCreationDateGmtInMillis() {
        return creationDateGmtInMillis;
    }

    @Nullable
    @Override
    public Integer getTimeToExitInMinutes() {
        return timeToExitInMinutes;
    }

    @NonNull
    @Override
    public byte[] getBinaryData() {
        // Returns a fresh empty array when no data is set, which keeps the @NonNull contract;
        // callers cannot tell "unset" from "empty".
        return binaryData == null ? new byte[0] : binaryData;
    }

    /**
     * Convenience method for transforming timeToExitInMinutes to null when zero.
     */
    public void setTimeToExitInMinutes(@Nullable final Integer timeToExitInMinutes) {
        // Zero and null both end up as null, so set(0) followed by get() returns null rather than
        // 0. Negative values are kept as given.
        if (timeToExitInMinutes != null && timeToExitInMinutes == 0) {
            this.timeToExitInMinutes = null;
        } else {
            this.timeToExitInMinutes = timeToExitInMinutes;
        }
    }

    public void setBinaryData(byte[] binaryData) {
        this.binaryData = binaryData;
    }

    private CreateTransientCard(final Builder builder) {
        this.id = builder.id;
        this.userId = builder.userId;
        this.installationCode = builder.installationCode;
        this.ticketIdentifier = builder.ticketIdentifier;
        this.reference = builder.reference;
        this.creationDate = builder.creationDate;
        this.creationDateGmtInMillis = builder.creationDateGmtInMillis;
        this.timeToExitInMinutes = builder.timeToExitInMinutes;
        this.binaryData = builder.binaryData;
        this.mediaType = builder.mediaType;
    }

    /**
     * {@code CreateTransientCard} builder static inner class.
     */
    public static final class Builder {
        private String id;
        private String userId;
        private String installationCode;
        private String ticketIdentifier;
        private String reference;
        private Long creationDate;
        private Integer creationDateGmtInMillis;
        private Integer timeToExitInMinutes;
        private byte[] binaryData;
        private String mediaType;

        /**
         * Sets the {@code id} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code id} to set
         * @return a reference to this Builder
         */
        public Builder id(final String val) {
            this.id = val;
            return this;
        }

        /**
         * Sets the {@code userId} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code userId} to set
         * @return a reference to this Builder
         */
        public Builder userId(final String val) {
            this.userId = val;
            return this;
        }

        /**
         * Sets the {@code binaryData} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code binaryData} to set
         * @return a reference to this Builder
         */
        public Builder binaryData(final byte[] val) {
            this.binaryData = val;
            return this;
        }

        /**
         * Sets the {@code installationCode} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code installationCode} to set
         * @return a reference to this Builder
         */
        public Builder installationCode(final String val) {
            this.installationCode = val;
            return this;
        }

        /**
         * Sets the {@code ticketIdentifier} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code ticketIdentifier} to set
         * @return a reference to this Builder
         */
        public Builder ticketIdentifier(final String val) {
            this.ticketIdentifier = val;
            return this;
        }

        /**
         * Sets the {@code reference} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code reference} to set
         * @return a reference to this Builder
         */
        public Builder reference(final String val) {
            this.reference = val;
            return this;
        }

        /**
         * Sets the {@code creationDate} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code creationDate} to set
         * @return a reference to this Builder
         */
        public Builder creationDate(final Long val) {
            this.creationDate = val;
            return this;
        }

        /**
         * Sets the {@code creationDateGmtInMillis} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code creationDateGmtInMillis} to set
         * @return a reference to this Builder
         */
        public Builder creationDateGmtInMillis(final Integer val) {
            this.creationDateGmtInMillis = val;
            return this;
        }

        /**
         * Sets the {@code timeToExitInMinutes} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code timeToExitInMinutes} to set
         * @return a reference to this Builder
         */
        public Builder timeToExitInMinutes(@Nullable final Integer val) {
            // Same zero-to-null rule as the setter, so a card has the same timeToExitInMinutes
            // whether it was set while building or afterwards.
            if (val != null && val == 0) {
                this.timeToExitInMinutes = null;
            } else {
                this.timeToExitInMinutes = val;
            }

            return this;
        }

        /**
         * Sets the {@code mediaType} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code mediaType} to set
         * @return a reference to this Builder
         */
        public Builder mediaType(final String val) {
            this.mediaType = val;
            return this;
        }

        /**
         * Returns a {@code CreateTransientCard} built from the parameters previously set.
         *
         * @return a {@code CreateTransientCard} built with parameters of this {@code CreateTransientCard.Builder}
         */
        public CreateTransientCard build() {
            // Each call makes a new instance from the builder's current values; the binaryData
            // array is shared, not copied, between the builder and every card it builds.
            return new CreateTransientCard(this);
        }
    }
}
