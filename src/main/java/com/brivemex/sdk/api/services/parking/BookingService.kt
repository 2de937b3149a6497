/*
 * Creates and edits bookings, including bookings tied to an event. Each method hands a prepared
 * request object and the inherited bearerToken to the BookingEndPoints proxy. The call goes
 * through JWSessionManager.executeRequest with authenticated true, and intercept is applied. Every
 * method yields a Single of BookingResponse.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.BookingEndPoints
import com.brivemex.sdk.api.services.parking.request.CreateBookingForEventRequest
import com.brivemex.sdk.api.services.parking.request.CreateBookingRequest
import com.brivemex.sdk.api.services.parking.request.EditBookingRequest
import com.brivemex.sdk.api.services.parking.response.transientcard.BookingResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class BookingService : JWService<BookingEndPoints>(), BookingServiceDao{


    override fun createBooking(createBookingRequest: CreateBookingRequest): Single<BookingResponse> = JWSessionManager.executeRequest(
            authenticated = true,
            requestObservable = getService(BookingEndPoints::class.java).createBooking(bearerToken, createBookingRequest)
    ).intercept()

    /**
     * The booking id is read from the request itself and passed separately to the endpoint, so one
     * object supplies both the id and the body. The named arguments keep the three values from
     * being swapped.
     */
    override fun editBooking(bookingRequest: EditBookingRequest): Single<BookingResponse> {
        return JWSessionManager.executeRequest(
                authenticated = true,
                requestObservable = getService(BookingEndPoints::class.java).editBooking(
                        bearerToken = bearerToken,
                        jwBookingId = bookingRequest.jwBookingId,
                        editBookingRequest = bookingRequest
                )
        ).intercept()
    }

    /**
     * Follows the same flow as createBooking, but uses an event-specific request body and
     * endpoint.
     */
    override fun createBookingForEvent(createBookingForEventRequest: CreateBookingForEventRequest): Single<BookingResponse> = JWSessionManager.executeRequest(
            authenticated = true,
            requestObservable = getService(BookingEndPoints::class.java).createBookingForEvent(bearerToken, createBookingForEventRequest)
    ).intercept()

    companion object {

        private var DEFAULT_PAGE_SIZE = 30

    }
}
