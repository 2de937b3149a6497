/*
 * Shows a parking's contact email as one tappable row styled like a link, or hides the row when no
 * address is set. loadCompany picks visibility from the email, wires a click that opens a mail
 * client with a localized subject and body, hands the address to loadItems, and then restyles the
 * title view that loadItems built.
 */
package com.sellalin.jmsenduserapp.parking.view

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.bririno.erkit.EmailUtils
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.model.style.WLColors

/**
 * ParkingMailView is the section where user
 * can see parking email
 */
class ParkingMailView : ParkingDetailsSectionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun loadCompany(parking: Parking?) {
        val email = parking?.parkingProfile?.email

        // TextUtils.isEmpty treats null and "" alike, so a missing parking, profile or email all
        // hide the section.
        if (TextUtils.isEmpty(email)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setOnClickListener {
                // Read again at tap time, so the mail goes to what the profile holds then; null
                // becomes an empty recipient.
                val email = parking?.parkingProfile?.email ?: ""
                val subject =
                    JWLocalizer.get(R.string.appName, context) + " Android 2.4.7"
                val body = JWLocalizer.get(R.string.settings_support_mailClient, context)
                EmailUtils.openMailClient(email, subject, null, body, context as Activity)
            }

            val data = ArrayList<Item>()
            data.add(Item(parking?.parkingProfile?.email, null))
            loadItems(data)

            // Must run after loadItems so the tagged title exists; brand color plus underline make
            // the address read as a link.
            val textViewTitle = findViewWithTag<View>("textViewTitle") as JMSTextView
            textViewTitle.setTextColor(WLColors.Type.primary.get())
            textViewTitle.paintFlags = textViewTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun getIconResId(): Int = R.drawable.email
}
