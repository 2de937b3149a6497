/*
 * Binds the shared ResponseItem wrapper to a PaymentUrlDTO payload.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.brivemex.sdk.api.common.ResponseItem;

public class PaymentUrlResponse extends ResponseItem<PaymentUrlDTO> {
}
