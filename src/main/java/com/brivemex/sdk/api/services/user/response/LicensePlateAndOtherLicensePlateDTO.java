/*
 * Adds a primary license plate to the inherited list of other plates.
 */
package com.brivemex.sdk.api.services.user.response;

public class LicensePlateAndOtherLicensePlateDTO extends OtherLicensePlateDTO {
    private String licensePlate;

    public String getLicensePlate() {
        return licensePlate;
    }
}
