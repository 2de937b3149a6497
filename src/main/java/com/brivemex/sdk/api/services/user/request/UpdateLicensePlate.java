/*
 * Request body carrying one license plate, set at construction, with no getter.
 */
package com.brivemex.sdk.api.services.user.request;

public class UpdateLicensePlate {
    private String licensePlate;

    public UpdateLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }
}
