/*
 * One tariff entry from a parking profile: a label with a boxed Double value that is null when
 * absent.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import java.io.Serializable;

public class ParkingTariffDTO implements Serializable {

    private Double value;
    private String label;

    public Double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
