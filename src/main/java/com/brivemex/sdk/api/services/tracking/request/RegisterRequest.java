/*
 * Builds the body of the device registration call. Callers set fields on Builder in any order and
 * then call build, which rejects a missing mandatory field before the private constructor copies
 * every builder field into the request. The request exposes no getters, and its only way in is
 * through Builder.
 */
package com.brivemex.sdk.api.services.tracking.request;

public class RegisterRequest {

    private String appName;
    private String appVersion;
    private String operativeSystem;
    private String operativeSystemVersion;
    private String country;
    private DetailsImpl details;
    private String deviceId;
    private String jwUserId;

    /**
     * Only reachable through Builder.build, so every instance has passed the null checks there.
     */
    private RegisterRequest(Builder builder) {
        this.operativeSystem = builder.operativeSystem;
        this.operativeSystemVersion = builder.operativeSystemVersion;
        this.country = builder.country;
        this.details = builder.details;
        this.appName = builder.appName;
        this.appVersion = builder.appVersion;
        this.deviceId = builder.deviceId;
        this.jwUserId = builder.jwUserId;
    }


    /**
     * Private copy of the device details holding just the model, so the request does not keep the
     * caller's Details object.
     */
    private static class DetailsImpl implements Details{

        private String model;

        public DetailsImpl(String model) {
            this.model = model;
        }

        @Override
        public String getModel() {
            return model;
        }
    }

    public static final class Builder {

        private String appName;
        private String appVersion;
        /**
         * Defaults to "android", so build only fails on this field if a caller explicitly passes
         * null.
         */
        private String operativeSystem = "android";
        private String operativeSystemVersion;
        private String country;
        private DetailsImpl details;
        private String deviceId;
        private String jwUserId;

        public Builder() {
        }

        public Builder appName(String val) {
            appName = val;
            return this;
        }

        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        public Builder operativeSystem(String val) {
            operativeSystem = val;
            return this;
        }

        public Builder operativeSystemVersion(String val) {
            operativeSystemVersion = val;
            return this;
        }

        public Builder country(String val) {
            country = val;
            return this;
        }

        /**
         * Copies the model at call time, so later changes to val are not seen; a null val throws
         * NullPointerException here rather than in build.
         */
        public Builder details(Details val) {
            this.details = new DetailsImpl(val.getModel());
            return this;
        }

        public Builder deviceId(String val) {
            deviceId = val;
            return this;
        }

        /**
         * Optional: build accepts a request where this is never set.
         */
        public Builder jwUserId(String val) {
            jwUserId = val;
            return this;
        }

        /**
         * Checks run in field order and the first null wins: with appName and country both unset
         * the message is "appName is mandatory". deviceId and jwUserId are never checked, and
         * empty strings pass every check.
         */
        public RegisterRequest build() {
            if (appName == null)
                throw new IllegalArgumentException("appName is mandatory");
            if (appVersion == null)
                throw new IllegalArgumentException("appVersion is mandatory");
            if (operativeSystem == null)
                throw new IllegalArgumentException("operativeSystem is mandatory");
            if (operativeSystemVersion == null)
                throw new IllegalArgumentException("operativeSystemVersion is mandatory");
            if (country == null)
                throw new IllegalArgumentException("country is mandatory");
            if (details == null)
                throw new IllegalArgumentException("details is mandatory");
            return new RegisterRequest(this);
        }
    }
}
