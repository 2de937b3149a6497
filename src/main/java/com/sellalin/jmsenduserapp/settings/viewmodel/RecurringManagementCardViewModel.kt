/*
 * Turns one recurring seasonal subscription into values for a data-bound card: a display name, an
 * icon, the PayPal email, the card expiry, the formatted renewal cost, the contract number and the
 * type name. The payment method picks whether each getter reads the card details or the PayPal
 * details. Any other method gives null for the method-specific values. Every value is worked out
 * again on each read, from the subscription passed in.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.PayPalDetails
import com.sellalin.jmsenduserapp.model.business.Payment.PaymentMethod
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal
import com.sellalin.jmsenduserapp.utils.JMSUtils

class RecurringManagementCardViewModel(val context: Context, private val recurringCard : RecurringSeasonal) : BaseObservable() {
    var listener: Listener? = null
    interface Listener {

    }

    /**
     * The card details, PayPal details and payment method are captured once, when the view model
     * is built.
     */
    private var creditCard : CreditCard? = recurringCard.recurringPaymentSettings.cardDetails
    private var payPal : PayPalDetails? = recurringCard.recurringPaymentSettings.payPalDetails
    private var paymentMethod: PaymentMethod? = recurringCard.recurringPaymentSettings?.paymentMethod

    val name: String?
        get() = when (paymentMethod) {
            PaymentMethod.CREDIT_CARD -> creditCard?.fullSpan()
            PaymentMethod.PAYPAL -> payPal?.fullName
            else -> null
        }

    val icon: Drawable?
        get() {
            val iconResId = when (paymentMethod) {
                // A card whose icon() gives null falls back to the generic credit-card drawable.
                // PayPal always uses its own drawable, and any other method has no icon.
                PaymentMethod.CREDIT_CARD -> creditCard?.icon() ?: R.drawable.credit_cards
                PaymentMethod.PAYPAL -> R.drawable.paypal
                else -> null
            }

            return iconResId?.let {
                JMSUtils.getDrawable(context, it)
            }
        }
    val email: String?
        get() = when (paymentMethod) {
            PaymentMethod.PAYPAL -> payPal?.email
            else -> null
        }
    @get:Bindable
    val expiration: String?
        get() = when (paymentMethod) {
            PaymentMethod.CREDIT_CARD -> creditCard?.expiration()
            else -> null
        }
    @get:Bindable
    val renewalCost: SpannableStringBuilder
        get() {
            // Both parts come through safe calls, so a missing renewal cost passes a null price
            // and a null currency to formatPrice.
            val price = recurringCard.renewalCost?.value
            val currency = recurringCard.renewalCost?.currency
            return JMSUtils.formatPrice(price, currency)
        }
    @get:Bindable
    val contractNumber: String
        get() {
            return "N° ${recurringCard.contractNumber}"
        }

    @get:Bindable
    val descriptionType: String?
        get() {
            // Null when the subscription has no type.
            return recurringCard.type?.name
        }
}
