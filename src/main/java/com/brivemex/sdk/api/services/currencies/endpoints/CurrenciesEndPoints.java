/*
 * Retrofit interface for currency data: one GET returns the currency list, the other returns
 * exchange rates for a base currency on a given date, each as an RxJava Single.
 */
package com.brivemex.sdk.api.services.currencies.endpoints;

import com.brivemex.sdk.api.services.currencies.response.CurrenciesResponse;
import com.brivemex.sdk.api.services.currencies.response.ExchangeRatesResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CurrenciesEndPoints {

  @GET("currencies")
  Single<CurrenciesResponse> getCurrencies();

  @GET("currency/exchangeRates")
  Single<ExchangeRatesResponse> getExchangeRates(@Query("baseCurrency") String baseCurrency, @Query("date") String date) ;
}
