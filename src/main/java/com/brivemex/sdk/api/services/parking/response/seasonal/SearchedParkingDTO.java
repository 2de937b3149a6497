/*
 * Summarizes a parking found by search: its id, name, address, distance, type and default picture,
 * as nested in pending seasonal requests.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.google.gson.annotations.SerializedName;
import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO;

public class SearchedParkingDTO {

    /**
     * The JSON key id lands in this field, so renaming the field keeps parsing intact.
     */
    @SuppressWarnings("unused")
    @SerializedName("id")
    private String jwParkingId;

    @SuppressWarnings("unused")
    private String name;

    @SuppressWarnings("unused")
    private String address;

    /**
     * A boxed Double, so it is null when no distance is sent, and unboxing it without a check
     * throws.
     */
    @SuppressWarnings("unused")
    private Double distance;

    @SuppressWarnings("unused")
    private ParkingDTO.Type type;

    @SuppressWarnings("unused")
    private String defaultPicture;

    public String getJwParkingId() {
        return jwParkingId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Double getDistance() {
        return distance;
    }

    public ParkingDTO.Type getType() {
        return type;
    }

    public String getDefaultPicture() {
        return defaultPicture;
    }
}
