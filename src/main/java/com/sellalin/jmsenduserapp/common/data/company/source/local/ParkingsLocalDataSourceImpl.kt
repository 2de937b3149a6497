/*
 * Serves parkings from the local database through the parking DAO, converting rows to Parking
 * objects on read and back on save. Each read is wrapped in Single.fromCallable, so the DAO is
 * queried only when a subscriber attaches, and any exception reaches that subscriber as an error.
 * Both list reads drop parkings that lack usable coordinates.
 */
package com.sellalin.jmsenduserapp.common.data.company.source.local

import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toDBParking
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos

import io.reactivex.Single

import java.util.LinkedList

import timber.log.Timber

class ParkingsLocalDataSourceImpl(val parkingDao: DBParkingDao): ParkingsLocalDataSource {

    /**
     * Keeps a parking only if it has usable coordinates and its latitude and longitude lie
     * strictly inside the radius; with a radius of 5, a parking exactly 5 km away is dropped.
     */
    override fun getParkings(location: Location,
                             radiusInKilometer: Int): Single<List<Parking>> = Single.fromCallable {
        parkingDao.getAll()
                .map { it.toParking() }
                .filter { hasValidCoordinates(it) &&
                        isNear(it, location, radiusInKilometer) }
    }

    override fun getParkings(location: Location,
                             radiusInKilometer: Int,
                             entryDate: DateTime?,
                             exitDate: DateTime?): Single<List<ParkingWithBookingCostInfos>> =
            Single.just(LinkedList())

    override fun getParkings(): Single<List<Parking>> = Single.fromCallable {
        parkingDao.getAll().map { it.toParking() }
                .filter { hasValidCoordinates(it)
                }
    }

    override fun getParking(id: String): Single<Parking> = Single.fromCallable {
        parkingDao.get(id).toParking()
    }

    private fun isNear(parking: Parking, location: Location, radiusInKilometer: Int): Boolean {
        val parkingLocation = Location(parking.latitude, parking.longitude)
        return location.distanceTo(parkingLocation, Location.DistanceUnit.KILOMETERS) < radiusInKilometer
    }

    /**
     * Writes the parkings one at a time on the calling thread. A failing insert is logged and
     * skipped, so the rest of the list is still stored.
     */
    override fun store(parkings: List<Parking>) {
        parkings.forEach {
            try {
                parkingDao.insertOrUpdate(it.toDBParking())
            }catch (ex: Exception) {
                Timber.e(ex, "error saving company into db: ")
            }
        }
    }

    /**
     * Rejects a null coordinate array, or a first or second entry that is null or exactly 0.0; for
     * example, coordinates [0.0, 12.5] are rejected.
     */
    private fun hasValidCoordinates(parking: Parking) =
        parking.coordinates != null
            && parking.coordinates[0] != null
            && parking.coordinates[0] != 0.0
            && parking.coordinates[1] != null
            && parking.coordinates[1] != 0.0

}
