/*
 * The two opening-hours kinds a ParkingProfile stores in openingHoursType.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

public enum ParkingProfileOpeningHoursType {
    HOURS_24,
    CUSTOM
}
