/*
 * Keeps two local notifications for a booking, one tied to its scheduled entry date and one to its
 * scheduled exit date, in step with stored notification records. For each side, a record keyed by
 * card id, installation code and type is inserted in the background. If the insert reports a
 * duplicate, the old record and its scheduled notification are removed and the insert is repeated.
 * The resulting id then schedules, on the main thread, a notification that opens the ticket detail
 * screen. Deletion looks up both records with the same key and removes each one it finds, on the
 * caller's thread.
 */
package com.sellalin.jmsenduserapp.utils.localnotification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBLocalNotificationDao
import com.sellalin.dataaccess.model.DBLocalNotification
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity
import com.brivemex.common.utils.JWLocalizer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Process that sets Notifications for both sides (entryDate and exitDate) of a booking.
 */
fun scheduleLocalNotificationForBooking(
    booking: TransientCard,
    dbLocalNotificationDao: DBLocalNotificationDao,
    context: Context
) {

    // The type check throws before any record is written, so a non-booking card leaves no partial
    // state.
    if (booking.type != TransientCard.Type.BOOKING) {
        throw IllegalArgumentException("The transient card must be a BOOKING")
    }

    // Each call starts its own subscription and returns at once, so entry and exit run
    // independently and may finish in either order.
    setLocalNotificationForEntryDateTime(booking, dbLocalNotificationDao, context)
    setOrUpdateLocalNotificationForExitDateTime(booking, dbLocalNotificationDao, context)
}


/**
 * Runs the lookups and deletes synchronously on the calling thread, so callers must keep it off
 * the main thread if the DAO blocks.
 */
@Throws(DAOException::class)
fun deleteNotificationsForTransientCard(
    booking: TransientCard,
    dbLocalNotificationDao: DBLocalNotificationDao,
    context: Context
){
    // A missing record yields null and is skipped, so a card with only one side scheduled, or
    // none, is handled without error.
    val existingNotificationIdEnter =
        getExistingNotificationId(
            dbLocalNotificationDao,
            booking,
            DBLocalNotification.Type.BOOKED_ENTER_DATE
        )
    if (existingNotificationIdEnter != null) {
        deleteScheduledNotification(context, existingNotificationIdEnter, dbLocalNotificationDao)
    }

    val existingNotificationIdExit =
        getExistingNotificationId(
            dbLocalNotificationDao,
            booking,
            DBLocalNotification.Type.BOOKED_EXIT_DATE
        )

    if (existingNotificationIdExit != null) {
        deleteScheduledNotification(context, existingNotificationIdExit, dbLocalNotificationDao)
    }
}


/**
 * The Disposable from subscribe is dropped, which is why the lint check is suppressed; the work
 * cannot be cancelled once started.
 */
@SuppressLint("CheckResult")
private fun setOrUpdateLocalNotificationForExitDateTime(
    booking: TransientCard,
    dbLocalNotificationDao: DBLocalNotificationDao,
    context: Context
) {
    // Read eagerly on the caller's thread, so a null exit date throws here before any database
    // work starts.
    val timeOfScheduledDate =
        booking.ticketStatus.scheduledExitDate!!.toJodaUTCDateTime().millis
    // subscribeOn(io) makes the insert, lookup and delete run on the io scheduler; only the
    // subscriber runs on the main thread because observeOn follows map.
    Single.fromCallable {
        createLocalNotification(booking, DBLocalNotification.Type.BOOKED_EXIT_DATE, timeOfScheduledDate, dbLocalNotificationDao)
    }.map {
        // -1 meaning already exists a duplicate Notification
        if (it == -1) {
            // Looks up the stale record with the same key fields that the insert uses.
            val existingNotificationId =
                getExistingNotificationId(
                    dbLocalNotificationDao,
                    booking,
                    DBLocalNotification.Type.BOOKED_EXIT_DATE
                )
            if (existingNotificationId != null) {
                deleteScheduledNotification(context, existingNotificationId, dbLocalNotificationDao)
            }
            // The id from this second insert is passed on to the subscriber unchanged.
            createLocalNotification(
                booking,
                DBLocalNotification.Type.BOOKED_EXIT_DATE,
                timeOfScheduledDate,
                dbLocalNotificationDao
            )
        } else {
            it
        }
    }.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(
            { notificationId ->
                val intentShowTicketDetail = Intent(context, TicketDetailActivity::class.java)
                // The ticket screen uses this extra to show the booking; SINGLE_TOP reuses that
                // screen when it is already on top.
                intentShowTicketDetail.putExtra("pass_id", booking.id)
                intentShowTicketDetail.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                // The date is read again from the booking here instead of reusing the millis
                // computed earlier; both come from the same field.
                scheduleNotification(
                    context,
                    notificationId,
                    booking.ticketStatus!!.scheduledExitDate!!.toJodaUTCDateTime(),
                    contentText = buildStringLocalNotificationForExit(booking, context),
                    actionIntent = intentShowTicketDetail
                )
            },
            {
                // DAO failures in either the callable or map end up here, so they are logged
                // rather than thrown to the caller.
                Timber.e(it, "setOrUpdateLocalNotificationForExitDateTime")
            }
        )
}


@SuppressLint("CheckResult")
private fun setLocalNotificationForEntryDateTime(
    booking: TransientCard,
    dbLocalNotificationDao: DBLocalNotificationDao,
    context: Context
) {
    // Same as the exit path: a null entry date throws synchronously, before the Single is built.
    val timeOfScheduledDate =
        booking.ticketStatus.scheduledEntryDate!!.toJodaUTCDateTime().millis
    // Mirrors the exit flow step for step, differing only in type, date field, text and log tag.
    Single.fromCallable {
        createLocalNotification(booking, DBLocalNotification.Type.BOOKED_ENTER_DATE, timeOfScheduledDate, dbLocalNotificationDao)
    }.map {
        // -1 meaning already exists a duplicate Notification
        if (it == -1) {
            // Only the BOOKED_ENTER_DATE record is replaced; the exit record is left untouched.
            val existingNotificationId =
                getExistingNotificationId(
                    dbLocalNotificationDao,
                    booking,
                    DBLocalNotification.Type.BOOKED_ENTER_DATE
                )
            if (existingNotificationId != null) {
                deleteScheduledNotification(context, existingNotificationId, dbLocalNotificationDao)
            }
            createLocalNotification(
                booking,
                DBLocalNotification.Type.BOOKED_ENTER_DATE,
                timeOfScheduledDate,
                dbLocalNotificationDao
            )
        } else {
            it
        }
    }.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(
            { notificationId ->
                val intentShowTicketDetail = Intent(context, TicketDetailActivity::class.java)
                intentShowTicketDetail.putExtra("pass_id", booking.id)
                intentShowTicketDetail.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                scheduleNotification(
                    context,
                    notificationId,
                    booking.ticketStatus!!.scheduledEntryDate!!.toJodaUTCDateTime(),
                    contentText = buildStringForLocalNotificationForEntry(booking, context),
                    actionIntent = intentShowTicketDetail
                )
            },
            {
                // Errors are logged and swallowed; the caller gets no signal that scheduling
                // failed.
                Timber.e(it, "setLocalNotificationForEntryDateTime")
            }
        )
}


private fun buildStringForLocalNotificationForEntry(transientCard: TransientCard, context: Context): String {
    // Converts the lead time to minutes for the text; if it were 900000 ms this gives 900000 /
    // 60000 = 15, shown as "15".
    val minutesNumber = DEFAULT_TIME_BEFORE_IN_MILLIS / 1.minutes().toMilliseconds()
    val minutesNumberString = minutesNumber.toString()
    return JWLocalizer.get(
        R.string.notification_booking_closenessEnterDate,
        context,
        minutesNumberString,
        transientCard.reference
    )
}


/**
 * Arguments go in the order reference, minutes, reference, unlike the entry text, so they must
 * match this resource's placeholders.
 */
private fun buildStringLocalNotificationForExit(transientCard: TransientCard, context: Context) =
    JWLocalizer.get(
        R.string.notification_booking_closenessExitDate,
        context,
        transientCard.reference,
        (DEFAULT_TIME_BEFORE_IN_MILLIS / 1.minutes().toMilliseconds()).toString(),
        transientCard.reference
    )


private fun getExistingNotificationId(
    dbLocalNotificationDao: DBLocalNotificationDao,
    booking: TransientCard,
    type: DBLocalNotification.Type
): Int? {
    // The installation code falls back from parking.installationCode to parkingInstallationCode to
    // parking.jwParkingId, and may end up null; this chain must stay identical to the one in
    // createLocalNotification or lookups will miss.
    return dbLocalNotificationDao[
        booking.id,
        true,
        booking.parking?.installationCode ?: booking.parkingInstallationCode ?: booking.parking?.jwParkingId,
        type
    ]?.id
}


private fun createLocalNotification(
    transientCard: TransientCard,
    notificationType: DBLocalNotification.Type,
    unixTime: Long,
    dbLocalNotificationDao: DBLocalNotificationDao
): Int {

    // Stores the scheduled date in epoch millis; the callers treat a return of -1 as a duplicate.
    return dbLocalNotificationDao.insert(
        transientCard.id,
        true,
        transientCard.parking?.installationCode ?: transientCard.parkingInstallationCode ?: transientCard.parking?.jwParkingId,
        unixTime,
        notificationType
    )
}
