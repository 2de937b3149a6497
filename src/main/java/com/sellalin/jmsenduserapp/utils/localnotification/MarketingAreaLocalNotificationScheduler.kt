/*
 * Posts a notification about a marketing area at once, without an alarm, which opens the splash
 * screen with the area's ordinal as an extra. The ordinal is also the notification id, so posting
 * the same area again replaces its earlier notification.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.marketingexperience.MarketingExperienceManager
import com.sellalin.jmsenduserapp.marketingexperience.view.MarketingExperienceActivity
import com.sellalin.jmsenduserapp.splashscreen.view.SplashScreenActivity
import com.brivemex.common.utils.JWLocalizer

fun scheduleNotificationForMarketingArea(marketingArea: MarketingExperienceManager.MarketingArea, context: Context) {
    val actionIntent = Intent(context, SplashScreenActivity::class.java)
    actionIntent.putExtra(MarketingExperienceActivity.EXTRA_MARKETING_AREA, marketingArea.ordinal)

    val contentIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT)

    // With a name, that name is both the title and the argument of the localized text; otherwise
    // the title falls back to the default app name in buildNotification.
    val notification = if (marketingArea.name != null)
        buildNotification(context = context,
                title = marketingArea.name,
                text = JWLocalizer.get(R.string.marketingExperience_notification, context, marketingArea.name),
                contentIntent = contentIntent
        )
    else
        buildNotification(context = context,
                text = JWLocalizer.get(R.string.marketingExperience_notification, context, ""),
                contentIntent = contentIntent
        )

    val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.notify(marketingArea.ordinal, notification)
}
