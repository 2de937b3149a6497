/*
 * Record linking a user ID to the device and configuration IDs that the server gave a register.
 * JWTracker builds one from the newest NORMAL register and queues it in ERSynchronizer when a user
 * is bound. No setters exist, so the values stay as they were passed to the constructor.
 */
package com.brivemex.common.tracking.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class BindHistory implements Serializable, com.brivemex.sdk.api.services.tracking.request.BindHistory {

    @NonNull
    private String userId;
    @NonNull
    private String deviceId;
    @NonNull
    private String configurationId;

    public BindHistory(@NonNull String userId, @NonNull String deviceId, @NonNull String configurationId) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.configurationId = configurationId;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    @Override
    @NonNull
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    @NonNull
    public String getConfigurationId() {
        return configurationId;
    }
}
