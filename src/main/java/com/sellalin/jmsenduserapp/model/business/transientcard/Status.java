/*
 * Lifecycle states of a transient card, including app-side disposal variants.
 */
package com.sellalin.jmsenduserapp.model.business.transientcard;

public enum Status {
    NOT_ACTIVE,
    ACTIVE,
    PAID,
    DISPOSED,
    CONSUMED,
    LOCALLY_DISPOSED_BY_APP,
    DISPOSED_BY_APP
}
