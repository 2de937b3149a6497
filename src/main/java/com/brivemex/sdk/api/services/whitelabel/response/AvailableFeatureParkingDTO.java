/*
 * A parking listed in a feature's attributes, given by id and installation code, both nullable
 * strings.
 */
package com.brivemex.sdk.api.services.whitelabel.response;

public class AvailableFeatureParkingDTO {

    private String id;
    private String installationCode;

    public String getId() {
        return id;
    }

    public String getInstallationCode() {
        return installationCode;
    }
}
