/*
 * Read-only discount record mapped from JSON with Gson, holding an id pair, a description, a
 * surcharge flag, an optional percentage, a type and a value, and it is Serializable. The string
 * id and the numeric identifier are separate fields, and the value is kept as text whatever the
 * type is.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscountDTO implements Serializable {
    /**
     * Gson reads the JSON key "id" into this field, and getJWId returns it.
     */
    @SerializedName("id") private String jwId;
    private Long identifier;
    private String description;
    /**
     * This is a primitive, so it is false whenever the source sets no value.
     */
    private boolean surcharge;
    private Double percentageCharge;
    private Type type;
    private String value;

    public String getJWId() { return jwId; }

    public Long getIdentifier() {
        return identifier;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSurcharge() {
        return surcharge;
    }

    public Double getPercentageCharge() {
        return percentageCharge;
    }

    public Type getType() {
        return type;
    }

    public String getValue() {
        return value;
    }


    /**
     * Gson matches the lowercase JSON strings, so "percentage" becomes PERCENTAGE; value stays a
     * String for every type.
     */
    public enum Type {
        @SerializedName("percentage") PERCENTAGE,
        @SerializedName("value") VALUE,
        @SerializedName("tariff") TARIFF,
        @SerializedName("time") TIME
    }

}
