/*
 * Binds the multi-item response wrapper ResponseItems to CreditCardDTO as its element type.
 */
package com.brivemex.sdk.api.services.user.response;

import com.brivemex.sdk.api.common.ResponseItems;
import com.brivemex.sdk.api.services.parking.response.payment.CreditCardDTO;

public class CreditCardsResponse extends ResponseItems<CreditCardDTO> {
}
