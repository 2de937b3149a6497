/*
 * Read-only model of one device parameter. Type has two constants, NUM and STRUCT. Every field
 * except type, idx and description is @Nullable, so callers must check for null before unboxing
 * one into a primitive.
 */
package com.brivemex.sdk.api.services.accessautomation.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

import javax.annotation.Nullable;

public class DeviceParameterDTO implements Serializable {

    public enum Type {
        NUM,
        STRUCT,
    }

    private Type type;

    private int idx;

    private String description;

    /**
     * min, max, step and exp are boxed Integers. Unboxing a null one into an int throws a
     * NullPointerException.
     */
    @Nullable
    private Integer min;

    @Nullable
    private Integer max;

    @Nullable
    private Integer step;

    @Nullable
    private Integer exp;

    /**
     * Gson reads this field from the JSON key udm.
     */
    @Nullable
    @SerializedName("udm")
    private String unitOfMeasurement;

    /**
     * The value is an Integer here, while a parameter history entry reports newValue as a String.
     */
    @Nullable
    private Integer value;

    /**
     * Gson builds the Integer keys by parsing the string keys of the JSON object.
     */
    @Nullable
    private Map<Integer, String> struct;

    public Type getType() {
        return type;
    }

    public int getIdx() {
        return idx;
    }

    public String getDescription() {
        return description;
    }

    @Nullable
    public Integer getMin() {
        return min;
    }

    @Nullable
    public Integer getMax() {
        return max;
    }

    @Nullable
    public Integer getStep() {
        return step;
    }

    @Nullable
    public Integer getExp() {
        return exp;
    }

    @Nullable
    public String getUnitOfMeasurement() {
        return unitOfMeasurement;
    }

    @Nullable
    public Integer getValue() {
        return value;
    }

    @Nullable
    public Map<Integer, String> getStruct() {
        return struct;
    }
}
