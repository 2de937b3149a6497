/*
 * Shows a parking's phone number as one row that opens the dialer when tapped, or hides the row
 * when no number is set. loadCompany decides visibility, sets the click handler, and hands the
 * number to loadItems as its only item.
 */
package com.sellalin.jmsenduserapp.parking.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.parking.Parking

class ParkingPhoneNumberView : ParkingDetailsSectionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    override fun loadCompany(parking: Parking?) {
        val phoneNumber = parking?.parkingProfile?.phoneNumber

        // Null and empty numbers both count as missing, so the section is hidden.
        if (TextUtils.isEmpty(phoneNumber)) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            setOnClickListener {
                // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
                // permission is used here.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:" + parking?.parkingProfile?.phoneNumber)
                context.startActivity(callIntent)
            }
            val data = ArrayList<Item>()
            data.add(Item(parking?.parkingProfile?.phoneNumber, null))
            loadItems(data)
        }
    }

    override fun getIconResId(): Int = R.drawable.phone
}
