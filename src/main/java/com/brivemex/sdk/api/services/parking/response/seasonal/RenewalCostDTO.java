/*
 * Pairs a currency string with an integer value; a missing value reads as 0, not null.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;

public class RenewalCostDTO {

    @SerializedName("currency")
    public String currency;

    @SerializedName("value")
    public int value;

    public String getCurrency() {
        return currency;
    }

    public int getValue() {
        return value;
    }
}
