/*
 * Binds the shared paginated response wrapper to pending seasonal requests.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class PendingSeasonalsResponse extends ResponsePaginatedItems<PendingSeasonalDTO> {
}
