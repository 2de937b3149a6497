/*
 * Holds a list of other license plates, exposed read-only with no setter or constructor.
 */
package com.brivemex.sdk.api.services.user.response;

import java.util.List;

public class OtherLicensePlateDTO {
    private List<String> otherLicensePlaces;

    public List<String> getOtherLicensePlaces() {
        return otherLicensePlaces;
    }
}
