/*
 * ResponseItem wrapper typed to DeviceDTO, the result type of getDevice and pairDevice.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class DeviceResposne extends ResponseItem<DeviceDTO> {
}
