/*
 * Adds per-area booking costs to ParkingDTO, inheriting all of its fields and its coordinate
 * fallback.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import java.util.List;

public class ParkingWithBookingCostInfosDTO  extends ParkingDTO {

    private List<ParkingBookingCostInfoDTO> bookingInfoCosts;

    public List<ParkingBookingCostInfoDTO> getBookingInfoCosts() {
        return bookingInfoCosts;
    }
}
