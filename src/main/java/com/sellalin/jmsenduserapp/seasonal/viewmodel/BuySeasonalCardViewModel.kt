/*
 * Backs the card for one seasonal offer at a parking. The header overrides supply colour, tinted
 * icon and name, with no image. The bindable flags split the offer by isNeedAuthorization and
 * isAlreadyRequested into buyable, pending or ask-to-buy. buy() sends the purchase request and
 * reports start, success or failure to the Listener, while askToBuy only hands the offer to it.
 * The Listener must be set before these calls, or their events are lost.
 */
package com.sellalin.jmsenduserapp.seasonal.viewmodel

import android.content.Context
import android.databinding.Bindable
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.OpenWith
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.ticket.viewmodel.PassCardHeaderViewModelInterface
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.BuySeasonalRequest
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalToBuyDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BuySeasonalCardViewModel(val context: Context, private val parking: Parking, private val seasonalToBuy: SeasonalToBuyDTO) : PassCardHeaderViewModelInterface() {

    /**
     * Every callback goes through a safe call, so with no listener set, buy() still sends the
     * request but nobody hears the result.
     */
    var listener: Listener? = null

    override fun getHeaderColor(): Int {
        return WLColors.Type.seasonal.get()
    }

    override fun getHeaderIcon(): Drawable? {
        // The icon is recoloured with the light colour using SRC_ATOP, which keeps its shape and
        // replaces its colour, to stand on the seasonal-coloured header.
        val drawable = JMSUtils.getDrawable(context, R.drawable.icon_menu_seasonals)
        drawable?.setColorFilter(WLColors.Type.light.get(), PorterDuff.Mode.SRC_ATOP)
        return drawable
    }

    override fun getHeaderLabel(): String? {
        return seasonalToBuy.name
    }

    override fun getImageUrl(): String? {
        return null
    }

    override fun isImageAvailable(): Boolean {
        return false
    }

    @get:Bindable
    val description: String?
        get() = seasonalToBuy.description

    /**
     * A missing cost gives empty text rather than null, so the bound view shows nothing.
     */
    @get:Bindable
    val cost: SpannableStringBuilder?
        get() = if (seasonalToBuy.cost == null) SpannableStringBuilder("") else
            JMSUtils.formatPrice(seasonalToBuy.cost!!.value, seasonalToBuy.cost!!.currency)

    /**
     * Exactly one of the three flags is true: no authorization gives isSealable; authorization and
     * already requested gives isPending; authorization and not requested gives isAskToBuy.
     */
    @get:Bindable
    val isSealable: Boolean
        get() = !seasonalToBuy.isNeedAuthorization

    @get:Bindable
    val isPending: Boolean
        get() = seasonalToBuy.isNeedAuthorization && seasonalToBuy.isAlreadyRequested

    @get:Bindable
    val isAskToBuy: Boolean
        get() = seasonalToBuy.isNeedAuthorization && !seasonalToBuy.isAlreadyRequested

    @get:Bindable
    val buyButtonLabel: String?
        get() = JWLocalizer.get(R.string.buySeasonal_buy, context)

    @get:Bindable
    val askToBuyLabel: String?
        get() = JWLocalizer.get(R.string.buySeasonal_askToBuy, context)

    /**
     * onStartBuying fires at once, before the request. The request runs on the io scheduler and
     * its result comes back on the main thread. On success, the response item is wrapped as a
     * SEASONAL_BUY OpenWith. Any error calls onBuyFailed, and the error itself is not passed on.
     */
    fun buy() {
        listener?.onStartBuying()
        JWServicesFactory.Parking.seasonalService.buySeasonal(BuySeasonalRequest(parking.jwParkingId, seasonalToBuy.jmsProductProfileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { it ->  listener?.onProceedWithBuy(OpenWith(OpenWith.Type.SEASONAL_BUY, it.item)) },
                        {listener?.onBuyFailed()})
    }

    /**
     * No network call happens here; how authorization is requested is left to the listener.
     */
    fun askToBuy() {
        listener?.onAskToBuy(seasonalToBuy)
    }

    interface Listener {
        fun onProceedWithBuy(openWith: OpenWith)
        fun onAskToBuy(seasonalToBuy: SeasonalToBuyDTO)
        fun onStartBuying()
        fun onBuyFailed()

    }

}
