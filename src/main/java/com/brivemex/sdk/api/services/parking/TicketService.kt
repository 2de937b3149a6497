/*
 * Handles transient cards: reading their cost, listing active and closed cards page by page, and
 * fetching, creating, updating and disposing a card. It also pays a ticket, reads pass history and
 * finds parkings near a point. Each method builds a call on the TicketEndPoints proxy with the
 * inherited bearerToken, passes it to JWSessionManager.executeRequest with true, and applies
 * intercept. createTransientCard first maps the caller's CreateTransientCard into a
 * CreateTransientCardRequest, and the one-argument list overloads fill in the shared default page
 * size.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.parking.endpoints.TicketEndPoints
import com.brivemex.sdk.api.services.parking.request.CreateTransientCard
import com.brivemex.sdk.api.services.parking.request.CreateTransientCardRequest
import com.brivemex.sdk.api.services.parking.request.UpdateTransientCardRequest
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.CostResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.MyJunglePassHistoryResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class TicketService() : JWService<TicketEndPoints>(), TicketServiceDao {

    override fun getTransientCardCost(jwTicketId: String): Single<CostResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).getTransientCardCost(
                bearerToken,
                jwTicketId
            )
        ).intercept()

    /**
     * The page size comes from DEFAULT_PAGE_SIZE, so getActiveTransientCards(2) sends the same
     * values as getActiveTransientCards(2, 30).
     */
    override fun getActiveTransientCards(page: Int): Single<TransientCardsListResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).getActiveTransientCards(
                bearerToken,
                page,
                DEFAULT_PAGE_SIZE
            )
        ).intercept()

    /**
     * page and pageSize are passed through as given, with no range check here.
     */
    override fun getActiveTransientCards(
        page: Int,
        pageSize: Int
    ): Single<TransientCardsListResponse> = JWSessionManager.executeRequest(
        true,
        getService(TicketEndPoints::class.java).getActiveTransientCards(
            bearerToken,
            page,
            pageSize
        )
    ).intercept()

    /**
     * Follows the same default-size pattern as getActiveTransientCards, against the closed-cards
     * endpoint.
     */
    override fun getClosedTransientCards(page: Int): Single<TransientCardsListResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).getClosedTransientCards(
                bearerToken,
                page,
                DEFAULT_PAGE_SIZE
            )
        ).intercept()

    override fun getClosedTransientCards(
        page: Int,
        pageSize: Int
    ): Single<TransientCardsListResponse> = JWSessionManager.executeRequest(
        true,
        getService(TicketEndPoints::class.java).getClosedTransientCards(
            bearerToken,
            page,
            pageSize
        )
    ).intercept()

    override fun getTransientCard(jwTransientCardId: String): Single<TransientCardResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).getTransientCard(
                bearerToken,
                jwTransientCardId
            )
        ).intercept()

    /**
     * The caller's data is reshaped before it is sent. intercept is applied to the endpoint Single
     * inside executeRequest, not to executeRequest's result.
     */
    override fun createTransientCard(createTransientCard: CreateTransientCard): Single<TransientCardResponse> {

        // Each field is copied through the builder unchanged except the GMT creation time.
        // creationDateGmtInMillis divided by 60000 gives minutes, so 1800000 ms is sent as 30.
        val request = CreateTransientCardRequest.Builder()
            .installationCode(createTransientCard.installationCode)
            .identifier(createTransientCard.ticketIdentifier)
            .mediaType(createTransientCard.mediaType)
            .reference(createTransientCard.reference)
            .creationDate(createTransientCard.creationDate)
            .creationDateGmt(createTransientCard.creationDateGmtInMillis / 60000)
            .timeToExitInMinutes(createTransientCard.timeToExitInMinutes)
            .binaryData(createTransientCard.binaryData)
            .build()

        return JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).createTransientCard(
                bearerToken,
                request
            ).intercept()
        )
    }

    /**
     * binaryData and timeToExitInMinutes may both be null; they are wrapped unchanged in an
     * UpdateTransientCardRequest. The reply is the generic Response type.
     */
    override fun updateTransientCard(
        jwTicketId: String,
        binaryData: ByteArray?,
        timeToExitInMinutes: Int?
    ): Single<Response> {

        // As in createTransientCard, intercept is applied to the endpoint Single before
        // executeRequest receives it.
        return JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).updateTransientCard(
                bearerToken,
                jwTicketId,
                UpdateTransientCardRequest(binaryData, timeToExitInMinutes)
            ).intercept()
        )
    }

    /**
     * Returns a TransientCardResponse, the same type as getTransientCard and createTransientCard.
     */
    override fun disposeTransientCard(jwTicketId: String): Single<TransientCardResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).disposeTransientCard(
                bearerToken,
                jwTicketId
            )
        ).intercept()

    /**
     * Returns a PaymentUrlResponse for the given ticket id, not a card.
     */
    override fun payTicket(jwTicketId: String): Single<PaymentUrlResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).payTicket(
                bearerToken,
                jwTicketId
            )
        ).intercept()

    /**
     * This call has no one-argument overload, so the caller always chooses pageSize.
     */
    override fun getMyJunglePassHistory(page: Int, pageSize: Int): Single<MyJunglePassHistoryResponse> =
        JWSessionManager.executeRequest(true,
            getService(TicketEndPoints::class.java).getMyJunglePassHistory(bearerToken, page, pageSize)
        ).intercept()

    /**
     * Coordinates are sent as raw Double values together with the paging pair; nothing is
     * validated or rounded here.
     */
    override fun getParkingForTransient(
        latitude: Double,
        longitude: Double,
        page: Int,
        pageSize: Int
    ): Single<SearchedParkingsResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(TicketEndPoints::class.java).getParkingForTransient(
                bearerToken,
                latitude,
                longitude,
                page,
                pageSize
            )
        ).intercept()

    companion object {
        // Because this is a private var in the companion, one value is shared by every
        // TicketService instance. Both one-argument list overloads use it.
        private var DEFAULT_PAGE_SIZE = 30
    }
}
