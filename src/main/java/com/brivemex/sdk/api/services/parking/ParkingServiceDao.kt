/*
 * Declares the contract for the parking queries. Each method returns an RxJava Single of a typed
 * response, so a subscribed call yields exactly one result or one error. ParkingService fulfils
 * the contract by calling the ParkingEndPoints service.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.response.parking.AreasResponse
import com.brivemex.sdk.api.services.parking.response.parking.LocationListResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingStatusResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsWithBookingInfoCostsResponse

import io.reactivex.Single

interface ParkingServiceDao {
    /**
     * kilometerRadius may be null here, whereas searchWithFilters requires it.
     */
    fun getNearParkings(latitude: Double, longitude: Double, kilometerRadius: Int?): Single<ParkingsResponse>

    fun getParkingLocations(limit: Int, latitude: Double, longitude: Double): Single<LocationListResponse>

    /**
     * entryDate and exitDate are nullable Long values, so a search may leave either bound unset.
     */
    fun searchWithFilters(latitude: Double, longitude: Double, kilometerRadius: Int, entryDate: Long?, exitDate: Long?): Single<ParkingsWithBookingInfoCostsResponse>

    fun getParkingFromInstallationCode(installationCode: String): Single<ParkingResponse>

    fun getParkingFromJWId(jwParkingId: String): Single<ParkingResponse>

    /**
     * This is keyed by the same jwParkingId that getParkingFromJWId uses.
     */
    fun getParkingStatus(jwParkingId: String): Single<ParkingStatusResponse>

    fun getAreas(companyId: String): Single<AreasResponse>

    fun getOperatorParkings(): Single<ParkingsResponse>
}
