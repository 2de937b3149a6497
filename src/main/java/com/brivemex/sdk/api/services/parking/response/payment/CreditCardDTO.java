/*
 * Holds one stored payment card as Gson reads it from JSON, with a brand enum whose constants bind
 * to fixed JSON strings; deserialization sets every field, and plain getters expose them.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.google.gson.annotations.SerializedName;

public class CreditCardDTO {

    @SuppressWarnings("unused")
    public enum Brand {
        @SerializedName("VISA")
        VISA,
        @SerializedName("MASTERCARD")
        MC,
        @SerializedName("DISCOVER")
        DISCOVER,
        @SerializedName("AMEX")
        AMEX
    }

    private Brand brand;
    private String span;

    @SuppressWarnings("unused")
    private String id;
    @SuppressWarnings("unused")
    private String provider;
    @SuppressWarnings("unused")
    private String lastUsage;
    @SuppressWarnings("unused")
    private String expireMonth;
    @SuppressWarnings("unused")
    private String expireYear;

    public String getId() {
        return id;
    }

    public Brand getBrand() {
        return brand;
    }

    public String getProvider() {
        return provider;
    }

    public String getSpan() {
        return span;
    }

    public String getLastUsage() {
        return lastUsage;
    }

    public String getExpireMonth() {
        return expireMonth;
    }


    public String getExpireYear() {
        return expireYear;
    }
}
