/*
 * Implements the parking queries by getting the ParkingEndPoints service from the inherited
 * getService, choosing an endpoint call, passing that call to JWSessionManager.executeRequest with
 * a boolean flag, and applying intercept to the result. Most queries read bearerToken once and
 * branch on it. With a token they call the endpoint variant that takes it and pass true. Without
 * one they call the tokenless variant and pass false. A few queries skip the branch and always
 * pass the same flag.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.ParkingEndPoints
import com.brivemex.sdk.api.services.parking.request.ParkingSearchWithFilterRequest
import com.brivemex.sdk.api.services.parking.response.parking.AreasResponse
import com.brivemex.sdk.api.services.parking.response.parking.LocationListResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingStatusResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsResponse
import com.brivemex.sdk.api.services.parking.response.parking.ParkingsWithBookingInfoCostsResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class ParkingService : JWService<ParkingEndPoints>(), ParkingServiceDao {

    /**
     * Copying bearerToken into a local means the null check and the value sent come from the same
     * read, and the branch can use it as non-null. A null kilometerRadius is forwarded unchanged
     * to either endpoint variant.
     */
    override fun getNearParkings(latitude: Double, longitude: Double, kilometerRadius: Int?): Single<ParkingsResponse> {
        val service = getService(ParkingEndPoints::class.java)
        val authToken = bearerToken
        return if (authToken != null) {
            JWSessionManager
                    .executeRequest(true, (service.getNearParkingsAuthenticated(authToken, latitude, longitude, kilometerRadius))).intercept()
        } else {
            JWSessionManager
                    .executeRequest(false, (service.getNearParkings(latitude, longitude, kilometerRadius))).intercept()
        }
    }

    /**
     * There is no null check here: bearerToken is passed as read, possibly null, and the flag is
     * always true.
     */
    override fun getParkingLocations(limit: Int, latitude: Double, longitude: Double): Single<LocationListResponse> {
        return JWSessionManager
                .executeRequest(true, getService(ParkingEndPoints::class.java).getParkingLocations(bearerToken, limit, latitude, longitude)).intercept()
    }

    /**
     * Both branches call the same searchWithFilters endpoint with the built request object, and no
     * token is handed to it. The token only decides the flag, which is true when a token is
     * present. Unlike getNearParkings, the radius is required here, while either date may be null.
     */
    override fun searchWithFilters(latitude: Double, longitude: Double, kilometerRadius: Int, entryDate: Long?, exitDate: Long?): Single<ParkingsWithBookingInfoCostsResponse> {
        return ParkingSearchWithFilterRequest(latitude, longitude, kilometerRadius, entryDate, exitDate).let {
            val authToken = bearerToken
            val service = getService(ParkingEndPoints::class.java)
            if (authToken != null) {
                JWSessionManager
                        .executeRequest(true, service.searchWithFilters(it)).intercept()
            } else {
                JWSessionManager
                        .executeRequest(false, service.searchWithFilters(it)).intercept()
            }
        }
    }

    /**
     * This looks up a parking by installation code and follows the same token branching as the
     * other lookups.
     */
    override fun getParkingFromInstallationCode(installationCode: String): Single<ParkingResponse> {
        val authToken = bearerToken
        return if (authToken != null) {
            JWSessionManager
                    .executeRequest(true, getService(ParkingEndPoints::class.java).getParkingFromInstallationCode(bearerToken, installationCode).intercept())
        } else {
            JWSessionManager
                    .executeRequest(false, getService(ParkingEndPoints::class.java).getParkingFromInstallationCode(installationCode)).intercept()
        }
    }

    /**
     * This does the same as getParkingFromInstallationCode but is keyed by jwParkingId.
     */
    override fun getParkingFromJWId(jwParkingId: String): Single<ParkingResponse> {
        val authToken = bearerToken
        return if (authToken != null) {
            JWSessionManager
                    .executeRequest(true, getService(ParkingEndPoints::class.java).getParkingFromJWId(bearerToken, jwParkingId).intercept())
        } else {
            JWSessionManager
                    .executeRequest(false, getService(ParkingEndPoints::class.java).getParkingFromJWId(jwParkingId)).intercept()
        }
    }

    /**
     * Both endpoint variants come from one service instance, obtained before the branch.
     */
    override fun getParkingStatus(jwParkingId: String): Single<ParkingStatusResponse> {
        val authToken = bearerToken
        val service = getService(ParkingEndPoints::class.java)
        return if (authToken != null) {
            JWSessionManager
                    .executeRequest(true, service.getParkingStatus(authToken, jwParkingId)).intercept()
        } else {
            JWSessionManager.executeRequest(false, service.getParkingStatus(jwParkingId)).intercept()
        }
    }

    /**
     * Areas are fetched by company id without any token, and the flag is always false.
     */
    override fun getAreas(companyId: String): Single<AreasResponse> {
        return JWSessionManager.executeRequest(false, getService(ParkingEndPoints::class.java).getAreas(companyId)).intercept()
    }

    /**
     * This takes no arguments, so the only thing sent is bearerToken, as read. The flag is always
     * true.
     */
    override fun getOperatorParkings(): Single<ParkingsResponse> {
        return JWSessionManager
                .executeRequest(true, getService(ParkingEndPoints::class.java).getOperatorParkings(bearerToken)).intercept()
    }
}
