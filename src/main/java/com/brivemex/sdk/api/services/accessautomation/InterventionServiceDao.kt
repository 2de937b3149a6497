/*
 * Defines the intervention contract that InterventionService fulfils: a paged query with optional
 * date and device filters, and an insert call.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.accessautomation.request.InterventionRequest
import com.brivemex.sdk.api.services.accessautomation.response.InterventionsPaginatedResponse

import io.reactivex.Single

interface InterventionServiceDao {
    fun getInterventions(dateStart: String?, dateEnd: String?, deviceId: String?, page: Int?, pageSize: Int?): Single<InterventionsPaginatedResponse>
    fun insertIntervention(request: InterventionRequest): Single<Response>
}
