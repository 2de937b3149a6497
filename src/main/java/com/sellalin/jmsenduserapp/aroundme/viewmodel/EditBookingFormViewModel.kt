/*
 * Edits an existing booking: the second constructor looks up the stored transient card by its
 * ticket id on the io scheduler, then on the main thread maps it, fills the entry and exit fields
 * from the card's scheduled dates and keeps those values as the initial ones. Entry date and time
 * are locked, since their clickable flags are false and their setters do nothing. The exit date or
 * time may move only to a moment not earlier than the initial exit; an earlier pick is refused
 * with an alert. Offered areas come only from the loaded card.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel

import android.content.Context
import android.view.View

import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.BR
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener
import com.sellalin.jmsenduserapp.aroundme.model.Date
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Time
import com.sellalin.jmsenduserapp.booking.BookingFormContract
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class EditBookingFormViewModel : BookingFormViewModel {

    override val isEntryDateClickable: Boolean get() = false
    override val isEntryTimeClickable: Boolean get() = false

    override fun setEnterDate(year: Int, month: Int, day: Int) {
        // the entry date of an existing booking cannot be changed
    }

    override fun setEnterTime(hourOfDay: Int, minute: Int) {
        // the entry time of an existing booking cannot be changed
    }

    override var onEntryDateClick: View.OnClickListener? = null

    /**
     * Null until the asynchronous load finishes, so until then getJwTicketId returns null and
     * areas is empty.
     */
    private var bookingTransientCard: TransientCard? = null

    fun getJwTicketId(): String? {
        return bookingTransientCard?.jwTicketId
    }

    override val areas: List<ParkingArea> get() {
        return bookingTransientCard?.area?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Snapshot of the prefilled values, compared against by the exit setters; all four stay null
     * if the load fails or never runs.
     */
    private var initialEnterDate: Date? = null
    private var initialEnterTime: Time? = null
    private var initialExitDate: Date? = null
    private var initialExitTime: Time? = null

    /**
     * Does no loading, so the card and initial values stay null with this constructor.
     */
    constructor(context: Context,
                actionListener: BookingActionListener?,
                view: BookingFormContract.View?)
            : super(context, actionListener, view)

    constructor(context: Context,
                actionListener: BookingActionListener,
                view: BookingFormContract.View,
                jwTicketId: String,
                dbTransientCardDao: DBTransientCardDao,
                dbParkingDao: DBParkingDao) : this(context, actionListener, view) {
        // The DAO lookup runs on the io scheduler, while the result is handled on the main thread
        // because it changes bound properties; a failure is only logged and leaves the form empty.
        Single.just(jwTicketId)
                .map { jwBookingTicketId: String -> dbTransientCardDao[jwBookingTicketId, DBTransientCardDao.DBTransientCardIdType.JW] }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setBookingTransientCard(it, dbParkingDao)
                    // The parking may have been set first, while the card's area was not known:
                    // set again, it rebuilds the area's selection from the card.
                    parking?.let { parking = it }
                    // Prefill must come before saveInitialValues, or the initial values would hold
                    // whatever the fields held before the card arrived.
                    prefillForm()
                    saveInitialValues()
                }, { t: Throwable ->
                    Timber.e(t, "EditBookingFormViewModel fetch transient card")
                })
    }

    private fun saveInitialValues() {
        this.initialEnterDate = enterDate
        this.initialEnterTime = enterTime
        this.initialExitDate = exitDate
        this.initialExitTime = exitTime
    }

    private fun prefillForm() {
        // Each step is null-safe, so a card without a scheduled date leaves that field null.
        enterDate = bookingTransientCard?.ticketStatus?.scheduledEntryDate?.toDate()
        enterTime = bookingTransientCard?.ticketStatus?.scheduledEntryDate?.toTime()
        exitDate = bookingTransientCard?.ticketStatus?.scheduledExitDate?.toDate()
        exitTime = bookingTransientCard?.ticketStatus?.scheduledExitDate?.toTime()

        // Tells data binding to reformat both displayed date-time strings after the four fields
        // changed.
        notifyPropertyChanged(BR.formattedEntryDateAndTime)
        notifyPropertyChanged(BR.formattedExitDateAndTime)
    }

    private fun setBookingTransientCard(transientCard: DBTransientCard,
                                        dbParkingDao: DBParkingDao) {
        bookingTransientCard = transientCard.toTransientCard(dbParkingDao)
    }

    override fun setExitDate(year: Int, month: Int, day: Int) {
        // Example: initial exit 10 May 18:00 and current exit time 18:00; picking 9 May gives 9
        // May 18:00, which is earlier, so the date is refused; picking 10 May or later is
        // accepted.
        val originalExitDateTime = DateTime(initialExitDate, initialExitTime)
        val candidateToNewExitDateTime = DateTime(Date(year, month, day), exitTime)

        if (candidateToNewExitDateTime < originalExitDateTime) {
            // The fields are refreshed even when the pick is refused, so the display keeps the
            // unchanged exit date.
            updateDateTimeFields()
            showOkAlertDialoForInvalidDates()
        } else {
            exitDate = Date(year, month, day)
            updateDateTimeFields()
            // An accepted date leads straight into the time picker, so date and time are chosen in
            // sequence.
            view?.showExitTimePicker(exitTime)
        }

    }

    override fun setExitTime(hourOfDay: Int, minute: Int) {
        val originalExitDateTime = DateTime(initialExitDate, initialExitTime)
        // Uses the current exit date, so an earlier hour passes when the date was already moved
        // later: with initial 10 May 18:00 and exit date 11 May, 09:00 gives 11 May 09:00 and is
        // accepted.
        val candidateToNewExitDateTime = DateTime(exitDate, Time(hourOfDay = hourOfDay, minute = minute))

        if (candidateToNewExitDateTime < originalExitDateTime) {
            updateDateTimeFields()
            showOkAlertDialoForInvalidDates()
        } else {
            exitTime = Time(hourOfDay = hourOfDay, minute = minute)
            updateDateTimeFields()
        }
    }


    private fun showOkAlertDialoForInvalidDates() {
        view?.showOkAlertDialog(R.string.generic_warning, R.string.booking_edit_error_exitScheduledDate)
    }

}

internal fun JMSDate.toDate(): Date {
    val jodaDateTime = this@toDate.toJodaDateTime()
    // Joda's monthOfYear counts from 1 while Date takes a month counted from 0: March (3) becomes
    // 2.
    return Date(jodaDateTime.year, jodaDateTime.monthOfYear - 1, jodaDateTime.dayOfMonth)
}

internal fun JMSDate.toTime(): Time {
    val jodaDateTime = this@toTime.toJodaDateTime()
    return Time(jodaDateTime.hourOfDay, jodaDateTime.minuteOfHour)
}
