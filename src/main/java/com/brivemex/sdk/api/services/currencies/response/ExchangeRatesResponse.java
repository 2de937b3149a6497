/*
 * Wraps one ExchangeRatesDTO in ResponseItem as the exchange-rate response type.
 */
package com.brivemex.sdk.api.services.currencies.response;

import com.brivemex.sdk.api.common.ResponseItem;

public class ExchangeRatesResponse extends ResponseItem<ExchangeRatesDTO>{
}
