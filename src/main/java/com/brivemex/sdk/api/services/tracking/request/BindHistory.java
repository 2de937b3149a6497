/*
 * Contract for binding a device to a configuration, with both identifiers declared non-null.
 */
package com.brivemex.sdk.api.services.tracking.request;

import android.support.annotation.NonNull;

public interface BindHistory {
    @NonNull
    String getDeviceId();
    @NonNull
    String getConfigurationId();
}
