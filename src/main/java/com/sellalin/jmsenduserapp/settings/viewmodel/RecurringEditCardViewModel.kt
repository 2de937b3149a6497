/*
 * Backs one row in a list of alternative credit cards for a recurring seasonal subscription,
 * reporting whether that card is currently selected, which brand icon to show, and the card's span
 * and expiration text.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.CreditCard
import com.sellalin.jmsenduserapp.model.business.seasonal.RecurringSeasonal

class RecurringEditCardViewModel(
    val context: Context,
    val alternativeCard: CreditCard,
    private val recurring: RecurringSeasonal
) : BaseObservable() {

    fun isChecked(): Boolean {
        // Compares card ids; a null cardDetails makes the left side null, so that row is not
        // checked unless the card's own id also compares equal to null.
        return recurring.recurringPaymentSettings.cardDetails?.jwCreditCardId == alternativeCard.jwCreditCardId
    }

    fun icon(): Int {
        // Brands not listed here use the generic credit_cards drawable.
        return when (alternativeCard.brand) {
            CreditCard.Brand.VISA -> R.drawable.visa
            CreditCard.Brand.MC -> R.drawable.mastercard
            CreditCard.Brand.DISCOVER -> R.drawable.discover
            CreditCard.Brand.AMEX -> R.drawable.american_express
            else -> R.drawable.credit_cards
        }
    }

    fun fullSpan(): String {
        return alternativeCard.fullSpan()
    }

    @Bindable
    fun getExpiration(): String {
        return alternativeCard.expiration()
    }

}
