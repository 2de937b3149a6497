/*
 * Card and wallet kinds; getPaymentMethodImageResId maps each to its icon.
 */
package com.sellalin.jmsenduserapp.settings.model

enum class PaymentType {
    PAYPAL,
    VISA,
    MC,
    DISCOVER,
    AMEX
}
