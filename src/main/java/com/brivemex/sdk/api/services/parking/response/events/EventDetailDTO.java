/*
 * Adds the event's bundles and parkings to the EventDTO fields; a list is null when the JSON omits
 * it.
 */
package com.brivemex.sdk.api.services.parking.response.events;

import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO;

import java.util.List;

public class EventDetailDTO extends EventDTO {
    private List<BundleDTO> bundles;
    private List<ParkingDTO> parkings;

    public List<BundleDTO> getBundles() {
        return bundles;
    }

    public List<ParkingDTO> getParkings() {
        return parkings;
    }

}
