/*
 * Declares the validation calls that ValidationService implements, each answering with an RxJava
 * Single of the server's reply.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.parking.response.validation.AvailableDiscountsResponse
import com.brivemex.sdk.api.services.parking.response.validation.AvailableShopsResponse
import com.brivemex.sdk.api.services.parking.response.validation.AvailableValidationsResponse

import io.reactivex.Single

interface ValidationServiceDao {
    /**
     * note defaults to null, so callers may omit it, and implementing classes inherit that
     * default.
     */
    fun applyDiscounts(ticketIdentifier: String, discountId: String, shopId: String, mediaType: MediaType, note: String? = null): Single<Response>
    fun abortValidation(ticketIdentifier: String): Single<Response>
    /**
     * ValidationService passes page and pageSize on to the endpoint exactly as given.
     */
    fun getValidations(page: Int, pageSize: Int): Single<AvailableValidationsResponse>
    fun getShops(): Single<AvailableShopsResponse>
    fun getAvailableDiscounts(mediaType: MediaType, shopId: String, ticketIdentifier: String): Single<AvailableDiscountsResponse>
}
