/*
 * Fetches parkings from the remote parking service and maps each returned item into the app's
 * parking model. Both queries send the center's latitude and longitude together with the radius.
 * The local parking and parking-profile DAOs are passed to the mapping of every item. Results come
 * back as the service's Singles, so errors and threading follow those calls.
 */
package com.sellalin.jmsenduserapp.common.data.company.source.remote

import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.common.data.company.source.ParkingsDataSource
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.parking.ParkingWithBookingCostInfos
import com.brivemex.sdk.api.services.parking.ParkingServiceDao

import io.reactivex.Single

class ParkingsRemoteDataSource(private val parkingServiceDao: ParkingServiceDao,
                               val parkingDao: DBParkingDao,
                               private val parkingProfileDao: DBParkingProfileDao): ParkingsDataSource {

    override fun getParkings(
        location: Location,
        radiusInKilometer: Int
    ): Single<List<Parking>> = parkingServiceDao.getNearParkings(location.latitude, location.longitude, radiusInKilometer)
            .map { response -> response.items.toList().map { it.toParking(parkingDao, parkingProfileDao) } }

    /**
     * Sends the optional entry and exit dates as Unix timestamps. A null date is passed on as
     * null, so no timestamp is sent for that side.
     */
    override fun getParkings(
        location: Location,
        radiusInKilometer: Int,
        entryDate: DateTime?,
        exitDate: DateTime?
    ): Single<List<ParkingWithBookingCostInfos>> =
            parkingServiceDao.searchWithFilters(location.latitude, location.longitude, radiusInKilometer, entryDate?.unixTimestamp, exitDate?.unixTimestamp)
            .map { response -> response.items.toList().map { it.toParking(parkingDao, parkingProfileDao) } }
}
