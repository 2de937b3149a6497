package com.brivemex.sdk.api.services.parking.response.transientcard;

/**
 * List of possible states of a Transient Card
 */
public enum StateDTO {
    NOT_ACTIVE,//	ticket cannot be used at this time.
    ACTIVE,//	ticket can be used according to business rules.
    PAID,//	ticket is paid, so a new payment is not required.
    DISPOSED,//	ticket is used, and it should not be used again.
    /**
     * CONSUMED differs from DISPOSED in that the ticket may be used again.
     */
    CONSUMED,// ticket with limited entries that could be used again.
    DISPOSED_BY_APP
}
