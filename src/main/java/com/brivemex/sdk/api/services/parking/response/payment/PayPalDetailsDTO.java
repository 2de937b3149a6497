/*
 * Wraps the payer object read from the JSON key payer for a PayPal payment.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

import com.google.gson.annotations.SerializedName;

public class PayPalDetailsDTO {

    @SerializedName("payer")
    public PayerDTO payer;

    public PayerDTO getPayer() {
        return payer;
    }
}
