/*
 * Holds the exchange-rate payload: base currency, date and a String-to-Double rate map. Fields are
 * exposed through getters only; there are no setters or constructor.
 */
package com.brivemex.sdk.api.services.currencies.response;

import java.util.Map;

public class ExchangeRatesDTO {

  private String baseCurrency;
  private String date;
  private Map<String,Double> exchangeRates;

  public String getBaseCurrency() {
    return baseCurrency;
  }

  public String getDate() {
    return date;
  }

  public Map<String, Double> getExchangeRates() {
    return exchangeRates;
  }
}
