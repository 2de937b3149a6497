/*
 * Extension functions turn a PaymentItem into display values for a payment-history row: payer
 * text, method icon, signed amount, and status label and colors. Each reads only the item's
 * fields. The status label and both color lookups need paymentOperationType set and throw
 * otherwise; the rest fall back to empty text or a generic icon.
 */
package com.sellalin.jmsenduserapp.settings.model

import android.content.Context
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import java.security.InvalidParameterException

fun PaymentItem.getPaymentAndCardText(isPaypal: Boolean): String {
    // A null span gives an empty suffix; span "1234" gives "**** 1234".
    val lastFourCardDigits = if (this.span != null) "**** ${this.span}" else ""

    // PayPal rows drop the card suffix; missing names become empty strings, so an item with no
    // names still yields separating spaces.
    return if (isPaypal) {
        "${this.payerName ?: ""} ${this.payerSurname ?: ""}"
    } else {
        "${this.payerName ?: ""} ${this.payerSurname ?: ""} $lastFourCardDigits"
    }
}

fun PaymentItem.getPaymentMethodImageResId(): Int {
    return when (this.paymentType) {
        PaymentType.PAYPAL -> R.drawable.paypal
        PaymentType.VISA -> R.drawable.visa
        PaymentType.MC -> R.drawable.mastercard
        PaymentType.DISCOVER -> R.drawable.discover
        PaymentType.AMEX -> R.drawable.american_express
        else -> {
            R.drawable.credit_cards
        }
    }
}

fun PaymentItem.getAmountText(): String {
    // Only REFUNDED gets "+"; every other status, null included, gets "-".
    val plusOrMinus = if (this.paymentOperationType == Payment.Status.REFUNDED) "+" else "-"
    return plusOrMinus + JMSUtils.formatPrice(this.amount?.toDouble(), this.currency)
}

fun PaymentItem.getPaymentStatusBackgroundColorResId(): Int {
    paymentOperationType?.run {
        return when (this) {
            Payment.Status.CREATED -> R.color.paymentCreated
            Payment.Status.CANCELED -> R.color.paymentCanceled
            Payment.Status.EXECUTED -> R.color.paymentExecuted
            Payment.Status.REFUNDED -> R.color.paymentRefunded
            // FAILED shares the canceled color.
            Payment.Status.FAILED -> R.color.paymentCanceled
        }
    }
    // Reached only when paymentOperationType is null, because the when above returns for every
    // status.
    throw InvalidParameterException()
}

internal fun PaymentItem.getPaymentStatusText(context: Context): String {
    paymentOperationType?.run {
        return when (this) {
            Payment.Status.CREATED -> JWLocalizer.get(R.string.paymentsHistory_item_status_created,
                    context)
            Payment.Status.CANCELED -> JWLocalizer.get(R.string.paymentsHistory_item_status_canceled,
                    context)
            Payment.Status.EXECUTED -> JWLocalizer.get(R.string.paymentsHistory_item_status_executed,
                    context)
            Payment.Status.REFUNDED -> JWLocalizer.get(R.string.paymentsHistory_item_status_refunded,
                    context)
            Payment.Status.FAILED -> JWLocalizer.get(R.string.paymentsHistory_item_status_failed,
                    context)
        }
    }
    throw InvalidParameterException()
}

fun PaymentItem.getAmountTextColorResId(): Int {
    paymentOperationType?.run {
        // Matches the sign in getAmountText: REFUNDED ("+") is success, every other status ("-")
        // is warning.
        return if (this == Payment.Status.REFUNDED) R.color.success else R.color.warning
    }
    throw InvalidParameterException()
}
