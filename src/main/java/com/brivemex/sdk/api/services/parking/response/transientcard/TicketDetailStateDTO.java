package com.brivemex.sdk.api.services.parking.response.transientcard;

/**
 * Enum of the different states that a transient card can have at a given time.
 */
public enum TicketDetailStateDTO {
    /**
     * These are event-like states, kept apart from the StateDTO lifecycle values.
     */
    ENTERED,
    EXITED,
    ISSUED,
    FORCEDLY_ENTERED,
    VALIDATED,
    NOT_ENTERED,
    NOT_EXITED,
    DETECTED_BY_SYSTEM,
    PAYED,
    FORCEDLY_EXITED,
    DISPOSED_BY_APP,
    EDITED,
    DELETED
}
