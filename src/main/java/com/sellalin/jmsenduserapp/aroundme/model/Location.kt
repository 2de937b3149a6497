/*
 * Holds an immutable coordinate pair with an optional name, which converts to a Maps LatLng and
 * can measure its distance to another Location.
 */
package com.sellalin.jmsenduserapp.aroundme.model

import com.google.android.gms.maps.model.LatLng

data class Location @JvmOverloads constructor(
        val latitude: Double,
        val longitude: Double,
        val name: String? = null
) {
    /**
     * Delegates to android.location.Location with an empty provider and gets meters; for
     * kilometers the value is divided by 1000, so 2500 m returns 2.5.
     */
    fun distanceTo(secondLocation: Location, distanceUnit: DistanceUnit): Float {
        val l1 = android.location.Location("")
        l1.latitude = this.latitude
        l1.longitude = this.longitude

        val l2 = android.location.Location("")
        l2.latitude = secondLocation.latitude
        l2.longitude = secondLocation.longitude
        var distanceInMetersTo = l1.distanceTo(l2)

        when (distanceUnit) {
            DistanceUnit.KILOMETERS -> distanceInMetersTo /= 1000
            DistanceUnit.METERS -> { }
        }

        return distanceInMetersTo
    }

    fun toLatLng() = LatLng(latitude, longitude)

    enum class DistanceUnit {
        METERS, KILOMETERS
    }
}
