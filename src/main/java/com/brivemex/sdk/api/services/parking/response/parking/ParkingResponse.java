/*
 * Fixes ResponseItem to ParkingDTO for single-parking responses.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItem;

public class ParkingResponse extends ResponseItem<ParkingDTO> {
}
