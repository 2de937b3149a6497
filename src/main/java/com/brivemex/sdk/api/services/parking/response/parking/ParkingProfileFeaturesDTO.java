/*
 * Feature codes a parking profile can list. Each annotation repeats its constant's name, so the
 * constant can be renamed while still matching its JSON string. A string with no matching constant
 * deserializes to null inside the features list.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.google.gson.annotations.SerializedName;

public enum ParkingProfileFeaturesDTO {


    @SerializedName("CAR_WASH")
    CAR_WASH,
    @SerializedName("NIGHT_TIME")
    NIGHT_TIME,
    @SerializedName("MAXIMUM_HEIGHT")
    MAXIMUM_HEIGHT,
    @SerializedName("SHOPPING_CENTER")
    SHOPPING_CENTER,
    @SerializedName("DISABLE_ACCESS")
    DISABLE_ACCESS,
    @SerializedName("ATTENDED_PARK")
    ATTENDED_PARK,
    @SerializedName("ELECTRIC_CAR_CHARGE")
    ELECTRIC_CAR_CHARGE,
    @SerializedName("ASSISTANT")
    ASSISTANT,
    @SerializedName("MOTORBIKE_LOTS")
    MOTORBIKE_LOTS,
    @SerializedName("VIDEO_SURVEILLANCE")
    VIDEO_SURVEILLANCE,
    @SerializedName("WIFI")
    WIFI,
    @SerializedName("CAMPER_MINI_VAN")
    CAMPER_MINI_VAN

}
