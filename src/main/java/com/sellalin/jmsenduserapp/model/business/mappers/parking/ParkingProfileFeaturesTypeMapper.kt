/*
 * Converts parking feature values between the parking SDK's DTO, the app's
 * ParkingProfileFeaturesType, plain constant-name strings and localized labels. Data flows from a
 * DTO or a name string into the app type, and that type then yields display text through
 * JWLocalizer with a caller-supplied Context. All three mappings list the same twelve features, so
 * adding a feature means adding a branch to each. The string and label mappings throw
 * InvalidParameterException for any value they don't list.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import android.content.Context
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfileFeaturesType
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.services.parking.response.parking.ParkingProfileFeaturesDTO
import java.security.InvalidParameterException

/**
 * The when has no else branch, so it must cover every DTO value to compile; a DTO value left
 * unmapped here is a build error rather than a runtime failure.
 */
fun ParkingProfileFeaturesDTO.toFeaturesType(): ParkingProfileFeaturesType {
    return when (this) {
        ParkingProfileFeaturesDTO.ASSISTANT -> ParkingProfileFeaturesType.ASSISTANT
        ParkingProfileFeaturesDTO.ATTENDED_PARK -> ParkingProfileFeaturesType.ATTENDED_PARK
        ParkingProfileFeaturesDTO.CAMPER_MINI_VAN -> ParkingProfileFeaturesType.CAMPER_MINI_VAN
        ParkingProfileFeaturesDTO.CAR_WASH -> ParkingProfileFeaturesType.CAR_WASH
        ParkingProfileFeaturesDTO.DISABLE_ACCESS -> ParkingProfileFeaturesType.DISABLE_ACCESS
        ParkingProfileFeaturesDTO.ELECTRIC_CAR_CHARGE -> ParkingProfileFeaturesType.ELECTRIC_CAR_CHARGE
        ParkingProfileFeaturesDTO.MAXIMUM_HEIGHT -> ParkingProfileFeaturesType.MAXIMUM_HEIGHT
        ParkingProfileFeaturesDTO.MOTORBIKE_LOTS -> ParkingProfileFeaturesType.MOTORBIKE_LOTS
        ParkingProfileFeaturesDTO.NIGHT_TIME -> ParkingProfileFeaturesType.NIGHT_TIME
        ParkingProfileFeaturesDTO.SHOPPING_CENTER -> ParkingProfileFeaturesType.SHOPPING_CENTER
        ParkingProfileFeaturesDTO.VIDEO_SURVEILLANCE -> ParkingProfileFeaturesType.VIDEO_SURVEILLANCE
        ParkingProfileFeaturesDTO.WIFI -> ParkingProfileFeaturesType.WIFI
    }
}

/**
 * Matching is exact and case-sensitive: the text must equal a constant name, so "CAR_WASH" gives
 * CAR_WASH while "car_wash", " WIFI" or an empty string throw InvalidParameterException. Callers
 * parsing stored or received names must be ready for that exception.
 */
fun String.toFeaturesType() = when (this) {
    "ASSISTANT" -> ParkingProfileFeaturesType.ASSISTANT
    "ATTENDED_PARK" -> ParkingProfileFeaturesType.ATTENDED_PARK
    "CAMPER_MINI_VAN" -> ParkingProfileFeaturesType.CAMPER_MINI_VAN
    "CAR_WASH" -> ParkingProfileFeaturesType.CAR_WASH
    "DISABLE_ACCESS" -> ParkingProfileFeaturesType.DISABLE_ACCESS
    "ELECTRIC_CAR_CHARGE" -> ParkingProfileFeaturesType.ELECTRIC_CAR_CHARGE
    "MAXIMUM_HEIGHT" -> ParkingProfileFeaturesType.MAXIMUM_HEIGHT
    "MOTORBIKE_LOTS" -> ParkingProfileFeaturesType.MOTORBIKE_LOTS
    "NIGHT_TIME" -> ParkingProfileFeaturesType.NIGHT_TIME
    "SHOPPING_CENTER" -> ParkingProfileFeaturesType.SHOPPING_CENTER
    "VIDEO_SURVEILLANCE" -> ParkingProfileFeaturesType.VIDEO_SURVEILLANCE
    "WIFI" -> ParkingProfileFeaturesType.WIFI
    else -> throw InvalidParameterException()
}

/**
 * Each type picks its own string resource id, and JWLocalizer resolves that id with the given
 * Context to produce the returned label. A value with no branch here reaches the else and throws
 * InvalidParameterException instead of returning a fallback text.
 */
fun ParkingProfileFeaturesType.string(context: Context): String {
    return when (this) {
        ParkingProfileFeaturesType.ASSISTANT -> JWLocalizer.get(R.string.parking_features_assistant, context)
        ParkingProfileFeaturesType.ATTENDED_PARK -> JWLocalizer.get(R.string.parking_features_attendedPark, context)
        ParkingProfileFeaturesType.CAMPER_MINI_VAN -> JWLocalizer.get(R.string.parking_features_camperMiniVan, context)
        ParkingProfileFeaturesType.CAR_WASH -> JWLocalizer.get(R.string.parking_features_carWash, context)
        ParkingProfileFeaturesType.DISABLE_ACCESS -> JWLocalizer.get(R.string.parking_features_disableAccess, context)
        ParkingProfileFeaturesType.ELECTRIC_CAR_CHARGE -> JWLocalizer.get(R.string.parking_features_electricCarCharge, context)
        ParkingProfileFeaturesType.MAXIMUM_HEIGHT -> JWLocalizer.get(R.string.parking_features_maximumHeight, context)
        ParkingProfileFeaturesType.MOTORBIKE_LOTS -> JWLocalizer.get(R.string.parking_features_motorbikeLots, context)
        ParkingProfileFeaturesType.NIGHT_TIME -> JWLocalizer.get(R.string.parking_features_nightTime, context)
        ParkingProfileFeaturesType.SHOPPING_CENTER -> JWLocalizer.get(R.string.parking_features_shoppingCenter, context)
        ParkingProfileFeaturesType.VIDEO_SURVEILLANCE -> JWLocalizer.get(R.string.parking_features_videoSurveillance, context)
        ParkingProfileFeaturesType.WIFI -> JWLocalizer.get(R.string.parking_features_wifi, context)
        else -> throw InvalidParameterException()
    }
}
