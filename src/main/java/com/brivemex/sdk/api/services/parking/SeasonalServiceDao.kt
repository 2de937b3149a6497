/*
 * Declares the seasonal operations that SeasonalService implements, each returning an RxJava
 * Single of a response type. Callers work against this interface, and the implementation turns
 * each call into one endpoint request. The methods fall into groups: listing and reading
 * seasonals, renewal, buying and pending requests, recurring subscriptions, and lookups by
 * location and by history.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.parking.request.AskToBuySeasonalRequest
import com.brivemex.sdk.api.services.parking.request.BuySeasonalRequest
import com.brivemex.sdk.api.services.parking.request.RecurringSubscription
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalsResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListHistoryResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalsToBuyResponse

import io.reactivex.Single

interface SeasonalServiceDao {

    /**
     * Every id in the set is imported under the same email.
     */
    fun importSeasonal(email: String, jwParkingIds: Set<String>): Single<ImportSeasonalResponse>
    fun generateJp(id: String): Single<Response>
    /**
     * In SeasonalService only seasonalList replaces a null pageSize with its default of 30; the
     * other nullable pageSize parameters reach the endpoint as null.
     */
    fun seasonalList(page: Int, pageSize: Int?): Single<SeasonalListResponse>
    fun getActiveJpSeasonalList(page: Int, pageSize: Int?): Single<SeasonalListResponse>
    fun getAllActiveJpSeasonalList(): Single<SeasonalListResponse>

    fun getSeasonal(jwSeasonalId: String): Single<SeasonalResponse>
    fun getSeasonalRenewal(jwSeasonalId: String): Single<PaymentUrlResponse>
    fun getSeasonalRenewalSettings(jwSeasonalId: String): Single<PaymentUrlResponse>
    /**
     * enabled is the value written into the renewal settings of the seasonal given by
     * jwSeasonalId.
     */
    fun updateSeasonalRenewalSettings(jwSeasonalId: String,enabled:Boolean): Single<Response>

    fun getSeasonalTypes(page: Int, pageSize: Int?, jwSiteId: String): Single<SeasonalsToBuyResponse>
    /**
     * The site id is read from the request itself rather than passed as a separate parameter.
     */
    fun buySeasonal(buySeasonalRequest: BuySeasonalRequest): Single<PaymentUrlResponse>

    fun getSeasonalPendingRequests(page: Int, pageSize: Int?): Single<PendingSeasonalsResponse>
    fun deleteAllSeasonalPendingRequests(): Single<Response>
    fun deleteSeasonalPendingRequest(id: String): Single<Response>
    fun askToBuySeasonal(askToBuySeasonalRequest: AskToBuySeasonalRequest): Single<Response>

    fun disableRecurringForSubscription(creditCardId: String, recurringSubscription: RecurringSubscription): Single<Response>
    fun changeCreditCardForRecurringSubscription(creditCardId: String, recurringSubscription: RecurringSubscription): Single<Response>

    /**
     * Can be called without a session, because the implementation switches to an anonymous
     * endpoint when there is no token.
     */
    fun getParkingsForSeasonals(latitude: Double, longitude: Double, page: Int, pageSize: Int): Single<SearchedParkingsResponse>
    fun getSeasonalHistory(seasonalId: String, page: Int, pageSize: Int): Single<SeasonalListHistoryResponse>
}
