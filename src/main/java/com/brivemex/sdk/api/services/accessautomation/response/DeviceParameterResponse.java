/*
 * ResponseItem wrapper typed to DeviceParameterDTO, the result type of getDeviceParameter.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class DeviceParameterResponse extends ResponseItem<DeviceParameterDTO> {
}
