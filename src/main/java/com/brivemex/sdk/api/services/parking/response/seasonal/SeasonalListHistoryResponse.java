/*
 * Binds the shared paginated wrapper to seasonal history entries, with an empty public
 * constructor.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class SeasonalListHistoryResponse extends ResponsePaginatedItems<SeasonalHistoryDTO> {

    public SeasonalListHistoryResponse() {
    }
}
