/*
 * Binds the shared paginated wrapper to SeasonalDTO items, with an empty public constructor.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class SeasonalListResponse extends ResponsePaginatedItems<SeasonalDTO> {

    public SeasonalListResponse() {
    }
}
