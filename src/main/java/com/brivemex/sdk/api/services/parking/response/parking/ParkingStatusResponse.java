/*
 * Fixes ResponseItem to ParkingStatusDTO for status responses.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItem;

public class ParkingStatusResponse extends ResponseItem<ParkingStatusDTO> {
}
