package com.sellalin.jmsenduserapp.utils.localnotification

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the alarms set by scheduleNotification and posts the notification they carry under the
 * id they carry, so a notification posted again with the same id replaces the earlier one.
 */
class NotificationPublisher : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without a notification extra posts nothing.
        val notification = intent.getParcelableExtra<Notification>("notification") ?: return
        // A missing id falls back to 0, so all such alarms share id 0 and each replaces the last.
        val notificationId = intent.getIntExtra("notification_id", 0)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }
}
