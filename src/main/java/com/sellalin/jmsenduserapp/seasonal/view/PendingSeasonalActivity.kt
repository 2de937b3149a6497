/*
 * Hosts PendingSeasonalFragment in its frame_container as a screen with a parent activity. The
 * companion launches it and names the parent class in the intent extras.
 */
package com.sellalin.jmsenduserapp.seasonal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity

class PendingSeasonalActivity : JMSActivity() {

    companion object {
        private const val EXTRA_JW_PARKING_ID = "jwParkingId"

        /**
         * Stores the parent class by its name under parent_activity_class, then launches the
         * screen.
         */
        fun startForResult(context: Activity, parentActivityClass: Class<out JMSActivity>) {
            val intent = Intent(context, PendingSeasonalActivity::class.java)
            intent.putExtra("parent_activity_class", parentActivityClass.name)
            context.startActivity(intent)
        }
    }

    /**
     * Always true, so the base class treats this screen as having a parent.
     */
    override fun hasParentActivity(): Boolean {
        return true
    }

    @SuppressLint("WrongViewCast")
    override fun getRootView(): View {
        return findViewById<View>(R.id.main)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pending_seasonal_activity)
        // Loads the layout first so that frame_container exists when the fragment is pushed.
        pushFragment(PendingSeasonalFragment.newInstance(), R.id.frame_container)
    }

    override fun avoidSnackbarForBluePassEvents(): Boolean {
        return true
    }
}
