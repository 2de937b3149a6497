/*
 * Fixes ResponseItem to RateDTO for a single rating value.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItem;

public class RateResponse extends ResponseItem<RateDTO> {
}
