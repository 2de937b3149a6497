/*
 * Fixes ResponseItems to ParkingDTO for parking lists that are not paged.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItems;

public class ParkingsResponse extends ResponseItems<ParkingDTO> {
}
