/*
 * Exposes a seasonal permit's renewal state to data binding as bindable flags, localized labels
 * and a payment icon, and starts renewal requests through the parking seasonal service.
 * updateSeasonal stores the permit and raises property-change events so bound views re-read the
 * getters. It must run before renew or switchAutoRenewAbilitation, which dereference the permit
 * with !!. Requests run on the io scheduler and report on the main thread through the optional
 * Listener: onStartRenewing first, then onProceedWithRenew or onRenewSettingsUpdated on success,
 * or onRenewFiled on error. Getters recompute from the stored permit on every read.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.graphics.drawable.Drawable

import com.sellalin.jmsenduserapp.BR
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.model.business.Payment
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.SeasonalServiceDao

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SeasonalDetailRenewSettingsViewModel constructor(val context: Context) : BaseObservable() {

    /**
     * Optional receiver of request progress; while it is null, requests still run but their
     * outcomes go unreported.
     */
    var listener: Listener? = null

    /**
     * Callbacks from the request methods below arrive on the Android main thread because of
     * observeOn.
     */
    interface Listener {

        fun onStartRenewing()
        fun onRenewFiled()
        fun onProceedWithRenew(openWith: OpenWith)
        fun onRenewSettingsUpdated()

    }

    private val seasonalService: SeasonalServiceDao = JWServicesFactory.Parking.seasonalService
    /**
     * Null until updateSeasonal is called; each getter then falls back to false, null or a fixed
     * label.
     */
    private var seasonal: Seasonal? = null

    /**
     * The getters compute values rather than store them, so these notifications are what make
     * bound views pick up the new permit. A new bindable that depends on the permit needs its id
     * added here.
     */
    fun updateSeasonal(seasonal: Seasonal) {
        this.seasonal = seasonal
        notifyPropertyChanged(BR.renewViewModel)
        notifyPropertyChanged(BR.renewAvailable)
        notifyPropertyChanged(BR.manuallyRenewable)
        notifyPropertyChanged(BR.manualRenewButtonLabel)
        notifyPropertyChanged(BR.autoRenewEnabled)
        notifyPropertyChanged(BR.renewAutomaticallyTitleLabel)
        notifyPropertyChanged(BR.renewAutomaticallyDetailsLabel)
        notifyPropertyChanged(BR.paymentMethodImageDrawable)
        notifyPropertyChanged(BR.paymentMethodInfoLabel)
        notifyPropertyChanged(BR.paymentMethodExpirationLabel)
        notifyPropertyChanged(BR.renewAutomaticallyMessageLabel)
        notifyPropertyChanged(BR.renewNotificationsTitleLabel)
        notifyPropertyChanged(BR.renewNotificationsEnabled)
        notifyPropertyChanged(BR.renewNotificationsDetailsLabel)
    }

    /**
     * Fetches the renewal for the stored permit's jwSeasonalId and wraps the returned item in an
     * OpenWith of type SEASONAL_RENEW for the listener. Any error becomes onRenewFiled.
     */
    fun renew() {
        listener?.onStartRenewing()
        JWServicesFactory.Parking.seasonalService.getSeasonalRenewal(seasonal!!.jwSeasonalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener?.onProceedWithRenew(OpenWith(OpenWith.Type.SEASONAL_RENEW, it.item))
                }, {
                    listener?.onRenewFiled()
                })
    }

    /**
     * Acts only when isPressed is true; false does nothing and fires no callbacks. The branch
     * follows the current isAutoRenewEnabled. When auto-renew is off, it fetches renewal settings
     * and hands them on as a SEASONAL_RENEW OpenWith. When it is on, it sends false to switch it
     * off and then reports onRenewSettingsUpdated.
     */
    fun switchAutoRenewAbilitation(isPressed: Boolean) {
        if (isPressed) {
            listener?.onStartRenewing()
            if (!isAutoRenewEnabled) {
                seasonalService.getSeasonalRenewalSettings(seasonal!!.jwSeasonalId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            listener?.onProceedWithRenew(OpenWith(OpenWith.Type.SEASONAL_RENEW, it.item))
                        }, {
                            listener?.onRenewFiled()
                        })
            } else {
                seasonalService.updateSeasonalRenewalSettings(seasonal!!.jwSeasonalId, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            listener?.onRenewSettingsUpdated()
                        }, {
                            listener?.onRenewFiled()
                        })
            }
        }
    }

    @get:Bindable
    val isRenewAvailable: Boolean
        get() {
            // True only when a permit is loaded, it has recurring permission, and recurring
            // payment settings exist.
            return seasonal != null && seasonal!!.hasRecurringPermission() && seasonal?.recurringPaymentSettings != null
        }

    @get:Bindable
    val isManuallyRenewable: Boolean
        get() = seasonal != null && seasonal!!.isReadyForRenewal && seasonal?.recurringPaymentSettings != null && !seasonal?.recurringPaymentSettings!!.isEnabled

    @get:Bindable
    val manualRenewButtonLabel: String?
        get() {
            // The priced label needs both value and currency. If either is missing, the label
            // falls back to the plain renew text.
            if (seasonal?.renewalCost?.value != null && seasonal?.renewalCost?.currency != null)
                return JWLocalizer.get(R.string.seasonal_renewWithPrice, context,
                        JMSUtils.formatPrice(seasonal!!.renewalCost!!.value, seasonal!!.renewalCost!!.currency).toString(),
                        "")

            return JWLocalizer.get(R.string.seasonal_renew, context)
        }

    @get:Bindable
    val titleLabel: String?
        get() {
            return JWLocalizer.get(R.string.seasonal_renewSettings_title, context)
        }

    @get:Bindable
    val isAutoRenewEnabled: Boolean
        get() = if (seasonal?.recurringPaymentSettings == null)
            /**
             * Missing permit or missing recurring settings counts as auto-renew off.
             */
            false
        else
            seasonal!!.recurringPaymentSettings!!.isEnabled

    @get:Bindable
    val renewAutomaticallyTitleLabel: String?
        get() {
            return JWLocalizer.get(R.string.seasonal_renewSettings_automatically_title, context)
        }

    @get:Bindable
    val renewAutomaticallyDetailsLabel: String?
        get() {
            // The enabled branch formats renewalCost with !!, so it relies on the permit carrying
            // a renewal cost whenever auto-renew is on.
            return if (this.isAutoRenewEnabled)
                JWLocalizer.get(R.string.seasonal_renewSettings_automatically_details_on, context,
                        JMSUtils.formatPrice(this.seasonal!!.renewalCost!!.value, this.seasonal!!.renewalCost!!.currency).toString(), "")
            else
                JWLocalizer.get(R.string.seasonal_renewSettings_automatically_details_off, context)
        }

    @get:Bindable
    val renewAutomaticallyMessageLabel: String?
        get() {
            return if (this.isAutoRenewEnabled) {
                // When enabled, the message shows the next scheduled payment date, or "---" if
                // none is set. When disabled, it shows the permit's validTo date, converted to a
                // Joda date time for formatting.
                val nextScheduledPaymentDateLabel = if (seasonal?.recurringPaymentSettings?.nextScheduledPaymentDate == null)
                    "---"
                else DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_date, seasonal?.recurringPaymentSettings?.nextScheduledPaymentDate)

                JWLocalizer.get(R.string.seasonal_renewSettings_automatically_message_on, context, nextScheduledPaymentDateLabel)
            } else
                JWLocalizer.get(R.string.seasonal_renewSettings_automatically_message_off, context,
                        DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_date, seasonal?.seasonalStatus?.validTo?.toJodaDateTime()))
        }

    @get:Bindable
    val paymentMethodImageDrawable: Drawable?
        get() {
            // Credit cards use the card's own icon, or the generic credit_cards drawable when card
            // details or their icon are null. PayPal has a fixed drawable. Any other method, or no
            // settings, yields no image.
            val paymentMethodImageResId: Int? = when (seasonal?.recurringPaymentSettings?.paymentMethod) {
                Payment.PaymentMethod.CREDIT_CARD -> {
                    seasonal?.recurringPaymentSettings?.cardDetails?.icon() ?: R.drawable.credit_cards
                }
                Payment.PaymentMethod.PAYPAL -> R.drawable.paypal
                else -> null
            }

            // Resolves the resource id to a drawable only when one was chosen, so the view gets
            // null otherwise.
            return if (paymentMethodImageResId == null) null else JMSUtils.getDrawable(context, paymentMethodImageResId)
        }

    @get:Bindable
    val paymentMethodInfoLabel: String?
        get() {
            // Text is produced only for credit-card payments with card details; every other case
            // gives null.
            return when (seasonal?.recurringPaymentSettings?.paymentMethod) {
                Payment.PaymentMethod.CREDIT_CARD ->
                    if (seasonal?.recurringPaymentSettings?.cardDetails != null)
                        seasonal?.recurringPaymentSettings?.cardDetails?.fullSpan()
                    else
                        null
                else -> null
            }
        }

    @get:Bindable
    val paymentMethodExpirationLabel: String?
        get() {
            // Both the expiry month and the expiry year must be present for the expiration text;
            // with either missing, or for a non-card method, the label is null.
            val label: String?
            if (seasonal?.recurringPaymentSettings?.paymentMethod == Payment.PaymentMethod.CREDIT_CARD
                    && seasonal?.recurringPaymentSettings?.cardDetails?.expireMonth != null
                    && seasonal?.recurringPaymentSettings?.cardDetails?.expireYear != null) {
                label = JWLocalizer.get(R.string.seasonal_renewSettings_automatically_creditCardExpiration, context, seasonal?.recurringPaymentSettings?.cardDetails?.expireMonth, seasonal?.recurringPaymentSettings?.cardDetails?.expireYear)
            } else
                label = null
            return label
        }

    @get:Bindable
    val isRenewNotificationsEnabled: Boolean
        get() = if (seasonal?.recurringPaymentSettings == null)
            /**
             * As with auto-renew, missing settings are reported as notifications disabled.
             */
            false
        else
            seasonal!!.recurringPaymentSettings!!.isNotificationsEnabled

    @get:Bindable
    val renewNotificationsTitleLabel: String?
        get() {
            return JWLocalizer.get(R.string.seasonal_renewSettings_notifications_title, context)
        }

    @get:Bindable
    val renewNotificationsDetailsLabel: String?
        get() {
            return JWLocalizer.get(R.string.seasonal_renewSettings_notifications_details, context)
        }

}
