/*
 * The lowercase constants match lowercase JSON strings directly, since no SerializedName is given.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

public enum ParkingTimeSchedulePeriodDTO {

    morning,
    evening

}
