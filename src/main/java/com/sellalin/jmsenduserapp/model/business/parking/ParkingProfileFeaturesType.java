/*
 * Lists the feature flags a ParkingProfile can hold in its featuresType list.
 */
package com.sellalin.jmsenduserapp.model.business.parking;

public enum ParkingProfileFeaturesType {
    CAR_WASH,
    NIGHT_TIME,
    MAXIMUM_HEIGHT,
    SHOPPING_CENTER,
    DISABLE_ACCESS,
    ATTENDED_PARK,
    ELECTRIC_CAR_CHARGE,
    ASSISTANT,
    MOTORBIKE_LOTS,
    VIDEO_SURVEILLANCE,
    WIFI,
    CAMPER_MINI_VAN
}
