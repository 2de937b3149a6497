/*
 * Maps JSON 24_HOURS to HOURS_24, because a Java name cannot start with a digit; CUSTOM matches by
 * its own name.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.google.gson.annotations.SerializedName;

public enum ParkingProfileOpeningHoursTypeDTO {

    @SerializedName("24_HOURS")
    HOURS_24,
    CUSTOM;

}
