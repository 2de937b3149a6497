package com.sellalin.jmsenduserapp.seasonal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.ticket.view.JPPassDetailActivity

class SeasonalHistoryActivity : JMSActivity() {

    override fun hasParentActivity(): Boolean =
        true

    @SuppressLint("WrongViewCast")
    override fun getRootView(): View = findViewById(R.id.main)

    override fun onBackPressed() {
        // Back does not return to the caller: it reopens SeasonalDetailActivity with the last
        // stored id and finishes this screen.
        super.onBackPressed()
        val intent = Intent(this, SeasonalDetailActivity::class.java).apply {
            putExtra("pass_id", jwSeasonalId)
        }
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.history_seasonal_activity)

        // The companion field is refreshed from the "pass_id" extra when present, so the fragment
        // gets the intent's id even after the process restarts.
        intent.getStringExtra("pass_id")?.let { jwSeasonalId = it }
        pushFragment(
            SeasonalHistoryFragment.newInstance(jwSeasonalId),
            R.id.frame_container
        )

    }

    override fun avoidSnackbarForBluePassEvents(): Boolean = true

    companion object {
        /**
         * This value is shared by every instance through the companion object. start() and the
         * "pass_id" extra in onCreate set it.
         */
        private var jwSeasonalId = ""
        private const val EXTRA_JW_PARKING_ID = "jwParkingId"
        /**
         * Start the activity.
         */

        fun startForResult(
            context: Activity,
            jwSeasonalId: String,
            parentActivityClass: Class<out JMSActivity>
        ) {
            // The "pass_id" extra gives the screen this pass's id, not one an earlier start() left
            // behind.
            val intent = Intent(context, SeasonalHistoryActivity::class.java).apply {
                putExtra("pass_id", jwSeasonalId)
                putExtra("parent_activity_class", parentActivityClass.name)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, jwSeasonalId: String, parentActivityClass: Class<out JPPassDetailActivity>) {
            val intent = Intent(context, SeasonalHistoryActivity::class.java).apply {
                putExtra("pass_id", jwSeasonalId)
                // The static id is set alongside the extra, so onCreate and onBackPressed can read
                // it without looking at the intent.
                SeasonalHistoryActivity.jwSeasonalId = jwSeasonalId
                putExtra("parent_activity_class", parentActivityClass.name)
            }
            context.startActivity(intent)
        }
    }
}
