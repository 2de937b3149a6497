/*
 * Contract for registration data: app name and version, operating system and version, country and
 * details are declared non-null, the user id is nullable and the device id is unannotated.
 */
package com.brivemex.sdk.api.services.tracking.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface Register {

    @NonNull
    String getAppName();

    @NonNull
    String getAppVersion();

    @NonNull
    String getOperativeSystem();

    @NonNull
    String getOperativeSystemVersion();

    @NonNull
    String getCountry();

    @NonNull
    Details getDetails();

    String getDeviceId();

    @Nullable
    String getJwUserId();

}
