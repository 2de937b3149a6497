/*
 * Declares the transient-card, ticket payment, pass history and nearby-parking calls as RxJava
 * Singles; TicketService implements them.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.parking.request.CreateTransientCard
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.CostResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.MyJunglePassHistoryResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse

import io.reactivex.Single

interface TicketServiceDao {

    fun getTransientCardCost(jwTicketId: String): Single<CostResponse>

    /**
     * The one-argument list overloads leave the page size to the implementation, which uses 30.
     */
    fun getActiveTransientCards(page: Int): Single<TransientCardsListResponse>

    fun getActiveTransientCards(page: Int, pageSize: Int): Single<TransientCardsListResponse>

    fun getClosedTransientCards(page: Int): Single<TransientCardsListResponse>

    fun getClosedTransientCards(page: Int, pageSize: Int): Single<TransientCardsListResponse>

    fun getTransientCard(jwTransientCardId: String): Single<TransientCardResponse>

    fun createTransientCard(createTransientCard: CreateTransientCard): Single<TransientCardResponse>

    /**
     * TicketService names the first parameter jwTicketId. In Kotlin a named-argument call must use
     * the parameter name from the type it is made through, so calls through this interface use
     * jwTransientCardId.
     */
    fun updateTransientCard(jwTransientCardId: String, binaryData: ByteArray?, timeToExitInMinutes: Int?): Single<Response>

    /**
     * Has the same naming split as updateTransientCard: the parameter is called jwTicketId in
     * TicketService.
     */
    fun disposeTransientCard(jwTransientCardId: String): Single<TransientCardResponse>

    fun payTicket(jwTicketId: String): Single<PaymentUrlResponse>

    fun getMyJunglePassHistory(page: Int, pageSize: Int): Single<MyJunglePassHistoryResponse>

    /**
     * Paging follows the coordinates, and both values must be given; this search has no
     * default-size overload.
     */
    fun getParkingForTransient(latitude: Double, longitude: Double, page: Int, pageSize: Int): Single<SearchedParkingsResponse>
}
