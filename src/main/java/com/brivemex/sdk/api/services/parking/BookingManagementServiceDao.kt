/*
 * Contract for paging, reading and validating bookings, implemented by BookingManagementService.
 * getBooking and validateBooking share the TransientCardResponse result type.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse

import io.reactivex.Single

interface BookingManagementServiceDao {

    fun getBookingsList(page: Int, pageSize: Int): Single<TransientCardsListResponse>

    fun getBooking(id: String): Single<TransientCardResponse>

    fun validateBooking(id: String): Single<TransientCardResponse>


}
