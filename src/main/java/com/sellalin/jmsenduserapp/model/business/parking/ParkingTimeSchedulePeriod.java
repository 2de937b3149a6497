/*
 * Names two schedule periods, MORNING and EVENING, as fixed constants.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

public enum ParkingTimeSchedulePeriod {
    MORNING,
    EVENING
}
