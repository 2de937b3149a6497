/*
 * Binds the generic list response wrapper to ShopDTO, adding no members.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

import com.brivemex.sdk.api.common.ResponseItems;

public class AvailableShopsResponse extends ResponseItems<ShopDTO> {
}
