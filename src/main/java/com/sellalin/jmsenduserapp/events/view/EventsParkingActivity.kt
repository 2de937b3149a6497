/*
 * Hosts EventsParkingFragment for one parking, whose id arrives in the EXTRA_PARKING intent extra.
 * start builds that intent, adding the parent activity's class name under "parent_activity_class".
 * onCreate reads the id and pushes the fragment into frame_container. The parent intent built for
 * up-navigation carries the same id, and both up and back navigation finish this activity.
 */
package com.sellalin.jmsenduserapp.events.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity

class EventsParkingActivity : JMSActivity() {

    override fun hasParentActivity() = true

    override fun avoidSnackbarForBluePassEvents(): Boolean {
        return true
    }

    /**
     * Returns the view with id main, looked up after setContentView has run.
     */
    @SuppressLint("WrongViewCast")
    override fun getRootView(): View = findViewById(R.id.main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.events_activity)

        // getStringExtra gives null when the activity is started without the extra; start always
        // sets it.
        val parkingId = intent.getStringExtra(EXTRA_PARKING)
        pushFragment(
            EventsParkingFragment.newInstance(parkingId),
            R.id.frame_container
        )
    }

    override fun getSupportParentActivityIntent(): Intent? {
        // The parking id is copied only when the superclass returns a parent intent; otherwise
        // null is returned.
        return super.getSupportParentActivityIntent()?.apply {
            putExtra(
                EXTRA_PARKING,
                intent.getStringExtra(EXTRA_PARKING)
            )
        }
    }

    /**
     * Finishes directly and returns false instead of going through the parent intent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after the superclass handling of back.
        finish()
    }

    companion object {
        const val EXTRA_PARKING = "jwParkingId"

        fun start(
            context: Context,
            jwParkingId: String,
            parentActivityClass: Class<out JMSActivity>
        ) {
            val intent = Intent(context, EventsParkingActivity::class.java)
            // The parent class is stored by its name string, not as a Class object.
            intent.putExtra("parent_activity_class", parentActivityClass.name)
            intent.putExtra(EXTRA_PARKING, jwParkingId)
            context.startActivity(intent)
        }
    }
}
