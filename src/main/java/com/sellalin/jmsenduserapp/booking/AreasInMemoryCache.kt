/*
 * Holds parking areas in one shared in-memory set: pushes add them without duplicates, lookups
 * filter them by jwParkingId, and invalidation swaps in an empty set.
 */
package com.sellalin.jmsenduserapp.booking

import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea

object AreasInMemoryCache {

    private var areas = mutableSetOf<ParkingArea>()

    fun invalidateChache() {
        areas = mutableSetOf()
    }

    fun push(parkingArea: ParkingArea) {
        if (areas.contains(parkingArea).not()) {
            areas.add(parkingArea)
        }
    }

    fun push(parkingAreas: List<ParkingArea>) {
        parkingAreas.forEach {
            push(it)
        }
    }

    /**
     * Builds a fresh list, which is empty when no area's jwParkingId equals companyId.
     */
    fun getAreasForCompanyId(companyId: String): List<ParkingArea> {
        val result = mutableListOf<ParkingArea>()
        areas.forEach {
            if (it.jwParkingId == companyId) {
                result.add(it)
            }
        }
        return result
    }
}
