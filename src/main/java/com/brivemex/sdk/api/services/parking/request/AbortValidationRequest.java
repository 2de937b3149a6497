/*
 * Carries one ticket identifier, fixed at construction, in a field named id.
 */
package com.brivemex.sdk.api.services.parking.request;

public class AbortValidationRequest {
    private final String id;

    public AbortValidationRequest(String ticketIdentifier) {
        this.id = ticketIdentifier;
    }
}
