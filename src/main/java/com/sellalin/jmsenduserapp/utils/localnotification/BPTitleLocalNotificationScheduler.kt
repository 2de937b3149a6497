/*
 * Stores local-notification rows for a BPTitle through DBLocalNotificationDao and schedules or
 * cancels the matching device notification. Scheduling inserts a TIME_TO_EXIT_AFTER_PAYMENT row on
 * the io scheduler. If the insert returns -1, it deletes the existing row of that type and inserts
 * again. The resulting id then drives scheduleNotification on the main thread. Deletion looks up
 * the BOOKED_EXIT_DATE row and passes its id to deleteScheduledNotification.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

import android.content.Context
import android.content.Intent
import com.bririno.bluepass.core.BPTitle
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBLocalNotificationDao
import com.sellalin.dataaccess.model.DBLocalNotification
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.bluepass.BPTitlePayload
import com.sellalin.jmsenduserapp.bluepass.isBooking
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity
import com.brivemex.common.utils.JWLocalizer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

/**
 * The trigger time is now in UTC plus title.timeToExitInMinutes, so a value of 30 fires 30 minutes
 * after this call. It is computed once, so the first insert and the retry both store the same
 * time.
 */
fun scheduleLocalNotificationForBTTitle(title: BPTitle, bpTitlePayload: BPTitlePayload, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
    val time = DateTime(DateTimeZone.UTC)
    val timeToNotify = time.plusMinutes(title.timeToExitInMinutes)

    // fromCallable defers the database work until subscribe. Together with subscribeOn(io), this
    // keeps the DAO calls off the caller's thread.
    Single.fromCallable {
        createLocalNotification(title, DBLocalNotification.Type.TIME_TO_EXIT_AFTER_PAYMENT, timeToNotify.millis, dbLocalNotificationDao)
    }.map { notificationUniqueId ->
        if (notificationUniqueId == -1) {
            // The existing TIME_TO_EXIT_AFTER_PAYMENT notification is removed
            // before the insert is retried.
            getExistingNotificationId(dbLocalNotificationDao, title, DBLocalNotification.Type.TIME_TO_EXIT_AFTER_PAYMENT)?.let {
                deleteScheduledNotification(context, it.toInt(), dbLocalNotificationDao)
            }
            // If this retry also returns -1, the value reaches the subscriber, which logs it
            // instead of scheduling.
            createLocalNotification(title, DBLocalNotification.Type.TIME_TO_EXIT_AFTER_PAYMENT, timeToNotify.millis, dbLocalNotificationDao)
        } else {
            notificationUniqueId
        }
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // -1 means neither insert produced a row, so no notification is scheduled.
                if (it != -1) {
                    ///////////////////////////////
                    // set local notification
                    ///////////////////////////////
                    val intentShowTicketDetail = Intent(context, TicketDetailActivity::class.java)
                    // TicketDetailActivity receives the title id under the "pass_id" key.
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the activity if it is already on top of the
                    // stack.
                    intentShowTicketDetail.putExtra("pass_id", title.id)
                    intentShowTicketDetail.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // The database row id is used as the notification id, so
                    // deleteScheduledNotification can later cancel it with the same id.
                    scheduleNotification(context, it, timeToNotify, 0, buildStringForTimeToExitNotification(context, bpTitlePayload), intentShowTicketDetail)
                } else {
                    Timber.e("An other local notification exist for $title")
                }
            }, Consumer { Timber.e(it, "setOrUpdateLocalNotificationForExitDateTime") })
}

/**
 * Create unique local notification of the given type.
 */
@Throws(DAOException::class)
private fun createLocalNotification(title: BPTitle, notificationType: DBLocalNotification.Type, unixTime: Long, dbLocalNotificationDao: DBLocalNotificationDao): Int {
    // The row is keyed by title id, booking flag, installation code and type. Callers treat a
    // return of -1 as meaning a row with that key already exists.
    return dbLocalNotificationDao.insert(title.id,
            title.isBooking,
            title.parking.installationCode,
            unixTime,
            notificationType)
}

/**
 * Delete the scheduled notification for the booked ticket exit date.
 */
fun deleteLocalNotificationForBTTitle(title: BPTitle, dbLocalNotificationDao: DBLocalNotificationDao, context: Context) {
    // Only the BOOKED_EXIT_DATE row is looked up; if none exists, nothing is cancelled.
    val uniqueNotificationId = getExistingNotificationId(dbLocalNotificationDao, title, DBLocalNotification.Type.BOOKED_EXIT_DATE)
    uniqueNotificationId?.let {
        deleteScheduledNotification(context, it.toInt(), dbLocalNotificationDao)
    }
}

@Throws(DAOException::class)
private fun getExistingNotificationId(dbLocalNotificationDao: DBLocalNotificationDao, title: BPTitle, type: DBLocalNotification.Type): Int? {
    // The lookup uses the same key fields as the insert, so it finds the row that blocked an
    // insert. It returns null when no such row exists.
    return dbLocalNotificationDao.get(title.id,
            title.isBooking,
            title.parking.installationCode,
            type)?.id
}

/**
 * The text is the localized transient-card-expired string, formatted with the payload id.
 */
private fun buildStringForTimeToExitNotification(context: Context, bpTitlePayload: BPTitlePayload): String =
        JWLocalizer.get(R.string.notification_transientCard_expired, context, bpTitlePayload.id)
