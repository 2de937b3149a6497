/*
 * Binds the shared ResponseItem wrapper to one SeasonalDTO payload.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.common.ResponseItem;

public class SeasonalResponse extends ResponseItem<SeasonalDTO> {
}
