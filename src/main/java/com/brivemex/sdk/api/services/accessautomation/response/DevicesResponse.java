/*
 * ResponseItems wrapper typed to DeviceDTO, the result type of the filtered getDevices call.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItems;

public class DevicesResponse extends ResponseItems<DeviceDTO> {
}
