/*
 * Holds a contract's recurring payment setup: whether it and its notifications are on, the next
 * scheduled date, the method, card or PayPal details, and an active, pending or error status. The
 * method reuses PaymentDTO's enum, so "creditCard" and "payPal" are the accepted wire strings.
 */
package com.brivemex.sdk.api.services.parking.response.seasonal;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brivemex.sdk.api.services.parking.response.payment.CreditCardDTO;
import com.brivemex.sdk.api.services.parking.response.payment.PayPalDetailsDTO;
import com.brivemex.sdk.api.services.parking.response.payment.PaymentDTO;

public class SeasonalRcurringPaymentSettingsDTO {

    @SuppressWarnings("unused")
    public enum StatusDTO {
        @SerializedName("ACTIVE")
        ACTIVE,
        @SerializedName("PENDING")
        PENDING,
        @SerializedName("ERROR")
        ERROR
    }

    /**
     * These primitive flags read as false when missing, while the fields after them can be null.
     */
    private boolean enabled;
    private boolean notificationsEnabled;
    private @Nullable String nextScheduledPaymentDate;
    private @Nullable PaymentDTO.PaymentMethodDTO paymentMethod;
    /**
     * Nothing here ties card or PayPal details to the method, so check paymentMethod and test both
     * for null.
     */
    private @Nullable CreditCardDTO cardDetails;
    private @Nullable PayPalDetailsDTO payPalDetails;
    private @Nullable StatusDTO status;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    @Nullable
    public String getNextScheduledPaymentDate() {
        return nextScheduledPaymentDate;
    }

    @Nullable
    public PaymentDTO.PaymentMethodDTO getPaymentMethod() {
        return paymentMethod;
    }

    @Nullable
    public CreditCardDTO getCardDetails() {
        return cardDetails;
    }

    @Nullable
    public PayPalDetailsDTO getPayPalDetails() {
        return payPalDetails;
    }

    @Nullable
    public StatusDTO getStatus() {
        return status;
    }

}
