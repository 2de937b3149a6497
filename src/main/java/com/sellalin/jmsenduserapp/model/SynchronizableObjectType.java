/*
 * Six constants naming the object kinds tagged as synchronizable, from the user to the user's
 * credit cards.
 */
package com.sellalin.jmsenduserapp.model;

public enum SynchronizableObjectType {
    USER,

    ACTIVE_PASSES,
    HISTORY,
    SEASONALS,
    ACTIVE_VOUCHERS,

    USER_CREDIT_CARDS
}
