/*
 * Contract for creating and editing bookings, implemented by BookingService. editBooking takes no
 * separate id, so the EditBookingRequest must carry the booking id that the implementation reads
 * from it.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.request.CreateBookingForEventRequest
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequest
import com.brivemex.sdk.api.services.parking.request.EditBookingRequest
import com.brivemex.sdk.api.services.parking.response.transientcard.BookingResponse

import io.reactivex.Single

interface BookingServiceDao {

    fun createBooking(createBookingRequest: CreateBookingRequest): Single<BookingResponse>

    fun editBooking(bookingRequest: EditBookingRequest): Single<BookingResponse>

    fun createBookingForEvent(createBookingForEventRequest: CreateBookingForEventRequest): Single<BookingResponse>
}
