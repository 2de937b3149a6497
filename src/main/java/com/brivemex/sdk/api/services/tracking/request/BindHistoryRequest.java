/*
 * Request body for the bind-history call, binding a device id to a configuration id. The values
 * are fixed at construction, since the class has no setters.
 */
package com.brivemex.sdk.api.services.tracking.request;

import android.support.annotation.NonNull;

public class BindHistoryRequest implements BindHistory {
    @NonNull
    private String deviceId;

    @NonNull
    private String configurationId;

    /**
     * The NonNull annotations are only checked by tooling, so the values are stored exactly as
     * passed.
     */
    public BindHistoryRequest(@NonNull String deviceId, @NonNull String configurationId) {
        this.deviceId = deviceId;
        this.configurationId = configurationId;
    }

    @Override
    public @NonNull String getDeviceId() {
        return deviceId;
    }

    @Override
    public @NonNull String getConfigurationId() {
        return configurationId;
    }

}
