package com.brivemex.sdk.api.services.parking.response.transientcard;

import com.brivemex.sdk.api.common.ResponseItem;

/**
 * Api Response with the transient card info {@link TransientCardDTO}
 */
public class TransientCardResponse extends ResponseItem<TransientCardDTO> {
}
