/*
 * Backs one data-bound card for a pending seasonal purchase request. It supplies the pass-card
 * header (tinted icon, profile name, seasonal colour) and the profile's description and cost. It
 * also exposes flags, labels and an icon that depend on the request status, which is read once at
 * construction. Delete, declined-reason and buy actions are passed to an optional Listener; buy
 * first calls the seasonal service and then reports either the purchase data or the failure.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context
import android.databinding.Bindable
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardHeaderViewModelInterface
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.BuySeasonalRequest
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.PendingSeasonalDTO.Status

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PendingSeasonalCardViewModel(val context: Context, private val parking: Parking?,
                                   private val pendingSeasonalToBuy: PendingSeasonalDTO) : PassCardHeaderViewModelInterface() {

    /**
     * Copy of the DTO's status taken in init; the status getters use this copy rather than reading
     * the DTO again.
     */
    private val status: Status?

    var listener: Listener? = null

    /**
     * Every call goes through listener?., so until a listener is set the card's actions only run
     * their own side effects.
     */
    interface Listener {
        fun onProceedWithBuy(openWith: OpenWith)

        fun onStartBuying()

        fun onBuyFailed()

        fun onShowDeletePending(pendingSeasonal: PendingSeasonalDTO)

        fun onShowDeclinedReason(pendingSeasonal: PendingSeasonalDTO)
    }

    override fun getHeaderIcon(): Drawable? {
        val drawable = JMSUtils.getDrawable(context, R.drawable.icon_menu_seasonals)
        if(drawable != null) {
            // SRC_ATOP paints the light colour over the icon's existing pixels only, keeping its
            // shape.
            drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_ATOP)
        }
        return drawable
    }

    override fun getHeaderLabel(): String? {
        return this.pendingSeasonalToBuy.contractProfile.name
    }

    override fun getHeaderColor(): Int {
        return WLColors.Type.seasonal.get()
    }

    // DETAILS SECTION
    @get:Bindable
    val description: String?
        get() = this.pendingSeasonalToBuy.contractProfile.description

    /**
     * Returns an empty builder when the profile has no cost, so the binding never gets null;
     * otherwise the value and currency are formatted together.
     */
    @get:Bindable
    val cost: SpannableStringBuilder
        get() = if (this.pendingSeasonalToBuy.contractProfile.cost == null) SpannableStringBuilder("") else JMSUtils.formatPrice(this.pendingSeasonalToBuy.contractProfile.cost!!.value, this.pendingSeasonalToBuy.contractProfile.cost!!.currency)


    // STATUS SECTION
    val isAccepted: Boolean
        @Bindable
        get() = Status.ACCEPTED == this.status

    val isPending: Boolean
        @Bindable
        get() = Status.PENDING == this.status

    val isDeclined: Boolean
        @Bindable
        get() = Status.DECLINED == this.status

    val acceptedButtonLabel: String
        @Bindable
        get() = JWLocalizer.get(R.string.buySeasonal_buy, context)

    val pendingButtonLabel: String
        @Bindable
        get() = JWLocalizer.get(R.string.seasonals_pendingRequests, context)

    val declinedLabel: String
        @Bindable
        get() = JWLocalizer.get(R.string.seasonals_pendingRequests_declined, context)

    override fun getImageUrl(): String? {
        return null
    }

    override fun isImageAvailable(): Boolean {
        return false
    }

    val statusHeaderLabel: String?
        @Bindable
        get() {
            // A null status, or one other than the three handled, gives no header label.
            status?.let {
                return when (status) {
                    Status.PENDING -> labelHeaderPending
                    Status.DECLINED -> labelHeaderDeclined
                    Status.ACCEPTED -> labelHeaderValidUntil
                    else -> null
                }
            }
            return null
        }

    val statusHeaderIcon: Drawable?
        @Bindable
        get() {

            status?.let {

                val drawableResId: Int
                when (status) {
                    // Pending and accepted both use the schedule icon; only declined differs.
                    Status.PENDING, Status.ACCEPTED -> drawableResId = R.drawable.schedule
                    Status.DECLINED -> drawableResId = R.drawable.declined
                    else -> return null
                }

                // The !! throws if the resource cannot be loaded; SRC_IN tints the icon in the
                // light colour.
                val drawable = JMSUtils.getDrawable(context, drawableResId)!!
                drawable.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_IN)
                return drawable
            }
            return null
        }

    /**
     * The expiry shown is responseDate plus expireTimeoutInSeconds; for example, a response at
     * 10:00 with a timeout of 3600 shows 11:00, formatted with generic_format_date.
     */
    val labelHeaderValidUntil: String
        @Bindable
        get() = JWLocalizer.get(R.string.seasonals_pendingRequests_validUntil, context, this.getDate(this.pendingSeasonalToBuy.responseDate, this.pendingSeasonalToBuy.expireTimeoutInSeconds))

    /**
     * Uses requestDate as it is, with no timeout added.
     */
    val labelHeaderPending: String
        @Bindable
        get() = JWLocalizer.get(R.string.seasonals_pendingRequests_requestedAt, context, this.getDate(this.pendingSeasonalToBuy.requestDate))

    val labelHeaderDeclined: String
        @Bindable
        get() = JWLocalizer.get(R.string.seasonals_pendingRequests_requestDeclined, context)

    init {
        this.status = pendingSeasonalToBuy.status
    }


    /**
     * Only pending or declined requests offer deletion; an accepted one is ignored, and the method
     * always returns false.
     */
    fun deleteSingleSubscription(v: View): Boolean {
        if (this.status == Status.PENDING || this.status == Status.DECLINED) {
            listener?.onShowDeletePending(pendingSeasonalToBuy)
        }
        return false
    }

    /**
     * A null time gives null, which is then passed to the localized string; a null timeout leaves
     * the parsed date unchanged.
     */
    private fun getDate(time: String?, timeoutInSeconds: Long? = null): String? {

        if (time != null) {
            var date = JMSDate(time, 0).toJodaDateTime()
            if (timeoutInSeconds != null) {
                date = date.plusSeconds(timeoutInSeconds.toInt())
            }

            return DateFormatterUtil.getDateFormattedWithLocale(this.context, R.string.generic_format_date, date)

        } else {
            return null
        }
    }

    /**
     * Calls onStartBuying before the request starts. The request uses the parking id held in the
     * DTO, not the constructor's parking. On success the response item is wrapped as a
     * SEASONAL_BUY OpenWith; any error calls onBuyFailed.
     */
    fun buy() {

        listener?.onStartBuying()

        JWServicesFactory.Parking.seasonalService.buySeasonal(BuySeasonalRequest(pendingSeasonalToBuy.parking.jwParkingId, pendingSeasonalToBuy.contractProfile.jmsProductProfileId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ buySeasonalResponse -> listener?.onProceedWithBuy(OpenWith(OpenWith.Type.SEASONAL_BUY, buySeasonalResponse.item)) }) { listener?.onBuyFailed() }


    }

    /**
     * Passes the whole DTO on, so the listener can read the decline details itself.
     */
    fun showDeclinedReason() {
        listener?.onShowDeclinedReason(pendingSeasonalToBuy)
    }
}
