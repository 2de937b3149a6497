/*
 * An amount of money as a primitive double plus a currency string; it is Serializable for Java
 * serialization.
 */
package com.brivemex.sdk.api.services.parking.response.transientcard;

import java.io.Serializable;

public class CostDTO implements Serializable {
    private double value;
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public double getValue() {
        return value;
    }
}
