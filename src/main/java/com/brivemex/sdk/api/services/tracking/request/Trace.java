/*
 * Contract for a traced action: action, country and timestamp are declared non-null, the device,
 * configuration and user ids are nullable, and details and coordinates are unannotated.
 */
package com.brivemex.sdk.api.services.tracking.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public interface Trace {

    @NonNull
    String getAction();

    Map<String, Object> getDetails();

    @NonNull
    String getCountry();

    @NonNull
    String getTimestamp();

    @Nullable
    String getDeviceId();

    @Nullable
    String getConfigurationId();

    @Nullable
    String getUserId();

    Double[] getCoordinates();

}
