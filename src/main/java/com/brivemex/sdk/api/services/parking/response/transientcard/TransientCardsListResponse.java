package com.brivemex.sdk.api.services.parking.response.transientcard;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

/**
 * Api Response with the {@link com.brivemex.sdk.api.common.Page} of {@link TransientCardDTO}
 */
public class TransientCardsListResponse extends ResponsePaginatedItems<TransientCardDTO> {
}
