/*
 * Source of parkings near a location within a radius in kilometers; the second overload also takes
 * optional entry and exit times and returns parkings carrying booking cost information.
 */
package com.sellalin.jmsenduserapp.common.data.company.source

import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos

import io.reactivex.Single

interface ParkingsDataSource {
    fun getParkings(location: Location, radiusInKilometer: Int): Single<List<Parking>>

    fun getParkings(location: Location, radiusInKilometer: Int, entryDate: DateTime?, exitDate: DateTime?): Single<List<ParkingWithBookingCostInfos>>
}
