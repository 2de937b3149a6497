/*
 * Groups a ticket identifier, discount, shop, media type and free-text note into one object whose
 * fields are set once in the constructor and have no getters.
 */
package com.brivemex.sdk.api.services.parking.request;

import com.brivemex.sdk.api.services.parking.MediaType;

public class ApplyDiscountRequest {
    private String ticketIdentifier;
    private String discountId;
    private String shopId;
    private String note;
    private MediaType mediaType;

    /**
     * mediaType comes before note in the parameters but after it in the fields, so callers must
     * follow this parameter order.
     */
    public ApplyDiscountRequest(String ticketIdentifier, String discountId, String shopId, MediaType mediaType, String note) {
        this.ticketIdentifier = ticketIdentifier;
        this.discountId = discountId;
        this.shopId = shopId;
        this.note = note;
        this.mediaType = mediaType;
    }
}
