/*
 * Fixes ResponseItem to IsFavouriteDTO, so the flag arrives as a single item.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItem;

public class IsFavouriteResponse extends ResponseItem<IsFavouriteDTO> {
}
