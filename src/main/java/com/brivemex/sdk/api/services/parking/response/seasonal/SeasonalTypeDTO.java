/*
 * Describes a seasonal type by its name, its description and a Type constant. Each constant
 * carries a Gson SerializedName equal to its own name, so the JSON text must match it exactly, and
 * Gson leaves the field null for a name outside this set.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;

/**
 * List of seasonal types
 */
public class SeasonalTypeDTO {
    /**
     * Shared with SeasonalToBuyDTO. The explicit SerializedName values fix the JSON names, so a
     * constant can be renamed in Java without changing the text it accepts, as long as its
     * annotation stays.
     */
    public enum Type {
        @SerializedName("CONTRACT_PARKER_PER_PERIOD")
        CONTRACT_PARKER_PER_PERIOD,
        @SerializedName("CONTRACT_PARKER_PER_USAGE")
        CONTRACT_PARKER_PER_USAGE,
        @SerializedName("VALUE_CARD")
        VALUE_CARD,
        @SerializedName("NUMBER_OF_ENTRIES")
        NUMBER_OF_ENTRIES,
        @SerializedName("NUMBER_OF_EXIT")
        NUMBER_OF_EXIT,
        @SerializedName("TIME_PER_PERIOD")
        TIME_PER_PERIOD,
        @SerializedName("POINTS_CARD")
        POINTS_CARD,
        @SerializedName("SERVICE_CARD")
        SERVICE_CARD,
        @SerializedName("MAINTENANCE_CARD")
        MAINTENANCE_CARD,
        @SerializedName("VALUE_CARD_LIMITED_ENTRIES")
        VALUE_CARD_LIMITED_ENTRIES,
        @SerializedName("BASE_CONTRACT")
        BASE_CONTRACT
    }

    private Type type;
    private String description;
    private String name;

    public Type getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }
}
