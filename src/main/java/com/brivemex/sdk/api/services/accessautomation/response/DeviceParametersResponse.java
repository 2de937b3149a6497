/*
 * ResponseItems wrapper typed to DeviceParameterDTO, the result type of getDeviceParameters.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItems;

public class DeviceParametersResponse extends ResponseItems<DeviceParameterDTO> {
}
