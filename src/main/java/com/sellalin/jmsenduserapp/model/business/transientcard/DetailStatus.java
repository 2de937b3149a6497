/*
 * Events a ticket detail can record, such as entry, exit, validation, payment and deletion.
 */
package com.sellalin.jmsenduserapp.model.business.transientcard;

public enum DetailStatus {
    ENTERED,
    EXITED,
    ISSUED,
    FORCEDLY_ENTERED,
    VALIDATED,
    NOT_ENTERED,
    NOT_EXITED,
    DETECTED_BY_SYSTEM,
    PAID,
    FORCEDLY_EXITED,
    DISPOSED_BY_APP,
    EDITED,
    DELETED
}
