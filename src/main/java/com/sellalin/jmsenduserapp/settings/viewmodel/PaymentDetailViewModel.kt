/*
 * Exposes one PaymentItem to a data-bound payment detail layout through bindable getters. Most
 * text getters pair with a visibility flag that is true only when the underlying value is
 * non-null, so empty rows can be hidden. The service label and colour come from the payment's
 * service value, and the date is formatted from UTC into the device's default time zone. The
 * payment method icon and the account, amount and status text and colours come from PaymentItem
 * extension functions. The status and amount getters catch InvalidParameterException and fall back
 * to an empty string, the paymentCreated colour or a hidden row, so an unrecognised status does
 * not break binding.
 */
package com.sellalin.jmsenduserapp.settings.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.settings.model.PaymentItem
import com.sellalin.jmsenduserapp.settings.model.getAmountText
import com.sellalin.jmsenduserapp.settings.model.getAmountTextColorResId
import com.sellalin.jmsenduserapp.settings.model.getPaymentAndCardText
import com.sellalin.jmsenduserapp.settings.model.getPaymentMethodImageResId
import com.sellalin.jmsenduserapp.settings.model.getPaymentStatusBackgroundColorResId
import com.sellalin.jmsenduserapp.settings.model.getPaymentStatusText
import com.sellalin.jmsenduserapp.settings.model.PaymentType
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

import java.security.InvalidParameterException

import org.joda.time.DateTimeZone

class PaymentDetailViewModel(val applicationContext: Context, val payment: PaymentItem) : BaseObservable() {

    @Bindable
    fun getPaymentId(): String? {
        // String concatenation turns a null itemId into "#null"; isPaymentIdVisible returns false
        // in exactly that case.
        return "#" + payment.itemId
    }

    @Bindable
    fun isPaymentIdVisible(): Boolean {
        return payment.itemId != null
    }

    @Bindable
    fun getParkingName(): String? {
        return payment.parkingName
    }

    @Bindable
    fun isParkingNameVisible(): Boolean {
        return payment.parkingName != null
    }

    @Bindable
    fun getParkingAddress(): String? {
        return payment.parkingAddress
    }

    @Bindable
    fun isParkingAddressVisible(): Boolean {
        return payment.parkingAddress != null
    }

    @Bindable
    fun getOrganizationName(): String? {
        return payment.organizationName
    }

    @Bindable
    fun isOrganizationNameVisible(): Boolean {
        return payment.organizationName != null
    }

    @Bindable
    fun getOrganizationAddress(): String? {
        return payment.organizationAddress
    }

    @Bindable
    fun isOrganizationAddressVisible(): Boolean {
        return payment.organizationAddress != null
    }

    @Bindable
    fun getServiceText(): String? {
        // A null service yields no label and matches isServiceVisible returning false.
        if (payment.service == null) {
            return null
        }
        var serviceText: String? = null
        // Services not matched below leave serviceText null, so the label is blank even though
        // isServiceVisible still returns true.
        when (payment.service) {
            Payment.Service.BOOKING, Payment.Service.NEW_BOOKING -> serviceText = JWLocalizer.get(R.string.paymentsHistory_item_booking, applicationContext)
            Payment.Service.NEW_SEASONAL, Payment.Service.SEASONAL -> serviceText = JWLocalizer.get(R.string.paymentsHistory_item_seasonal, applicationContext)
            Payment.Service.TRANSIENT -> serviceText = JWLocalizer.get(R.string.paymentsHistory_item_transientCard, applicationContext)
            Payment.Service.MULTIPLE_ITEMS -> serviceText = JWLocalizer.get(R.string.paymentsHistory_item_multipleItems, applicationContext)
            else -> {}
        }
        return serviceText
    }

    @Bindable
    @ColorInt
    fun getServiceColor(): Int {
        // A null service keeps the primary colour, the same default that unmatched services fall
        // through to below.
        if (payment.service == null) {
            return WLColors.Type.primary.get()
        }
        var serviceTextColor = WLColors.Type.primary.get()
        when (payment.service) {
            // MULTIPLE_ITEMS has its own label but shares the booked-ticket colour with the
            // booking services.
            Payment.Service.BOOKING, Payment.Service.NEW_BOOKING, Payment.Service.MULTIPLE_ITEMS -> serviceTextColor = WLColors.Type.bookedTicket.get()
            Payment.Service.NEW_SEASONAL, Payment.Service.SEASONAL -> serviceTextColor = WLColors.Type.seasonal.get()
            Payment.Service.TRANSIENT -> serviceTextColor = WLColors.Type.transientTicket.get()
            else -> {}
        }
        return serviceTextColor
    }

    @Bindable
    fun isServiceVisible(): Boolean {
        return payment.service != null
    }

    @Bindable
    fun isDateAndTimeVisible(): Boolean {
        return payment.dateTime != null
    }

    @Bindable
    fun getDateAndTimeText(): String? {
        // The stored dateTime is treated as UTC and rendered in the device's default zone using
        // the generic date-time format; a null dateTime gives null text.
        return payment.dateTime?.let { DateFormatterUtil.getDateFormattedWithLocale(applicationContext, R.string.generic_format_dateTime, it.toJodaUTCDateTime(), DateTimeZone.getDefault()) }
    }

    @Bindable
    fun isAccountVisible(): Boolean {
        // The account and amount rows are shown unconditionally, unlike the nullable fields above.
        return true
    }

    @Bindable
    fun getPaymentMethodImageDrawable(): Drawable {
        return JMSUtils.getDrawable(applicationContext, payment.getPaymentMethodImageResId())
    }

    @Bindable
    fun getAccountText(): String {
        // The flag passed in is true only for PayPal payments.
        return payment.getPaymentAndCardText(payment.paymentType == PaymentType.PAYPAL)
    }

    @Bindable
    fun isAmountVisible(): Boolean {
        return true
    }

    @Bindable
    fun getAmountText(): String {
        return payment.getAmountText()
    }

    @Bindable
    fun getAmountTextColor(): Int {
        try {
            // If the amount colour cannot be resolved for this payment, the paymentCreated colour
            // is used instead.
            return JMSUtils.getColorFromResID(applicationContext, payment.getAmountTextColorResId())
        } catch (ex: InvalidParameterException) {
            return JMSUtils.getColorFromResID(applicationContext, R.color.paymentCreated)
        }

    }

    @Bindable
    fun getStatusText(): String {
        try {
            // An unrecognised status shows as an empty string rather than failing the binding.
            return payment.getPaymentStatusText(applicationContext)
        } catch (ex: InvalidParameterException) {
            return ""
        }

    }

    @Bindable
    fun getStatusColor(): Int {
        try {
            // Uses the same paymentCreated fallback as getAmountTextColor.
            return JMSUtils.getColorFromResID(applicationContext, payment.getPaymentStatusBackgroundColorResId())
        } catch (ex: InvalidParameterException) {
            return JMSUtils.getColorFromResID(applicationContext, R.color.paymentCreated)
        }

    }

    @Bindable
    fun isStatusVisible(): Boolean {
        try {
            // Called only to see whether it throws; the text is discarded, so the status row is
            // visible exactly when getStatusText would not fall back to an empty string.
            payment.getPaymentStatusText(applicationContext)
            return true
        } catch (ex: InvalidParameterException) {
            return false
        }

    }

}
