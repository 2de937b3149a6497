/*
 * Binds the shared paginated response wrapper to PaymentDTO items.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.brivemex.sdk.api.common.ResponsePaginatedItems;

public class PaymentResponse extends ResponsePaginatedItems<PaymentDTO> {
}
