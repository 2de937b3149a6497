/*
 * Pairs one email address with a parking identifier; both are set only in the constructor.
 */
package com.brivemex.sdk.api.services.parking.request;

public class ImportSeasonalElementRequest {
    private String email;
    private String parkingId;

    public ImportSeasonalElementRequest(String email, String parkingId) {
        this.email = email;
        this.parkingId = parkingId;
    }
}
