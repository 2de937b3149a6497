/*
 * Converts server feature DTOs into model objects: attributes become a WLFeatureAttributes holding
 * copied parkings, and DTO keys become feature keys so that WLFeatures.update can pair each DTO
 * with its feature.
 */
package com.brivemex.common.whitelabel.model.feature

import com.brivemex.sdk.api.services.whitelabel.response.AvailableFeatureAttributesDTO
import com.brivemex.sdk.api.services.whitelabel.response.AvailableFeatureDTO
import com.brivemex.sdk.api.services.whitelabel.response.AvailableFeatureParkingDTO

fun AvailableFeatureAttributesDTO.toWLFeatureAttributes() : WLFeatureAttributes {
    val wlFeatureAttributes = WLFeatureAttributes()
    wlFeatureAttributes.allParkings = this.isAllParkings
    // Each DTO parking becomes a new WLFeatureParking, kept in the same order, so the result no
    // longer shares the DTO's array.
    wlFeatureAttributes.parkings = parkings.map { it.toWLFeatureParking() }.toTypedArray()
    return wlFeatureAttributes
}

fun AvailableFeatureParkingDTO.toWLFeatureParking() : WLFeatureParking {
    val wlFeatureParking = WLFeatureParking()
    wlFeatureParking.id = this.id
    wlFeatureParking.installationCode = this.installationCode
    return wlFeatureParking
}

/**
 * Unmapped keys yield null, so those DTOs match only features whose own key is null.
 */
fun AvailableFeatureDTO.Key.toWLFeatureKey() : WLFeature.Key? {
    // Each listed DTO key maps to the feature key of the same name.
    return when(this) {
        AvailableFeatureDTO.Key.BOOKING -> WLFeature.Key.BOOKING
        AvailableFeatureDTO.Key.GUEST_MODE -> WLFeature.Key.GUEST_MODE
        AvailableFeatureDTO.Key.ANALYTICS -> WLFeature.Key.ANALYTICS
        AvailableFeatureDTO.Key.SUBSCRIPTION -> WLFeature.Key.SUBSCRIPTION
        AvailableFeatureDTO.Key.TRANSIENT -> WLFeature.Key.TRANSIENT
        AvailableFeatureDTO.Key.REALTIME_OCCUPANCY -> WLFeature.Key.REALTIME_OCCUPANCY
        AvailableFeatureDTO.Key.B2C_VOUCHER -> WLFeature.Key.B2C_VOUCHER
        AvailableFeatureDTO.Key.INTERACTION_BUTTON -> WLFeature.Key.INTERACTION_BUTTON
        else -> null
    }
}
