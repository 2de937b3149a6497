/*
 * Fixes ResponseItem to RatingDTO, which carries the aggregate average and count.
 */
package com.brivemex.sdk.api.services.parking.response.parking;

import com.brivemex.sdk.api.common.ResponseItem;

public class SetRatingResponse extends ResponseItem<RatingDTO> {
}
