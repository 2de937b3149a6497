/*
 * Sends the parking validation requests. Each method gets a Retrofit client for
 * ValidationEndPoints through getService and calls it with the token from getBearerToken plus the
 * caller's values. Calls that carry several fields, and the abort call, first pack them into a
 * request object. The resulting Single is handed to JWSessionManager.executeRequest with the flag
 * true, and intercept() is applied to what comes back.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.ValidationEndPoints
import com.brivemex.sdk.api.services.parking.request.AbortValidationRequest
import com.brivemex.sdk.api.services.parking.request.ApplyDiscountRequest
import com.brivemex.sdk.api.services.parking.response.validation.AvailableDiscountsResponse
import com.brivemex.sdk.api.services.parking.response.validation.AvailableShopsResponse
import com.brivemex.sdk.api.services.parking.response.validation.AvailableValidationsResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

/**
 * Takes getService and getBearerToken from JWService, typed on ValidationEndPoints, and implements
 * ValidationServiceDao so callers can depend on the interface alone.
 */
class ValidationService: JWService<ValidationEndPoints>(), ValidationServiceDao {

    /**
     * No default for note is written here because Kotlin forbids defaults on overrides. The null
     * default declared in ValidationServiceDao still applies to calls made through this class.
     */
    override fun applyDiscounts(ticketIdentifier: String, discountId: String, shopId: String, mediaType: MediaType, note: String?): Single<Response> =
        JWSessionManager.executeRequest(
            true,
            getService(ValidationEndPoints::class.java).applyDiscounts(
                getBearerToken(),
                ApplyDiscountRequest(ticketIdentifier, discountId, shopId, mediaType, note)
            )
        ).intercept()


    /**
     * Only the ticket identifier is sent, wrapped in an AbortValidationRequest body, and the reply
     * is read as the generic Response.
     */
    override fun abortValidation(ticketIdentifier: String): Single<Response> =
        JWSessionManager.executeRequest(
            true,
            getService(ValidationEndPoints::class.java)
                .abortValidation(getBearerToken(), AbortValidationRequest(ticketIdentifier))
        ).intercept()

    override fun getValidations(page: Int, pageSize: Int): Single<AvailableValidationsResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(ValidationEndPoints::class.java)
                .getValidations(getBearerToken(), page, pageSize)
        ).intercept()

    override fun getShops(): Single<AvailableShopsResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(ValidationEndPoints::class.java).getShops(getBearerToken())
        ).intercept()

    /**
     * Unlike the other methods, intercept() is applied to the endpoint Single before it reaches
     * executeRequest, and the Single that executeRequest returns is handed back unchanged.
     */
    override fun getAvailableDiscounts(mediaType: MediaType, shopId: String, ticketIdentifier: String): Single<AvailableDiscountsResponse> =
        JWSessionManager.executeRequest(
            true,
            getService(ValidationEndPoints::class.java).getAvailableDiscounts(
                getBearerToken(),
                mediaType,
                shopId,
                ticketIdentifier).intercept())

}
