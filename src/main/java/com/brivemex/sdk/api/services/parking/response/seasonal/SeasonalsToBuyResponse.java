package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

/**
 * Api response with a paginated list of {@link SeasonalToBuyDTO}
 */
public class SeasonalsToBuyResponse extends ResponsePaginatedItems<SeasonalToBuyDTO> {
}
