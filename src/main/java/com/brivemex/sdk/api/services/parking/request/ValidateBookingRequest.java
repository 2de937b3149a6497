/*
 * Holds the booking identifier under the field name id.
 */
package com.brivemex.sdk.api.services.parking.request;

public class ValidateBookingRequest {
    private final String id;

    public ValidateBookingRequest(String jwBookingId) {
        this.id = jwBookingId;
    }
}
