/*
 * Three kinds of pass: booking, transient card and seasonal.
 */
package com.sellalin.jmsenduserapp.model.business;

public enum JPPassType {
    BOOKING,
    TRANSIENT_CARD,
    SEASONAL
}
