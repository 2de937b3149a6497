/*
 * Retrofit description of ticket calls. It covers paged searches for active and closed tickets;
 * cost, dispose, update, create, detail and payment of a single ticket; and a paged search of
 * sites near a coordinate. Ticket ids fill the {ticketId} path segment, paging goes in the page
 * and pageSize query parameters, and every call sends the bearer token in the Authorization
 * header. getClosedTransientCards and getMyJunglePassHistory hit the same tickets-search/closed
 * path and differ only in the response type the reply is read into.
 */
package com.brivemex.sdk.api.services.parking.endpoints

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.parking.request.CreateTransientCardRequest
import com.brivemex.sdk.api.services.parking.request.UpdateTransientCardRequest
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.CostResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.MyJunglePassHistoryResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardResponse
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardsListResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TicketEndPoints {

    /**
     * Paged in the same way as the closed search: page=0 and pageSize=30 become
     * ?page=0&pageSize=30.
     */
    @GET("tickets-search/active")
    fun getActiveTransientCards(@Header("Authorization") bearerToken: String?,
                                @Query("page") page: Int,
                                @Query("pageSize") pageSize: Int): Single<TransientCardsListResponse>


    /**
     * Returns the ticket's cost as a CostResponse, keyed by the ticket id in the path.
     */
    @GET("tickets/{ticketId}/transient/cost")
    fun getTransientCardCost(@Header("Authorization") bearerToken: String?,
                             @Path("ticketId") jwTicketId: String): Single<CostResponse>

    /**
     * Uses PATCH on the dispose sub-path with no body, and the reply is read as a
     * TransientCardResponse.
     */
    @PATCH("tickets/{ticketId}/dispose")
    fun disposeTransientCard(@Header("Authorization") bearerToken: String?,
                             @Path("ticketId") jwTicketId: String): Single<TransientCardResponse>

    /**
     * Uses the same tickets/{ticketId} path as getTransientCard, but with PATCH and a body, and
     * the reply is the generic Response rather than the ticket.
     */
    @PATCH("tickets/{ticketId}")
    fun updateTransientCard(@Header("Authorization") bearerToken: String?,
                            @Path("ticketId") jwTicketId: String,
                            @Body updateTransientCardRequest: UpdateTransientCardRequest): Single<Response>

    /**
     * Unlike the other calls, bearerToken is a non-null String here, so a caller must supply a
     * token and the Authorization header is always sent. Latitude and longitude go out as Double
     * query values, for example latitude=52.1&longitude=4.3, alongside page and pageSize.
     */
    @GET("transient-sites")
    fun getParkingForTransient(@Header("Authorization") bearerToken: String,
                               @Query("latitude") latitude: Double,
                               @Query("longitude") longitude: Double,
                               @Query("page") page: Int,
                               @Query("pageSize") pageSize: Int): Single<SearchedParkingsResponse>


    /**
     * Creates a ticket from the CreateTransientCardRequest body and reads the reply as a
     * TransientCardResponse.
     */
    @POST("tickets/transient")
    fun createTransientCard(@Header("Authorization") bearerToken: String?,
                            @Body createTransientCardRequest: CreateTransientCardRequest): Single<TransientCardResponse>

    /**
     * @param page - paging
     * @param pageSize - paging
     */
    @GET("tickets-search/closed")
    fun getClosedTransientCards(@Header("Authorization") bearerToken: String?,
                                @Query("page") page: Int,
                                @Query("pageSize") pageSize: Int): Single<TransientCardsListResponse>

    /**
     * Gets transient card details
     * @param jwTicketId - jw ticket id (jwParkingSessionId)
     */
    @GET("tickets/{ticketId}")
    fun getTransientCard(@Header("Authorization") bearerToken: String?,
                         @Path("ticketId") jwTicketId: String): Single<TransientCardResponse>

    /**
     * Given a parkingSessionId, it will return the url to be redirected to perform its payment
     */
    @GET("tickets/{ticketId}/pay")
    fun payTicket(@Header("Authorization") bearerToken: String?,
                         @Path("ticketId") jwTicketId: String): Single<PaymentUrlResponse>

    /**
     * Get's user's jungle pass (ticket) history
     * @param page - paging
     * @param pageSize - paging amount of entries
     */
    @GET("tickets-search/closed")
    fun getMyJunglePassHistory(@Header("Authorization") bearerToken: String?,
                               @Query("page") page: Int,
                               @Query("pageSize") pageSize: Int): Single<MyJunglePassHistoryResponse>
}
