/*
 * Links one access identifier string to an area and to the parking it belongs to, as nested inside
 * a seasonal card.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO;

public class AccessIdentifierDTO {

    private String identifier;
    private String area;
    private ParkingDTO parking;


    public String getArea() {
        return area;
    }

    public String getIdentifier() {
        return identifier;
    }

    public ParkingDTO getParking() {
        return parking;
    }
}
