package com.brivemex.sdk.api.services.parking.response.parking;

/**
 * A place (city) suggested near the user: its name as id, its distance and coordinates.
 */
public class LocationDTO {

    private String id;
    /**
     * Boxed, so Gson leaves these null when the JSON has no such key.
     */
    private Double distance;
    private Double[] coordinates;

    public String getId() {
        return id;
    }

    public Double getDistance() {
        return distance;
    }

    public Double[] getCoordinates() {
        return coordinates;
    }
}
