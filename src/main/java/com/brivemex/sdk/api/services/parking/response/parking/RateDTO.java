/*
 * Holds one boxed rating, which is null when the JSON omits it.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

public class RateDTO {
    private Integer rating;

    public Integer getRating() {
        return rating;
    }
}
