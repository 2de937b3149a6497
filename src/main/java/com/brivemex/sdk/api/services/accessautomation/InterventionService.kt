/*
 * Implements InterventionServiceDao on the InterventionEndPoints Retrofit interface, sending the
 * inherited bearerToken as Authorization and passing each endpoint Single through
 * JWSessionManager.executeRequest with true and then intercept(), the same sequence EventService
 * uses.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.accessautomation.enpoints.InterventionEndPoints
import com.brivemex.sdk.api.services.accessautomation.request.InterventionRequest
import com.brivemex.sdk.api.services.accessautomation.response.InterventionsPaginatedResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class InterventionService: JWService<InterventionEndPoints>(), InterventionServiceDao {

    override fun getInterventions(dateStart: String?, dateEnd: String?, deviceId: String?, page: Int?, pageSize: Int?): Single<InterventionsPaginatedResponse> {
        // deviceId is sent as the device query parameter rather than deviceId; null arguments are
        // left out.
        return JWSessionManager.executeRequest(true, getService(InterventionEndPoints::class.java).getInterventions(bearerToken, dateStart, dateEnd, deviceId, page, pageSize)).intercept()
    }

    override fun insertIntervention(request: InterventionRequest): Single<Response> {
        return JWSessionManager.executeRequest(true, getService(InterventionEndPoints::class.java).insertIntervention(bearerToken, request)).intercept()
    }
}
