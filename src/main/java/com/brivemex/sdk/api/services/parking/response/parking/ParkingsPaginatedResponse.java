/*
 * Fixes ResponsePaginatedItems to ParkingDTO for paged parking listings.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class ParkingsPaginatedResponse extends ResponsePaginatedItems<ParkingDTO> {
}
