/*
 * Fulfils PlaceServiceDao with one call: getPlaces on PlaceEndPoints with the inherited
 * bearerToken, wrapped by JWSessionManager.executeRequest with true and then intercept(), like the
 * other services here.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.accessautomation.enpoints.PlaceEndPoints
import com.brivemex.sdk.api.services.accessautomation.response.PlacesResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class PlaceeService: JWService<PlaceEndPoints>(), PlaceServiceDao {

    override fun getPlaces(): Single<PlacesResponse> {
        return JWSessionManager.executeRequest(true, getService(PlaceEndPoints::class.java).getPlaces(bearerToken)).intercept()
    }

}
