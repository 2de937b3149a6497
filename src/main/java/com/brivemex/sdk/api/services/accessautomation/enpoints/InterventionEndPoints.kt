/*
 * Retrofit interface for intervention calls under smartaccess: a GET for the paged list and a POST
 * with an InterventionRequest body, both sending the token as Authorization and returning a
 * Single.
 */
package com.brivemex.sdk.api.services.accessautomation.enpoints

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.accessautomation.request.InterventionRequest
import com.brivemex.sdk.api.services.accessautomation.response.InterventionsPaginatedResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface InterventionEndPoints {

    /**
     * The query names are dateBegin and device, so dateStart and deviceId are renamed on the wire;
     * null values are dropped.
     */
    @GET("smartaccess/interventions")
    fun getInterventions(
        @Header("Authorization") bearerToken: String?,
        @Query("dateBegin") dateStart: String?,
        @Query("dateEnd") dateEnd: String?,
        @Query("device") deviceId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?
    ): Single<InterventionsPaginatedResponse>

    @POST("smartaccess/intervention")
    fun insertIntervention(
        @Header("Authorization") bearerToken: String?,
        @Body request: InterventionRequest
    ): Single<Response>
}
