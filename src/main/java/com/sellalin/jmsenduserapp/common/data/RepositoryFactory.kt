/*
 * Lazily builds and caches two parking repositories. Each repository gets its own local data
 * source over the parking DAO, and its own remote source over the parking service plus the parking
 * and parking profile DAOs. Both getters follow the same check, build and return steps, so the
 * first call fixes the instance that every later caller shares.
 */
package com.sellalin.jmsenduserapp.common.data

import android.content.Context

import com.sellalin.jmsenduserapp.common.data.company.repository.ParkingsRepository
import com.sellalin.jmsenduserapp.common.data.company.repository.ParkingsRepositoryImpl
import com.sellalin.jmsenduserapp.common.data.company.repository.ParkingsWithBookingCostInfosRepositoryImpl
import com.sellalin.jmsenduserapp.common.data.company.source.local.ParkingsLocalDataSourceImpl
import com.sellalin.jmsenduserapp.common.data.company.source.remote.ParkingsRemoteDataSource
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.brivemex.sdk.api.JWServicesFactory

object RepositoryFactory {
    /**
     * Null until the first provideParkingsRepository call, then reused for the life of the
     * process.
     */
    private var parkingsRepository: ParkingsRepository<Parking>? = null
    private var parkingsWithBookingCostInfosRepository: ParkingsRepository<Parking>? = null

    /**
     * The context is read only on the first call; later calls return the cached instance whatever
     * context they pass.
     */
    fun provideParkingsRepository(applicationContext: Context): ParkingsRepository<Parking> {
        if (null == parkingsRepository) {
            val localParkingsDataSource = ParkingsLocalDataSourceImpl(DAOFactoryProxy.getParkingDAO(applicationContext))
            val remoteParkingsDataSource = ParkingsRemoteDataSource(JWServicesFactory.Parking.parkingService,
                    DAOFactoryProxy.getParkingDAO(applicationContext),
                    DAOFactoryProxy.getParkingProfileDAO(applicationContext))
            parkingsRepository = ParkingsRepositoryImpl(localParkingsDataSource, remoteParkingsDataSource)
        }

        // Non-null here because the branch above assigns it whenever it was null.
        return parkingsRepository!!
    }

    fun provideParkingsWithBookingCostInfosRepository(applicationContext: Context): ParkingsRepository<Parking> {
        if (null == parkingsWithBookingCostInfosRepository) {
            val localParkingsDataSource = ParkingsLocalDataSourceImpl(DAOFactoryProxy.getParkingDAO(applicationContext))
            val remoteParkingsDataSource = ParkingsRemoteDataSource(JWServicesFactory.Parking.parkingService,
                    DAOFactoryProxy.getParkingDAO(applicationContext),
                    DAOFactoryProxy.getParkingProfileDAO(applicationContext))
            // Same wiring as above, but wrapped in the implementation that keeps the last remote
            // result in memory.
            parkingsWithBookingCostInfosRepository = ParkingsWithBookingCostInfosRepositoryImpl(localParkingsDataSource, remoteParkingsDataSource)
        }

        return parkingsWithBookingCostInfosRepository!!
    }
}
