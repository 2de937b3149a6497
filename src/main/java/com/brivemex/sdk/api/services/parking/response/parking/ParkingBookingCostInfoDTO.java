/*
 * Serializable pair of an area id and a CostDTO; ParkingWithBookingCostInfosDTO carries a list of
 * these pairs.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.services.parking.response.transientcard.CostDTO;

import java.io.Serializable;

public class ParkingBookingCostInfoDTO implements Serializable {
    private String areaId;
    private CostDTO cost;

    public String getAreaId() {
        return areaId;
    }

    public CostDTO getCost() {
        return cost;
    }
}
