/*
 * Lists, reads and validates bookings for the signed-in user. Every method builds its call from
 * the BookingManagementEndPoints proxy with the inherited bearerToken. It runs that call through
 * JWSessionManager.executeRequest with authenticated true and applies intercept. The list call
 * returns a Single of TransientCardsListResponse, and the single-booking calls return a Single of
 * TransientCardResponse.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.BookingManagementEndPoints
import com.brivemex.sdk.api.services.parking.request.ValidateBookingRequest
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class BookingManagementService : JWService<BookingManagementEndPoints>(), BookingManagementServiceDao {

    /**
     * page and pageSize are forwarded unchanged, with no default value and no range check applied
     * here.
     */
    override fun getBookingsList(page: Int, pageSize: Int): Single<TransientCardsListResponse> {

        return JWSessionManager.executeRequest(
                authenticated = true,
                requestObservable = getService(BookingManagementEndPoints::class.java).getBookingsList(bearerToken, page, pageSize)
        ).intercept()
    }

    /**
     * Reads one booking by id. An empty or unknown id is not rejected here and is forwarded as
     * given.
     */
    override fun getBooking(id: String): Single<TransientCardResponse> = JWSessionManager.executeRequest(
            authenticated = true,
            requestObservable = getService(BookingManagementEndPoints::class.java).getBooking(bearerToken, id)
    ).intercept()

    /**
     * The id is sent in the body, not in the path.
     */
    override fun validateBooking(id: String): Single<TransientCardResponse> = JWSessionManager.executeRequest(
            authenticated = true,
            requestObservable = getService(BookingManagementEndPoints::class.java).validateBooking(bearerToken, ValidateBookingRequest(id))
    ).intercept()


}
