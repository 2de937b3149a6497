/*
 * Wraps the seasonal endpoints of SeasonalEndPoints behind the SeasonalServiceDao methods, and
 * each method returns an RxJava Single. Every method follows the same path: get the endpoint proxy
 * from getService, call one endpoint with the bearer token and the caller's arguments, pass the
 * resulting Single to JWSessionManager.executeRequest, then apply intercept to what comes back.
 * Apart from the default page size the class keeps no state, and each call reads the token again
 * from getBearerToken. getParkingsForSeasonals is the one method that branches, using an anonymous
 * endpoint when no token is available.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.SeasonalEndPoints
import com.brivemex.sdk.api.services.parking.request.AskToBuySeasonalRequest
import com.brivemex.sdk.api.services.parking.request.BuySeasonalRequest
import com.brivemex.sdk.api.services.parking.request.ConvertSeasonalRequest
import com.brivemex.sdk.api.services.parking.request.ImportSeasonalElementRequest
import com.brivemex.sdk.api.services.parking.request.ImportSeasonalRequest
import com.brivemex.sdk.api.services.parking.request.RecurringSubscription
import com.brivemex.sdk.api.services.parking.request.UpdateRenewalSettingsRequest
import com.brivemex.sdk.api.services.parking.response.parking.SearchedParkingsResponse
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalsResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListHistoryResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalListResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalResponse
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalsToBuyResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class SeasonalService : JWService<SeasonalEndPoints>(), SeasonalServiceDao {

    companion object {
        /**
         * Page size that seasonalList uses when the caller passes null; the other paged methods
         * send a null pageSize to the endpoint unchanged.
         */
        private var DEFAULT_PAGE_SIZE = 30
    }

    override fun importSeasonal(email: String, jwParkingIds: Set<String>): Single<ImportSeasonalResponse> {
        // Each parking id becomes its own element with the same email, so email "a@x" with ids
        // {p1, p2} sends two elements, (a@x, p1) and (a@x, p2); an empty set still sends a
        // request, with an empty list. Because the input is a Set, no id repeats.
        val importSeasonalElementRequests = jwParkingIds.map { ImportSeasonalElementRequest(email, it) }
        // The endpoint Single is wrapped by executeRequest before intercept runs, and
        // executeRequest is told the request is authenticated.
        return getService(SeasonalEndPoints::class.java)
                .importSeasonal(getBearerToken(), ImportSeasonalRequest(importSeasonalElementRequests))
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun generateJp(id: String): Single<Response> {
        // The id is sent twice: as a separate endpoint argument and inside the
        // ConvertSeasonalRequest body.
        return getService(SeasonalEndPoints::class.java)
                .generateJp(getBearerToken(), id, ConvertSeasonalRequest(id))
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun seasonalList(page: Int, pageSize: Int?): Single<SeasonalListResponse> {
        // Example: seasonalList(2, null) asks for page 2 with 30 entries per page, while
        // seasonalList(2, 10) asks for 10.
        return getService(SeasonalEndPoints::class.java)
                .getSeasonalList(getBearerToken(), page, pageSize ?: DEFAULT_PAGE_SIZE)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun getActiveJpSeasonalList(page: Int, pageSize: Int?): Single<SeasonalListResponse> {
        // Unlike seasonalList, this passes a null pageSize straight through, so the endpoint
        // receives null rather than 30.
        return getService(SeasonalEndPoints::class.java)
                .getActiveJpSeasonalList(getBearerToken(), page, pageSize)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun getAllActiveJpSeasonalList(): Single<SeasonalListResponse> {
        // Takes no paging arguments and asks for the whole active list in one request.
        return getService(SeasonalEndPoints::class.java)
                .getAllActiveJpSeasonalList(getBearerToken())
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun getSeasonal(jwSeasonalId: String): Single<SeasonalResponse> {
        return getService(SeasonalEndPoints::class.java)
                .getSeasonal(getBearerToken(), jwSeasonalId)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun getSeasonalRenewal(jwSeasonalId: String): Single<PaymentUrlResponse> {
        // This call and getSeasonalRenewalSettings both return PaymentUrlResponse; this one reads
        // the renewal and the next reads its settings.
        return getService(SeasonalEndPoints::class.java)
                .getSeasonalRenewal(getBearerToken(), jwSeasonalId)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun getSeasonalRenewalSettings(jwSeasonalId: String): Single<PaymentUrlResponse> {
        return getService(SeasonalEndPoints::class.java)
                .getSeasonalRenewalSettings(getBearerToken(), jwSeasonalId)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun updateSeasonalRenewalSettings(jwSeasonalId: String, enabled: Boolean): Single<Response> {
        // The body is built first with the enabled flag set, then let hands it to the endpoint
        // call, so the flag is in place before the Single exists.
        return UpdateRenewalSettingsRequest().apply { setEnabled(enabled) }
                .let {
                    getService(SeasonalEndPoints::class.java)
                            .updateSeasonalRenewalSettings(getBearerToken(), jwSeasonalId, it)
                }.run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    /* buy seasonal-------------------------------------------------------------------------------------------------*/

    override fun getSeasonalTypes(page: Int, pageSize: Int?, jwSiteId: String): Single<SeasonalsToBuyResponse> {
        // jwSiteId goes ahead of the paging arguments in the endpoint call even though it comes
        // last in this method's signature, and pageSize stays nullable.
        return getService(SeasonalEndPoints::class.java)
                .getSeasonalTypes(getBearerToken(), jwSiteId, page, pageSize)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun buySeasonal(buySeasonalRequest: BuySeasonalRequest): Single<PaymentUrlResponse> {
        // The site id is read off the request and passed as its own argument, and the full request
        // is sent as well.
        return getService(SeasonalEndPoints::class.java)
                .buySeasonal(getBearerToken(), buySeasonalRequest.jwSiteId, buySeasonalRequest)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun getSeasonalPendingRequests(page: Int, pageSize: Int?): Single<PendingSeasonalsResponse> {
        return getService(SeasonalEndPoints::class.java)
                .getSeasonalPendingRequests(getBearerToken(), page, pageSize)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun deleteAllSeasonalPendingRequests(): Single<Response> {
        // Removes all pending requests in one call, while deleteSeasonalPendingRequest removes a
        // single one by id.
        return getService(SeasonalEndPoints::class.java)
                .deleteAllSeasonalPendingRequests(getBearerToken())
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun deleteSeasonalPendingRequest(id: String): Single<Response> {
        return getService(SeasonalEndPoints::class.java)
                .deleteSeasonalPendingRequest(getBearerToken(), id)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun askToBuySeasonal(askToBuySeasonalRequest: AskToBuySeasonalRequest): Single<Response> {
        // Same shape as buySeasonal: jwSiteId is taken from the request and passed separately next
        // to the full request.
        return getService(SeasonalEndPoints::class.java)
                .askToBuySeasonal(getBearerToken(), askToBuySeasonalRequest.jwSiteId, askToBuySeasonalRequest)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun disableRecurringForSubscription(creditCardId: String, recurringSubscription: RecurringSubscription): Single<Response> {
        // The credit card id and the subscription go to the endpoint as separate arguments; the
        // two recurring-subscription methods differ only in which endpoint they call.
        return getService(SeasonalEndPoints::class.java)
                .disableRecurringSubscription(getBearerToken(), creditCardId, recurringSubscription)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

    override fun changeCreditCardForRecurringSubscription(creditCardId: String, recurringSubscription: RecurringSubscription): Single<Response> {
        return getService(SeasonalEndPoints::class.java)
                .changeCreditCardForRecurringSubscription(getBearerToken(), creditCardId, recurringSubscription)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }


    /*get parkings by location-------------------------------------------------------------------------------------------------*/
    override fun getParkingsForSeasonals(latitude: Double, longitude: Double, page: Int, pageSize: Int): Single<SearchedParkingsResponse> {
        // The token is read once, so the null check and the authenticated call below see the same
        // value.
        val token = getBearerToken()
        return getService(SeasonalEndPoints::class.java).let { service ->
            if (token != null)
                // With a token the authenticated endpoint runs and executeRequest gets
                // authenticated = true; with null the anonymous endpoint runs without a token and
                // executeRequest gets authenticated = false.
                service.getSeasonalsParkingsAuthenticated(token, latitude, longitude, page, pageSize)
                        .run { JWSessionManager.executeRequest(authenticated = true, requestObservable = this) }
                        .intercept()
            else
                service.getSeasonalsParkings(latitude, longitude, page, pageSize)
                        .run { JWSessionManager.executeRequest(authenticated = false, requestObservable = this) }
                        .intercept()
        }
    }

    /*get seasonal history*/
    override fun getSeasonalHistory(seasonalId: String, page: Int, pageSize: Int): Single<SeasonalListHistoryResponse> {
        // Unlike most paged methods here, pageSize is a non-null Int, so no default and no null is
        // involved.
        return getService(SeasonalEndPoints::class.java)
                .getSeasonalHistory(getBearerToken(), seasonalId, page, pageSize)
                .run { JWSessionManager.executeRequest(true, this) }
                .intercept()
    }

}
