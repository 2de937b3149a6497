/*
 * Read-only holder for a configuration id and a device id; no code here assigns either field.
 */
package com.brivemex.sdk.api.services.tracking.response;

public class RegisterDTO {

    private String configurationId;
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getConfigurationId() {
        return configurationId;
    }

}
