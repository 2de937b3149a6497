/*
 * Retrofit description of the booking management calls: a paged booking list, validation of a
 * booking, and lookup of one booking. Every call is authorised by the Authorization header.
 */
package com.brivemex.sdk.api.services.parking.endpoints

import com.brivemex.sdk.api.services.parking.request.ValidateBookingRequest
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

interface BookingManagementEndPoints {
    /**
     * page and pageSize go out as query parameters. For example, page=2 and pageSize=20 give
     * booking-management/list?page=2&pageSize=20.
     */
    @GET("booking-management/list")
    fun getBookingsList(@Header("Authorization") bearerToken: String?,
                        @Query("page") page: Int,
                        @Query("pageSize") pageSize: Int): Single<TransientCardsListResponse>

    @PUT("booking-management/validate")
    fun validateBooking(@Header("Authorization") bearerToken: String?,
                        @Body validateBookingRequest: ValidateBookingRequest): Single<TransientCardResponse>

    /**
     * The booking id is sent as the id query parameter, not as a path segment.
     */
    @GET("booking-management/booking")
    fun getBooking(@Header("Authorization") bearerToken: String?,
                   @Query("id") id: String): Single<TransientCardResponse>
}
