/*
 * Carries what a payment screen needs: one of four request kinds, plus the payment URL and object
 * id, both copied from a PaymentUrlDTO at construction.
 */
package com.sellalin.jmsenduserapp.aroundme.listener;

import android.support.annotation.NonNull;

import com.brivemex.sdk.api.services.parking.response.payment.PaymentUrlDTO;

public class OpenWith {

    public enum Type {BOOKING_REQUEST, TRANSIENT_CARD, SEASONAL_RENEW, SEASONAL_BUY}

    @NonNull
    private final Type type;
    private String paymentUrl;
    private String objectId;

    /**
     * Reads the DTO once, so later changes to it do not reach this object.
     */
    public OpenWith(@NonNull Type type, @NonNull PaymentUrlDTO paymentUrlDTO) {
        this.type = type;
        this.paymentUrl = paymentUrlDTO.getPaymentUrl();
        this.objectId = paymentUrlDTO.getObjectId();
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @NonNull
    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getObjectId() {
        return objectId;
    }

}
