/*
 * Holds a payment URL returned for an object, together with that object's id.
 */
package com.brivemex.sdk.api.services.parking.response.payment;

public class PaymentUrlDTO {

    private String objectId;
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getObjectId() {
        return objectId;
    }
}
