/*
 * Result payload of a device installation. It is read-only after deserialization and holds the
 * installed device, its broker settings and a user token.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.google.gson.annotations.SerializedName;

public class DeviceInstallationDTO {

    private DeviceDTO device;
    /**
     * Gson reads this field from the JSON key broker rather than from the field name.
     */
    @SerializedName("broker")
    private BrokerConfigurationDTO brokerConfiguration;
    private String userToken;

    public DeviceDTO getDevice() {
        return device;
    }

    public BrokerConfigurationDTO getBrokerConfiguration() {
        return brokerConfiguration;
    }

    public String getUserToken() {
        return userToken;
    }
}
