/*
 * Converts a WLMap's default center into a Location and returns null unless both latitude and
 * longitude are set.
 */
@file:JvmName("LocationKt")

package com.sellalin.jmsenduserapp.aroundme.model

import com.brivemex.common.whitelabel.model.WLMap

fun WLMap.toLocation(): Location? {
    val centerLat = defaultLatitude
    val centerLng = defaultLongitude
    return if (centerLat != null && centerLng != null) {
        Location(centerLat, centerLng)
    } else {
        null
    }
}
