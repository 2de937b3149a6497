/*
 * Fetches nearby parkings from the remote source and writes them to the local source, while the
 * plain list and single lookups read only the local store.
 */
package com.sellalin.jmsenduserapp.common.data.company.repository

import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.common.data.company.source.ParkingsDataSource
import com.sellalin.jmsenduserapp.common.data.company.source.local.ParkingsLocalDataSource
import com.sellalin.jmsenduserapp.model.business.parking.Parking

import io.reactivex.Single

class ParkingsRepositoryImpl(private val localDataSource: ParkingsLocalDataSource,
                             private val remoteDataSource: ParkingsDataSource) :
        ParkingsRepository<Parking> {
    /**
     * Calls the remote overload that takes no dates; the local store is written inside map, so
     * only after the remote Single succeeds, and the fetched list is passed on unchanged.
     */
    override fun getParkings(location: Location, radiusInKilometers: Int, entryDate: DateTime?, exitDate: DateTime?): Single<List<Parking>> =
            remoteDataSource.getParkings(location, radiusInKilometers)
                    .map { parkingsFromRemote ->
                        localDataSource.store(parkingsFromRemote)
                        parkingsFromRemote
                    }

    override fun getParkings(): Single<List<Parking>> = localDataSource.getParkings()

    override fun getParking(jwParkingId: String): Single<Parking> = localDataSource.getParking(jwParkingId)
}
