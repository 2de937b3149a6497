/*
 * ResponsePaginatedItems wrapper typed to DeviceParameterHistoryItemDTO, the result type of
 * getDeviceParametersHistory.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class DeviceParametersHistoryResponse extends ResponsePaginatedItems<DeviceParameterHistoryItemDTO> {
}
