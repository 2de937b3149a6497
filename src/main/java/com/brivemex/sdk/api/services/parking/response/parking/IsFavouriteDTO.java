/*
 * Holds one flag read from the JSON key isFavourite; it stays false if the key is absent.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

public class IsFavouriteDTO {

    private boolean isFavourite;

    public boolean isFavourite() {
        return isFavourite;
    }
}
