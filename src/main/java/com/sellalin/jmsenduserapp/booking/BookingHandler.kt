/*
 * Reports the outcome of a booking on a JMSActivity. Success adds the ticket to the calendar,
 * clears the pending booking and shows a dialog whose OK button runs the optional callback, then
 * opens the ticket detail screen or, when editing, finishes the activity. Errors hide the progress
 * dialog, clear the pending booking and show an error alert.
 */
package com.sellalin.jmsenduserapp.booking

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.text.TextUtils

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.common.view.JMSActivity
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.ticket.view.TicketDetailActivity
import com.sellalin.jmsenduserapp.utils.CalendarEventInserter
import com.sellalin.jmsenduserapp.utils.Settings
import com.brivemex.common.utils.JWLocalizer
import com.brivemex.sdk.api.common.exceptions.ResponseException

import timber.log.Timber

class BookingHandler {

    @JvmOverloads
    fun onSuccess(parentActivity: Activity?, bookedTicket: TransientCard,
                  parentActivityClass: Class<out JMSActivity>, isEdit: Boolean = false,
                  onClose: (() -> Unit)? = null) {

        // Returns at once when the activity is null or not a JMSActivity, so no calendar entry or
        // dialog is made.
        val activity = parentActivity as? JMSActivity ?: return

        val calendarEventInserter = CalendarEventInserter()
        calendarEventInserter.insert(activity, bookedTicket)

        //clean pending booking
        Settings.get(activity).pendingBooking = null

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(JWLocalizer.get(R.string.generic_success, activity))
        alertBuilder.setMessage(JWLocalizer.get(R.string.booking_dialog_success, activity))
        alertBuilder.setPositiveButton(JWLocalizer.get(R.string.generic_ok, activity), { _, _ ->
            onClose?.invoke()
            if (!isEdit)
                TicketDetailActivity.start(activity, bookedTicket.id, true,
                    parentActivityClass, TicketDetailActivity::class.java)
            else
                activity.finish()
        })
        alertBuilder.create().show()
    }

    fun onError(parentActivity: Activity?, throwable: Throwable?) {

        val activity = parentActivity as? JMSActivity ?: return

        activity.hideProgressDialog()

        //clean pending booking
        Settings.get(activity).pendingBooking = null

        // Starts from the generic error text, and only a ResponseException with a non-empty
        // jwErrorMessage adds detail, giving "text (message)"; a DAOException is logged instead.
        var message = JWLocalizer.get(R.string.booking_dialog_genericError, activity)

        var errorMessage: String? = null
        if (throwable is DAOException) {
            Timber.e(throwable, "onResponse: error while saving the parking ")
        } else if (throwable is ResponseException) {
            errorMessage = throwable.jwErrorMessage
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            message += " ($errorMessage)"
        }
        activity.showOkAlertDialog(message,
            JWLocalizer.get(R.string.generic_error, activity))

    }

}
