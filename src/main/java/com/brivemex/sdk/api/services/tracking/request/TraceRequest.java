/*
 * Builds the body of both trace calls. Builder collects the fields in any order, build checks the
 * five mandatory strings, and the private constructor copies each builder field into the request,
 * taking the coordinates array and the details map as references.
 */
package com.brivemex.sdk.api.services.tracking.request;

import java.util.Map;

public class TraceRequest {

    private String deviceId;
    private String configurationId;
    private String country;
    private String action;
    private String timestamp;
    private Double[] coordinates;
    private Map<String, Object> details;


    /**
     * Only reachable through Builder.build, so deviceId, configurationId, country, action and
     * timestamp are never null here.
     */
    private TraceRequest(Builder builder) {
        this.deviceId = builder.deviceId;
        this.configurationId = builder.configurationId;
        this.country = builder.country;
        this.action = builder.action;
        this.timestamp = builder.timestamp;
        this.coordinates = builder.coordinates;
        this.details = builder.details;
    }

    public static final class Builder {

        private String deviceId;
        private String configurationId;
        private String country;
        private String action;
        private String timestamp;
        /**
         * Starts as a two-slot array of nulls, so a request built without calling coordinates
         * carries [null, null] rather than null.
         */
        private Double[] coordinates = new Double[2];
        private Map<String, Object> details;

        public Builder() {
        }

        public Builder deviceId(String val) {
            deviceId = val;
            return this;
        }

        public Builder action(String val) {
            action = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        public Builder configurationId(String val) {
            configurationId = val;
            return this;
        }

        /**
         * Replaces the array instead of filling the current one, so a request already built from
         * this builder keeps its old coordinates. The order is latitude then longitude:
         * coordinates(40.4, -3.7) gives [40.4, -3.7].
         */
        public Builder coordinates(double latitude, double longitude) {
            coordinates = new Double[2];
            coordinates[0] = latitude;
            coordinates[1] = longitude;
            return this;
        }

        /**
         * Stores the caller's map reference, so later changes to that map show in the request;
         * details is optional and may stay null.
         */
        public Builder details(Map<String, Object> details) {
            this.details = details;
            return this;
        }


        /**
         * Taken as an already formatted string; build only checks that it was set.
         */
        public Builder timestamp(String val) {
            timestamp = val;
            return this;
        }

        /**
         * Checks run in a fixed order and the first null field names the exception: with deviceId
         * and action both missing the message is "deviceId is mandatory". Coordinates and details
         * are not checked.
         */
        public TraceRequest build() {
            if (deviceId == null)
                throw new IllegalArgumentException("deviceId is mandatory");
            if (configurationId == null)
                throw new IllegalArgumentException("configurationId is mandatory");
            if (country == null)
                throw new IllegalArgumentException("country is mandatory");
            if (action == null)
                throw new IllegalArgumentException("action is mandatory");
            if (timestamp == null)
                throw new IllegalArgumentException("timestamp is mandatory");

            return new TraceRequest(this);
        }
    }
}
