/*
 * Schedules, cancels and builds local notifications with AlarmManager. scheduleNotification builds
 * the finished Notification up front, puts it with its id into a copy of the shared publisher
 * broadcast Intent, and sets an exact wake-up alarm aimed at NotificationPublisher. Cancelling
 * rebuilds a broadcast PendingIntent from the same request code and base Intent so the system
 * matches the scheduled one, then removes the record through the DAO.
 * NotificationPublisherIntentProvider.init must have run before scheduling or deleting, or both
 * throw.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.text.TextUtils
import com.sellalin.dataaccess.dao.DBLocalNotificationDao
import com.sellalin.jmsenduserapp.R
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.common.whitelabel.JWWhiteLabel
import com.brivemex.common.whitelabel.model.style.WLColors
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Fifteen minutes becomes the pair (MINUTES, 15), then 15 × 60000 = 900000 ms.
 */
val DEFAULT_TIME_BEFORE_IN_MILLIS : Int = 15.minutes().toMilliseconds()

@JvmOverloads
fun scheduleNotification(
    context: Context,
    uniqueNotificationId: Int,
    date: DateTime,
    alertUserMillisecondsBefore: Int = DEFAULT_TIME_BEFORE_IN_MILLIS,
    contentText: String,
    actionIntent: Intent) {
    // The alarm time is the event time minus the lead time; for a 10:00 event with the default
    // 900000 ms the alarm is set for 9:45.
    val futureInMillis = date.millis - alertUserMillisecondsBefore

    // If that moment has already passed, nothing is scheduled and no error is reported, so late
    // calls are dropped silently.
    if (futureInMillis >= System.currentTimeMillis()) {
        // Add the unique id to the action in order to be able to do distinct notification updates
        actionIntent.action = "VIEW_DETAILS_PROPERTY_$uniqueNotificationId"

        // A copy for each alarm: entry and exit are scheduled at once on two threads, and each
        // alarm carries its own extras.
        val notificationIntent = Intent(NotificationPublisherIntentProvider.getNotificationPublisherIntent())
        notificationIntent.putExtra("notification_id", uniqueNotificationId)

        val contentIntent = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationIntent.putExtra("notification", buildNotification(context = context, text = contentText, contentIntent = contentIntent))

        // The request code and the publisher Intent identify this PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id, so
        // scheduling an id again overwrites its alarm instead of adding a second.
        val pendingIntent = PendingIntent.getBroadcast(context, uniqueNotificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val manager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        manager.setExact(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent)
    }
}

fun deleteScheduledNotification(context: Context, uniqueNotificationId: Int, dbLocalNotificationDao: DBLocalNotificationDao) {
    deletePendingIntent(context, uniqueNotificationId)
    deleteScheduledNotificationFromDb(uniqueNotificationId, dbLocalNotificationDao)

    Timber.d("record deleted from db")
}

fun deleteScheduledNotificationFromDb(uniqueNotificationId: Int, dbLocalNotificationDao: DBLocalNotificationDao) {
    dbLocalNotificationDao.delete(uniqueNotificationId)
}

private fun deletePendingIntent(context: Context, uniqueNotificationId: Int) {
    // Extras are ignored when PendingIntents are matched, so the bare shared Intent with the same
    // request code finds the one set in scheduleNotification; if none exists, FLAG_UPDATE_CURRENT
    // creates one, which is then cancelled.
    val pendingIntent = PendingIntent.getBroadcast(context, uniqueNotificationId, NotificationPublisherIntentProvider.getNotificationPublisherIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
    pendingIntent.cancel()

    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // AlarmManager.cancel removes any alarm whose PendingIntent matches this one.
    alarmManager.cancel(pendingIntent)
}

@JvmOverloads
fun buildNotification(context: Context, title: String = JWLocalizer.get(R.string.appName, context), text: String?, contentIntent: PendingIntent): Notification {
    // The channel id is the white-label app id, with a fallback when no configuration is loaded.
    val builder = NotificationCompat.Builder(context, JWWhiteLabel.setup.configuration?.jwAppId ?: "").apply {
        setColor(WLColors.Type.primary.get())
        setContentText(text)
        setAutoCancel(true)
        setSmallIcon(R.drawable.status_bar_icon)
        // Covers callers that pass an empty title explicitly, since the default parameter applies
        // only when title is omitted.
        setContentTitle(if (TextUtils.isEmpty(title)) JWLocalizer.get(R.string.appName, context) else title)
        // BigTextStyle lets long text expand instead of being cut to one line.
        setStyle(NotificationCompat.BigTextStyle().bigText(text))
        setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND)
        setContentIntent(contentIntent)
    }

    return builder.build()
}

/**
 * Converts a (unit, amount) pair to milliseconds as an Int, e.g. (SECONDS, 30) gives 30000 and
 * (HOURS, 2) gives 7200000.
 */
fun Pair<Times, Int>.toMilliseconds(): Int = when (first) {
    Times.MILLISECONDS -> second
    Times.SECONDS -> second * 1000
    Times.MINUTES -> second * 60000
    Times.HOURS -> second * 3600000
}

fun Int.minutes(): Pair<Times, Int> = Times.MINUTES to this
