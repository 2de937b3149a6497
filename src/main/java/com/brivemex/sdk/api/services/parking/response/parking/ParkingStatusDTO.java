/*
 * Wraps the occupancy counts; occupancy is null when the JSON omits it.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

public class ParkingStatusDTO {

    private OccupancyDTO occupancy;

    public OccupancyDTO getOccupancy() {
        return occupancy;
    }
}
