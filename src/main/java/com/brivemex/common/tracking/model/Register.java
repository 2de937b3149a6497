/*
 * Snapshot of the device state that a set of traces belongs to: app version, OS version, country,
 * device model, user and app name, keyed by a millisecond timestamp. Builder fills the app and OS
 * versions from the running app and device, reads the app name from the white-label configuration
 * and rejects missing required fields. The configuration and device IDs are set later from the
 * server's reply. isUpdateAvailable tells JWTracker when the device state has drifted and a new
 * register is needed.
 */
package com.brivemex.common.tracking.model;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brivemex.common.JWCommonSDK;
import com.brivemex.common.whitelabel.JWWhiteLabel;

import java.io.Serializable;

public class Register implements Serializable, com.brivemex.sdk.api.services.tracking.request.Register {

    /**
     * Returned as the OS name for every register.
     */
    private static final String OPERATIVE_SYSTEM = "android";

    public enum Type {
        NORMAL,
        WAITING_FOR_BINDING
    }

    private String appVersion;
    private String deviceId;
    private String operativeSystemVersion;
    private String country;
    /**
     * Default for the no-argument constructor; the Builder path replaces it with the builder's own
     * Details.
     */
    private Details details = new Details();
    private String jwUserId;
    private String appName;
    private long timestamp;
    private String configurationId;
    private Type type;

    /**
     * Leaves every field except details at its default, so type may be null; getType covers that
     * case.
     */
    private Register() {
    }

    private Register(Builder builder) {
        this.deviceId = builder.deviceId;
        this.appVersion = builder.appVersion;
        this.operativeSystemVersion = builder.operativeSystemVersion;
        this.country = builder.country;
        this.details = builder.details;
        this.jwUserId = builder.jwUserId;
        this.appName = builder.appName;
        this.timestamp = builder.timestamp;
        this.configurationId = builder.configurationId;
        this.type = builder.type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    @NonNull
    public String getOperativeSystem() {
        return OPERATIVE_SYSTEM;
    }

    @Override
    @NonNull
    public String getCountry() {
        return country;
    }

    @Override
    @NonNull
    public com.brivemex.sdk.api.services.tracking.request.Details getDetails() {
        return details;
    }

    @Override
    @Nullable
    public String getJwUserId() {
        return jwUserId;
    }

    public void setJwUserId(String jwUserId) {
        this.jwUserId = jwUserId;
    }

    @NonNull
    public Type getType() {
        // A register without a type, for example one made by the no-argument constructor, counts
        // as NORMAL.
        return type == null ? Type.NORMAL : type;
    }

    @Override
    @NonNull
    public String getAppName() {
        return appName;
    }

    @Override
    @NonNull
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    @NonNull
    public String getOperativeSystemVersion() {
        return operativeSystemVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    public boolean isUpdateAvailable(Context context) {
        boolean isUpdateAvailable;

        // Compares the stored values with the running device, and any mismatch gives true. For
        // example, a stored app version that differs from the one the SDK delegate reports now
        // gives true even if the OS and country match. The three stored fields must be non-null,
        // which build() guarantees.
        boolean operativeSystemChanged = !this.operativeSystemVersion.equals(Build.VERSION.RELEASE);
        boolean appVersionChanged = !this.appVersion.equals(JWCommonSDK.getInstance().getDelegate().getAppVersion());
        boolean countryChanged = !this.country.equals(context.getResources().getConfiguration().locale.getCountry());

        isUpdateAvailable = operativeSystemChanged
                || appVersionChanged
                || countryChanged;

        return isUpdateAvailable;
    }

    public static final class Builder {
        private String appVersion;
        private String operativeSystemVersion;
        private String deviceId;
        private String country;
        private Details details;
        private String jwUserId;
        private String appName;
        private long timestamp;
        private String configurationId;
        private Type type;

        /**
         * appVersion and operativeSystemVersion default to the current values, so callers usually
         * set only type, timestamp, country and user ID.
         */
        public Builder() {
            this.appVersion = JWCommonSDK.getInstance().getDelegate().getAppVersion();
            this.operativeSystemVersion = Build.VERSION.RELEASE;
            this.details = new Details();
        }

        public Builder appVersion(String val) {
            appVersion = val;
            return this;
        }

        public Builder type(Type val) {
            type = val;
            return this;
        }

        public Builder deviceId(String val) {
            deviceId = val;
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

        public Builder timestamp(long val) {
            timestamp = val;
            return this;
        }

        public Builder configurationId(String val) {
            configurationId = val;
            return this;
        }

        public Builder jwUserId(String val) {
            jwUserId = val;
            return this;
        }

        public Register build() {
            // Needs a white-label configuration; appName has no builder setter and reflects the
            // configuration at build time.
            this.appName = JWWhiteLabel.INSTANCE.getSetup().getConfiguration().getJwAppId();

            // deviceId, jwUserId and configurationId may stay null, and timestamp defaults to 0.
            if (appVersion == null) throw new IllegalArgumentException("appVersion must be non null");
            if (operativeSystemVersion == null)
                throw new IllegalArgumentException("operativeSystemVersion must be non null");
            if (country == null) throw new IllegalArgumentException("country must be non null");
            if (details == null) throw new IllegalArgumentException("details must be non null");
            if (type == null) throw new IllegalArgumentException("type must be non null");

            return new Register(this);
        }
    }

    public static class Details implements com.brivemex.sdk.api.services.tracking.request.Details {

        /**
         * Read once when the class loads and shared by all Details instances.
         */
        private static String model = android.os.Build.MODEL;

        @Override
        public String getModel() {
            return model;
        }
    }
}
