package com.brivemex.sdk.api.services.parking.response.transientcard;

import com.brivemex.sdk.api.common.ResponseItem;
import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlDTO;

/**
 * Api response with the Payment info
 */
public class BookingResponse extends ResponseItem<PaymentUrlDTO> {
}
