/*
 * Hosts the seasonal purchase screen. The companion launcher puts the parent activity's class name
 * and the parking's jwParkingId into the intent. onCreate inflates the layout, then reads that id
 * back and pushes a BuySeasonalFragment built from it into the frame container.
 */
package com.sellalin.jmsenduserapp.seasonal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.model.business.parking.Parking

class BuySeasonalActivity : JMSActivity() {

    override fun hasParentActivity() = true

    @SuppressLint("WrongViewCast")
    override fun getRootView(): View = findViewById(R.id.main)

    companion object {
        // This key is shared by the launcher that writes the extra and onCreate, which reads it,
        // so both must keep using this constant.
        private const val EXTRA_JW_PARKING_ID = "jwParkingId"

        fun startForResult(context: Activity, parking: Parking, parentActivityClass: Class<out JMSActivity>) {
            val intent = Intent(context, BuySeasonalActivity::class.java)
            intent.putExtra("parent_activity_class", parentActivityClass.name)
            intent.putExtra(EXTRA_JW_PARKING_ID, parking.jwParkingId)

            context.startActivity(intent)
        }
    }

    override fun avoidSnackbarForBluePassEvents() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.buy_seasonal_activity)

        // This must run after setContentView, because frame_container only exists once the layout
        // has been inflated.
        pushFragment(BuySeasonalFragment.newInstance(intent.getStringExtra(EXTRA_JW_PARKING_ID)), R.id.frame_container)
    }

}
