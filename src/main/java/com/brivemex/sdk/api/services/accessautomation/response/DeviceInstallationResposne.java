/*
 * ResponseItem wrapper typed to DeviceInstallationDTO, the result type of installDevice.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class DeviceInstallationResposne extends ResponseItem<DeviceInstallationDTO> {
}
