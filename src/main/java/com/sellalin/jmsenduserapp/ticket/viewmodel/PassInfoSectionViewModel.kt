/*
 * Data-binding view model for an information section on a pass, chosen by a Type. The constructor
 * resolves the icon, title and details once from the Type and a context, so they stay fixed
 * afterwards. Visibility and the retry button are derived from the Type on each read. Clicks on
 * the action button are forwarded to the optional actionListener along with the section's Type.
 */
package com.sellalin.jmsenduserapp.ticket.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.utils.JMSUtils
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

class PassInfoSectionViewModel : BaseObservable {

    var actionListener: ActionListener? = null

    /**
     * Fixed at construction; NONE hides the whole section through isVisible.
     */
    private val type: Type

    /**
     * Tints the icon; it keeps the primary colour only in the no-argument constructor, where no
     * icon is built.
     */
    private var passColor: Int = WLColors.Type.primary.get()

    @get:Bindable
    val isVisible: Boolean
        get() = type != Type.NONE

    @get:Bindable
    val icon: Drawable?

    @get:Bindable
    val titleLabel: String?

    @get:Bindable
    val detailsLabel: String?

    @get:Bindable
    val isActionButtonVisible: Boolean
        get() = when (type) {
            // Only SEASONAL_RETRY_TO_CONVERT shows the retry button; every other Type, NONE
            // included, hides it.
            Type.SEASONAL_RETRY_TO_CONVERT ->
                true
            else ->
                false
        }

    // a new listener is created on every access
    val onActionButtonClickListener: View.OnClickListener
        get() = object : View.OnClickListener {
            // If no actionListener is set, the click is dropped.
            override fun onClick(v: View?) {
                actionListener?.onRetry(type)
            }
        }

    /**
     * Builds a hidden section with Type NONE and no icon or texts.
     */
    constructor() {
        type = Type.NONE
        icon = null
        titleLabel = null
        detailsLabel = null
    }

    /**
     * passColor is assigned before getIcon runs because getIcon tints the drawable with it.
     */
    constructor(type: Type, passColor: Int, context: Context) {
        this.type = type
        this.passColor = passColor

        icon = getIcon(context)
        titleLabel = getTitle(context)
        detailsLabel = getDetails(context)
    }

    private fun getIcon(context: Context): Drawable? {
        var icon: Drawable? = null

        // Stays null for SEASONAL_RETRY_TO_CONVERT and NONE, so no drawable is loaded for them.
        var drawableResId: Int? = null
        when (type) {
            Type.TICKET_DISPOSED,
            Type.SEASONAL_NOT_CONVERTIBLE,
            Type.SEASONAL_RECURRING_PAYMENT_PENDING,
            Type.SEASONAL_RECURRING_PAYMENT_ERROR -> {
                drawableResId = R.drawable.info
            }
            else -> {

            }
        }

        drawableResId?.let {
            // mutate gives this drawable its own state, so the colour filter does not tint other
            // uses of the same resource.
            icon = JMSUtils.getDrawable(context, drawableResId).mutate()
            // SRC_IN keeps the icon's shape but replaces its colours with passColor.
            icon?.setColorFilter(passColor, PorterDuff.Mode.SRC_IN)
        }

        return icon
    }

    private fun getTitle(context: Context): String? {
        var title: String? = null

        // NONE leaves the title null.
        when (type) {
            // Each Type other than NONE maps to its own localized title.
            Type.TICKET_DISPOSED ->
                title = JWLocalizer.get(R.string.pass_help_disposedTicket_title, context)
            Type.SEASONAL_NOT_CONVERTIBLE ->
                title = JWLocalizer.get(R.string.pass_help_seasonalNotConvertible_title, context)
            Type.SEASONAL_RETRY_TO_CONVERT ->
                title = JWLocalizer.get(R.string.pass_help_retryToConvertSeasonal_title, context)
            Type.SEASONAL_RECURRING_PAYMENT_PENDING ->
                title = JWLocalizer.get(R.string.pass_help_seasonalRecurringPaymentPending_title, context)
            Type.SEASONAL_RECURRING_PAYMENT_ERROR ->
                title = JWLocalizer.get(R.string.pass_help_seasonalRecurringPaymentError_title, context)
            Type.NONE -> {}
        }

        return title
    }

    private fun getDetails(context: Context): String? {
        var details: String? = null

        // NONE leaves the details null.
        when (type) {
            // Follows the same Type mapping as getTitle, using the matching details strings.
            Type.TICKET_DISPOSED ->
                details = JWLocalizer.get(R.string.pass_help_disposedTicket_details, context)
            Type.SEASONAL_NOT_CONVERTIBLE ->
                details = JWLocalizer.get(R.string.pass_help_seasonalNotConvertible_details, context)
            Type.SEASONAL_RETRY_TO_CONVERT ->
                details = JWLocalizer.get(R.string.pass_help_retryToConvertSeasonal_details, context)
            Type.SEASONAL_RECURRING_PAYMENT_PENDING ->
                details = JWLocalizer.get(R.string.pass_help_seasonalRecurringPaymentPending_details, context)
            Type.SEASONAL_RECURRING_PAYMENT_ERROR ->
                details = JWLocalizer.get(R.string.pass_help_seasonalRecurringPaymentError_details, context)
            Type.NONE -> {}
        }

        return details
    }

    /**
     * Receives the section's Type when the retry button is clicked.
     */
    interface ActionListener {
        fun onRetry(action: Type)
    }

    enum class Type {
        NONE,
        TICKET_DISPOSED,
        SEASONAL_NOT_CONVERTIBLE,
        SEASONAL_RETRY_TO_CONVERT,
        SEASONAL_RECURRING_PAYMENT_PENDING,
        SEASONAL_RECURRING_PAYMENT_ERROR
    }
}
