/*
 * Holds a saved payment card's display fields and carries them between Android components as a
 * Parcelable. The brand crosses the parcel as its enum name and is turned back into a Brand when
 * read. The parcel constructor must read the fields in the same order that writeToParcel writes
 * them.
 */
package com.sellalin.jmsenduserapp.model.business

import android.os.Parcel
import android.os.Parcelable

import com.sellalin.jmsenduserapp.R

class CreditCard(): Parcelable {
    var jwCreditCardId: String? = null
    var provider: String? = null
    var brand: Brand? = null
    var span: String? = null
    var lastUsage: String? = null
    var expireMonth: String? = null
    var expireYear: String? = null

    constructor(parcel: Parcel) : this() {
        jwCreditCardId = parcel.readString()
        provider = parcel.readString()
        // A null name reads back as a null brand, but a name that matches no Brand constant makes
        // valueOf throw IllegalArgumentException.
        brand = parcel.readString()?.let { Brand.valueOf(it) }
        span = parcel.readString()
        lastUsage = parcel.readString()
        expireMonth = parcel.readString()
        expireYear = parcel.readString()
    }

    /**
     * A null brand matches no case and falls back to the generic credit_cards icon.
     */
    fun icon() = when (this.brand) {
        Brand.VISA -> R.drawable.visa
        Brand.MC -> R.drawable.mastercard
        Brand.DISCOVER -> R.drawable.discover
        Brand.AMEX -> R.drawable.american_express
        else -> R.drawable.credit_cards
    }

    /**
     * For example, span "4242" gives "***** 4242"; a null span prints as "***** null".
     */
    fun fullSpan() = "***** $span"

    /**
     * Month "07" and year "26" give "07/26"; a missing part prints as "null".
     */
    fun expiration() = "$expireMonth/$expireYear"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(jwCreditCardId)
        dest.writeString(provider)
        dest.writeString(brand?.name)
        dest.writeString(span)
        dest.writeString(lastUsage)
        dest.writeString(expireMonth)
        dest.writeString(expireYear)
    }

    companion object CREATOR : Parcelable.Creator<CreditCard> {
        override fun createFromParcel(parcel: Parcel): CreditCard {
            return CreditCard(parcel)
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }
    }

    enum class Brand {
        VISA,
        MC,
        DISCOVER,
        AMEX
    }

}
