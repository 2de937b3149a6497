/*
 * Carries one history record of a seasonal card as plain values, filled through the Builder and
 * read back through getters with no further logic. Times stay as unparsed strings, amount and
 * currency code are kept apart, and the media type reuses SeasonalCard's enum. Fields never set on
 * the builder keep Java defaults: 0 for numbers and null for objects.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

import com.sellalin.jmsenduserapp.model.business.transientcard.DetailStatus;

public class SeasonalHistory {
    private DetailStatus status;
    /**
     * Kept as the raw string, with no parsing or time zone handling here.
     */
    private String timestamp;
    /**
     * Stored as an int, although the builder accepts a long.
     */
    private int janusVirtualCardId;
    private int managementSystemGmt;
    private int presenceAreaId;
    private String result;
    private int amount;
    private int operationId;
    private int janusSeasonalCardId;
    private int areaId;
    private int deviceId;
    private String plate;
    private String currencyCode;
    private SeasonalCard.MediaType mediaType;
    private String updatedAt;

    private SeasonalHistory(Builder builder) {
        status = builder.status;
        timestamp = builder.timestamp;
        // The cast keeps only the low 32 bits of the builder's long: 4294967297 becomes 1, and
        // 2147483648 becomes -2147483648.
        janusVirtualCardId = (int) builder.janusVirtualCardId;
        managementSystemGmt = builder.managementSystemGmt;
        presenceAreaId = builder.presenceAreaId;
        result = builder.result;
        amount = builder.amount;
        operationId = builder.operationId;
        janusSeasonalCardId = builder.janusSeasonalCardId;
        areaId = builder.areaId;
        deviceId = builder.deviceId;
        plate = builder.plate;
        currencyCode = builder.currencyCode;
        mediaType = builder.mediaType;
        updatedAt = builder.updatedAt;
    }

    public DetailStatus getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getJanusVirtualCardId() {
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

    public SeasonalCard.MediaType getMediaType() {
        return mediaType;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Each setter returns the builder for chaining. Setters called after build() do not alter
     * records already built, because the constructor copies each value at that moment.
     */
    public static class Builder {

        private DetailStatus status;
        private String timestamp;
        private long janusVirtualCardId;
        private int managementSystemGmt;
        private int presenceAreaId;
        private String result;
        private int amount;
        private int operationId;
        private int janusSeasonalCardId;
        private int areaId;
        private int deviceId;
        private String plate;
        private String currencyCode;
        private SeasonalCard.MediaType mediaType;
        private String updatedAt;

        public Builder setStatus(DetailStatus status) {
            this.status = status;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Accepts the full long range, which is narrowed to int when the record is built.
         */
        public Builder setJanusVirtualCardId(long janusVirtualCardId) {
            this.janusVirtualCardId = janusVirtualCardId;
            return this;
        }

        public Builder setManagementSystemGmt(int managementSystemGmt) {
            this.managementSystemGmt = managementSystemGmt;
            return this;
        }

        public Builder setPresenceAreaId(int presenceAreaId) {
            this.presenceAreaId = presenceAreaId;
            return this;
        }

        public Builder setResult(String result) {
            this.result = result;
            return this;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setOperationId(int operationId) {
            this.operationId = operationId;
            return this;
        }

        public Builder setJanusSeasonalCardId(int janusSeasonalCardId) {
            this.janusSeasonalCardId = janusSeasonalCardId;
            return this;
        }

        public Builder setAreaId(int areaId) {
            this.areaId = areaId;
            return this;
        }

        public Builder setDeviceId(int deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setPlate(String plate) {
            this.plate = plate;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public Builder setMediaType(SeasonalCard.MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
            return this;
        }

        /**
         * Returns a new record on every call, so one builder can produce several records that
         * differ only in the fields changed between calls.
         */
        public SeasonalHistory build() {
            SeasonalHistory seasonal = new SeasonalHistory(this);
            return seasonal;
        }
    }
}
