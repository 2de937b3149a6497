/*
 * Read-only holder pairing a transient card with an array of discounts, used as the single item of
 * AvailableDiscountsResponse; neither getter checks or copies its field.
 */
package com.brivemex.sdk.api.services.parking.response.validation;

import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardDTO;

public class AvailableDiscountsDTO {
    private TransientCardDTO transientCard;
    private DiscountDTO[] discounts;

    public TransientCardDTO getTransientCard() {
        return transientCard;
    }

    public DiscountDTO[] getDiscounts() {
        return discounts;
    }

}
