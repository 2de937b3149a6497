/*
 * Describes a product type by name, description and kind, with flags for whether it can be sold
 * and whether it needs authorization.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.google.gson.annotations.SerializedName;

public class TypeDTO {

    @SerializedName("description")
    public String description;
    /**
     * This int and the booleans below default to 0 and false when their keys are missing, so an
     * absent value looks the same as a real zero or false.
     */
    @SerializedName("jmsProductProfileId")
    public int jmsProductProfileId;
    @SerializedName("name")
    public String name;
    @SerializedName("needAuthorization")
    public boolean needAuthorization;
    @SerializedName("salable")
    public boolean salable;
    @SerializedName("type")
    public String type;

    public String getDescription() {
        return description;
    }

    public int getJmsProductProfileId() {
        return jmsProductProfileId;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedAuthorization() {
        return needAuthorization;
    }

    public boolean isSalable() {
        return salable;
    }

    public String getType() {
        return type;
    }
}
