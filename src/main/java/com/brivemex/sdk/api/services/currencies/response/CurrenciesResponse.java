/*
 * Binds the currencies response to ResponseItems with String elements.
 */
package com.brivemex.sdk.api.services.currencies.response;

import com.brivemex.sdk.api.common.ResponseItems;

public class CurrenciesResponse extends ResponseItems<String>{
}
