/*
 * Maps event operations to HTTP calls under smartaccess for Retrofit, each sending the token in
 * the Authorization header and returning a Single; the annotations alone set method, path, query
 * names and body.
 */
package com.brivemex.sdk.api.services.accessautomation.enpoints

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.accessautomation.request.EventRequest
import com.brivemex.sdk.api.services.accessautomation.response.EventDTO
import com.brivemex.sdk.api.services.accessautomation.response.EventsPaginatedResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface EventEndPoints {

    /**
     * dateStart is sent as dateBegin; Retrofit omits any null query value and a null Authorization
     * header.
     */
    @GET("smartaccess/events")
    fun getEvents(
        @Header("Authorization") bearerToken: String?,
        @Query("dateBegin") dateStart: String?,
        @Query("dateEnd") dateEnd: String?,
        @Query("type") type: EventDTO.EventType?,
        @Query("deviceId") deviceId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?
    ): Single<EventsPaginatedResponse>

    @POST("smartaccess/event")
    fun createEvent(
        @Header("Authorization") bearerToken: String?,
        @Body request: EventRequest
    ): Single<Response>

    /**
     * Retrofit rejects a null path value when it builds the call, so eventId must hold a value
     * even though its type allows null.
     */
    @PUT("smartaccess/event/{id}")
    fun updateEvent(
        @Header("Authorization") bearerToken: String?,
        @Path("id") eventId: String?,
        @Body request: EventRequest
    ): Single<Response>

    @DELETE("smartaccess/event/{eventId}")
    fun deleteEvent(
        @Header("Authorization") bearerToken: String?,
        @Path("eventId") eventId: String
    ): Single<Response>
}
