/*
 * Carries one flag, false until setEnabled is called.
 */
package com.brivemex.sdk.api.services.parking.request;

public class UpdateRenewalSettingsRequest {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
