/*
 * States of a seasonal record; SeasonalStatus falls back to DISPOSED when mapping fails.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal;

public enum  SeasonalState {
    PENDING,
    NOT_ACTIVE,
    ACTIVE,
    DISPOSED
}
