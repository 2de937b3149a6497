/*
 * Contract for the on-device parking store: on top of the shared parking queries, it reads one or
 * all parkings and stores a list.
 */
package com.sellalin.jmsenduserapp.common.data.company.source.local

import com.sellalin.jmsenduserapp.common.data.company.source.ParkingsDataSource
import com.sellalin.jmsenduserapp.model.business.parking.Parking

import io.reactivex.Single

interface ParkingsLocalDataSource : ParkingsDataSource {
    fun getParking(id: String): Single<Parking>
    fun getParkings(): Single<List<Parking>>
    fun store(parkings: List<Parking>)
}
