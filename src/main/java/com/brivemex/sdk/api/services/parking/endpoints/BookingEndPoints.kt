/*
 * Retrofit description of the booking calls: create, edit by id, and create for an event. Each
 * call carries the Authorization header and a request body, and each returns a BookingResponse
 * Single.
 */
package com.brivemex.sdk.api.services.parking.endpoints

import com.brivemex.sdk.api.services.parking.request.CreateBookingForEventRequest
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequest
import com.brivemex.sdk.api.services.parking.request.EditBookingRequest
import com.brivemex.sdk.api.services.parking.response.transientcard.BookingResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface BookingEndPoints {

    /**
     * The relative path resolves against the Retrofit base URL, and a null bearerToken leaves the
     * Authorization header out.
     */
    @POST("bookings")
    fun createBooking(
        @Header("Authorization") bearerToken: String?,
        @Body createBookingRequest: CreateBookingRequest
    ): Single<BookingResponse>

    /**
     * jwBookingId fills {id} in the path and is URL-encoded by Retrofit before sending.
     */
    @PATCH("bookings/{id}")
    fun editBooking(@Header("Authorization") bearerToken: String?,
                    @Path("id") jwBookingId: String,
                    @Body editBookingRequest: EditBookingRequest): Single<BookingResponse>


    @POST("bookings/event")
    fun createBookingForEvent(
        @Header ("Authorization") bearerToken: String?,
        @Body createBookingForEventRequest: CreateBookingForEventRequest
    ): Single<BookingResponse>
}
