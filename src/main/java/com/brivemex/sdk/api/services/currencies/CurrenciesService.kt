/*
 * Fetches the currency list and exchange rates as RxJava Singles. Each method builds its call from
 * the CurrenciesEndPoints proxy returned by getService. It hands that call to
 * JWSessionManager.executeRequest with authenticated set to false and applies intercept to the
 * result. The class keeps no state between calls.
 */
package com.brivemex.sdk.api.services.currencies

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.currencies.endpoints.CurrenciesEndPoints
import com.brivemex.sdk.api.services.currencies.response.CurrenciesResponse
import com.brivemex.sdk.api.services.currencies.response.ExchangeRatesResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class CurrenciesService : JWService<CurrenciesEndPoints>(), CurrenciesServiceDao {

    /**
     * Sent with authenticated false, so it carries no bearer token and works before sign-in.
     */
    override fun getCurrencies(): Single<CurrenciesResponse> = JWSessionManager.executeRequest(
            authenticated = false,
            requestObservable = getService(CurrenciesEndPoints::class.java).getCurrencies()
    ).intercept()

    /**
     * Both strings are forwarded unchanged and in the given order. Neither the date nor the
     * currency code is format-checked here.
     */
    override fun getExchangeRates(baseCurrency: String, date: String): Single<ExchangeRatesResponse> = JWSessionManager.executeRequest(
            authenticated = false,
            requestObservable = getService(CurrenciesEndPoints::class.java).getExchangeRates(baseCurrency, date)
    ).intercept()

}
