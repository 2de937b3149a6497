/*
 * Hosts the event detail screen. start() stores the event id, an optional parking id under
 * "jwParkingId" and the parent activity's class name. onCreate passes the event id and the parent
 * class name to an EventsDetailFragment.
 */
package com.sellalin.jmsenduserapp.events.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity

class EventsDetailActivity : JMSActivity() {

    companion object {
        const val EXTRA_EVENT_ID = "eventId"

        fun start(context: Context, eventId: String, parkingId: String?, parentActivityClass: Class<out JMSActivity>) {
            val intent = Intent(context, EventsDetailActivity::class.java)
            intent.putExtra(KEY_PARENT_ACTIVITY, parentActivityClass.name)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            intent.putExtra("jwParkingId", parkingId)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun hasParentActivity() = true

    /**
     * Copies this intent's event id and parking id onto the parent's up intent, so the parent
     * screen gets the same extras. Returns null when the superclass gives no parent intent.
     */
    override fun getSupportParentActivityIntent(): Intent? {
        return super.getSupportParentActivityIntent()?.apply {
            putExtra(EXTRA_EVENT_ID, intent.getStringExtra(EXTRA_EVENT_ID))
            putExtra("jwParkingId", intent.getStringExtra("jwParkingId"))
        }
    }

    @SuppressLint("WrongViewCast")
    override fun getRootView(): View = findViewById(R.id.main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.events_activity)
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        // The fragment later turns this name back into a class with Class.forName when it opens
        // payment and handles booking results.
        val parentActivityClass = intent.getStringExtra(KEY_PARENT_ACTIVITY)

        pushFragment(EventsDetailFragment.newInstance(eventId, parentActivityClass), R.id.frame_container)
    }

    override fun avoidSnackbarForBluePassEvents() = true

    override fun onSupportNavigateUp(): Boolean {
        finish()

        return false
    }
}
