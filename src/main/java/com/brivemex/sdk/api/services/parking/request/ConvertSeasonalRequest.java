/*
 * Holds a single identifier, set only through the constructor.
 */
package com.brivemex.sdk.api.services.parking.request;

public class ConvertSeasonalRequest {
    private String id;

    public ConvertSeasonalRequest(String id) {
        this.id = id;
    }
}
