/*
 * Fetches parkings with booking cost information, stores them locally and keeps the latest result
 * in an in-memory list that the other two lookups read instead of the local store.
 */
package com.sellalin.jmsenduserapp.common.data.company.repository

import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Location
import com.sellalin.jmsenduserapp.common.data.company.source.ParkingsDataSource
import com.sellalin.jmsenduserapp.common.data.company.source.local.ParkingsLocalDataSource
import com.sellalin.jmsenduserapp.model.business.parking.Parking

import io.reactivex.Single

import java.util.LinkedList

class ParkingsWithBookingCostInfosRepositoryImpl(private val localDataSource: ParkingsLocalDataSource,
                                                 private val remoteDataSource: ParkingsDataSource) :
        ParkingsRepository<Parking> {
    private var parkings: LinkedList<Parking> = LinkedList()

    override fun getParkings(location: Location, radiusInKilometers: Int, entryDate: DateTime?, exitDate: DateTime?): Single<List<Parking>> {
        // Cleared when the Single is built, before subscription, so getParkings() returns an empty
        // list until the request succeeds.
        parkings.clear()
        return remoteDataSource.getParkings(location, radiusInKilometers, entryDate, exitDate)
                .map<List<Parking>> { parkingsFromRemote ->
                    localDataSource.store(parkingsFromRemote)
                    parkings.clear()
                    parkings.addAll(parkingsFromRemote)
                    parkingsFromRemote
                }
    }

    /**
     * Wraps the list object itself, so what a subscriber sees depends on the list's contents at
     * that moment.
     */
    override fun getParkings(): Single<List<Parking>> = Single.just(parkings)

    /**
     * first throws NoSuchElementException when no parking matches, and fromCallable turns that
     * into an error signal on subscription.
     */
    override fun getParking(jwParkingId: String): Single<Parking> = Single.fromCallable { parkings.first { it.jwParkingId == jwParkingId } }
}
