/*
 * Fixes ResponseItems to the subclass, so each list item keeps its booking cost entries.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItems;

public class ParkingsWithBookingInfoCostsResponse extends ResponseItems<ParkingWithBookingCostInfosDTO> {
}
