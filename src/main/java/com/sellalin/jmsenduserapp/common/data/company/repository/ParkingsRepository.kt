/*
 * Contract for reading parkings as Singles: all known ones, those within a radius of a location
 * with optional entry and exit times, or one by identifier.
 */
package com.sellalin.jmsenduserapp.common.data.company.repository

import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.model.business.parking.Parking

import io.reactivex.Single

interface ParkingsRepository<P : Parking> {
    fun getParkings(): Single<List<P>>

    fun getParkings(location: Location, radiusInKilometers: Int, entryDate: DateTime?, exitDate: DateTime?): Single<List<P>>

    fun getParking(jwParkingId: String): Single<P>
}
