/*
 * Minimal discount reference inside a voucher, holding only a description and a nullable numeric
 * identifier; distinct from the validation package's DiscountDTO.
 */
package com.brivemex.sdk.api.services.parking.response.voucher;

public class DiscountDTO {
    private String description;
    private Long identifier;

    public String getDescription() {
        return description;
    }

    public Long getIdentifier() {
        return identifier;
    }
}
