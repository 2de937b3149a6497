package com.brivemex.sdk.api.services.parking.response.payment;

import com.google.gson.annotations.SerializedName;

/**
 * The PayPal payer; payer_id keeps the API's name.
 */
public class PayerDTO {

    @SerializedName("email")
    public String email;

    @SerializedName("firstname")
    public String firstname;

    @SerializedName("lastname")
    public String lastname;

    /**
     * The serialized names, not the field names, must match the keys the server sends.
     */
    @SerializedName("payer_id")
    public String payer_id;
}
