/*
 * Shows a parking's web site as one link-styled row, or hides it when no address is set.
 * loadCompany chooses visibility, wires a click that opens the address in a browser, and feeds the
 * address to loadItems. It then colors and underlines the title view that loadItems created under
 * the tag "textViewTitle".
 */
package com.sellalin.jmsenduserapp.parking.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.components.JMSTextView
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.brivemex.common.whitelabel.model.style.WLColors

/**
 * ParkingWebSiteView is the section where user
 * can see parking web-site
 */
class ParkingWebSiteView : ParkingDetailsSectionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun loadCompany(parking: Parking?) {
        val webSite = parking?.parkingProfile?.webSite

        // Null and empty both count as missing, so the whole section disappears.
        if (TextUtils.isEmpty(webSite)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setOnClickListener {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                // A string without a scheme is opened as an http address; if no app can
                // resolve the URI, the tap is ignored.
                val site = parking?.parkingProfile?.webSite
                browserIntent.data = if (Uri.parse(site).scheme == null) Uri.parse("http://$site") else Uri.parse(site)
                try {
                    context.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    // No app can open this address.
                }
            }

            val data = ArrayList<Item>()
            // The row shows the stored value as entered, not the http-prefixed URI built for the
            // click.
            data.add(Item(parking?.parkingProfile?.webSite, null))
            loadItems(data)

            // Runs after loadItems, which must have created a JMSTextView tagged "textViewTitle"
            // for this lookup and cast to succeed.
            val textViewTitle = findViewWithTag<View>("textViewTitle") as JMSTextView
            textViewTitle.setTextColor(WLColors.Type.primary.get())
            textViewTitle.paintFlags = textViewTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun getIconResId(): Int = R.drawable.website
}
