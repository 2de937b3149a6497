/*
 * Attributes of an AvailableFeatureDTO: an all-parkings flag that reads false when unset, and a
 * parking list that can be null.
 */
package com.brivemex.sdk.api.services.whitelabel.response;

import java.util.List;

public class AvailableFeatureAttributesDTO {

    private boolean allParkings;
    private List<AvailableFeatureParkingDTO> parkings;

    public boolean isAllParkings() {
        return allParkings;
    }

    public List<AvailableFeatureParkingDTO> getParkings() {
        return parkings;
    }
}
