package com.brivemex.sdk.api.services.parking.response.transientcard;

import com.brivemex.sdk.api.common.ResponseItem;

/**
 * Api Response with the Transient Card Cost
 */
public class CostResponse extends ResponseItem<CostDTO> {
}
