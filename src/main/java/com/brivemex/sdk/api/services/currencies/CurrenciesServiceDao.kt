/*
 * Contract for the currency calls, implemented by CurrenciesService, so callers can depend on it
 * rather than on the class.
 */
package com.brivemex.sdk.api.services.currencies

import com.brivemex.sdk.api.services.currencies.response.CurrenciesResponse
import com.brivemex.sdk.api.services.currencies.response.ExchangeRatesResponse

import io.reactivex.Single

interface CurrenciesServiceDao {

    fun getCurrencies(): Single<CurrenciesResponse>

    fun getExchangeRates(baseCurrency:String,date:String): Single<ExchangeRatesResponse>

}
