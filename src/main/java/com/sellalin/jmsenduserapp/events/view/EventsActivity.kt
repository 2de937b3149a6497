/*
 * Hosts the events list screen. start() packs the search filters, an optional location string and
 * the parent activity's class name into the launching intent. onCreate reads the filters and
 * location back and pushes an EventsFragment into the frame container.
 */
package com.sellalin.jmsenduserapp.events.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents

class EventsActivity : JMSActivity() {

    companion object {
        const val KEY_FILTERS: String = "filters"
        const val KEY_LOCATION: String = "location"

        /**
         * The filters travel as a Serializable extra, which matches the getSerializableExtra call
         * in onCreate.
         */
        fun start(context: Context, filters: SetFiltersSearchEvents, location: String?, parentActivityClass: Class<out JMSActivity>) {
            val intent = Intent(context, EventsActivity::class.java)

            intent.putExtra(KEY_PARENT_ACTIVITY, parentActivityClass.name)
            intent.putExtra(KEY_FILTERS, filters)
            intent.putExtra(KEY_LOCATION, location)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun hasParentActivity() = true

    @SuppressLint("WrongViewCast")
    override fun getRootView(): View = findViewById(R.id.main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.events_activity)
        // This cast throws if the intent lacks the filters extra, so the screen has to be opened
        // through start().
        val filters = intent.getSerializableExtra(KEY_FILTERS) as SetFiltersSearchEvents
        val location = intent.getStringExtra(KEY_LOCATION)

        pushFragment(EventsFragment.newInstance(filters, location), R.id.frame_container)
    }

    override fun avoidSnackbarForBluePassEvents() = true

    /**
     * Finishes this screen and returns false, so no further up navigation follows.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()

        return false
    }
}
