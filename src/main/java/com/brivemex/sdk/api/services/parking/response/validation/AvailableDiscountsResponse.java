/*
 * Binds the generic single-item response wrapper to AvailableDiscountsDTO, adding no members.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

import com.brivemex.sdk.api.common.ResponseItem;

public class AvailableDiscountsResponse extends ResponseItem<AvailableDiscountsDTO> {
}
