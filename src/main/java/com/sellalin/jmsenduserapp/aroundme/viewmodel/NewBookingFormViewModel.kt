/*
 * Drives the form for a new booking, where all four date and time fields are editable. Each setter
 * stores the chosen value and, when the other end is unset or no longer on the right side, moves
 * it HOURS_AHEAD hours away, so exit stays after entry. Clicking the entry date opens the date
 * picker; choosing a date opens the entry time picker, and choosing an exit date opens the exit
 * time picker. Areas come from the current parking, keeping only bookable areas that are not of
 * type LOCATION.
 */
package com.sellalin.jmsenduserapp.aroundme.viewmodel

import android.content.Context
import android.view.View

import com.sellalin.jmsenduserapp.aroundme.listener.BookingActionListener
import com.sellalin.jmsenduserapp.aroundme.model.Date
import com.sellalin.jmsenduserapp.aroundme.model.DateTime
import com.sellalin.jmsenduserapp.aroundme.model.Time
import com.sellalin.jmsenduserapp.booking.BookingFormContract
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea

import java.util.LinkedList

class NewBookingFormViewModel : BookingFormViewModel {
    override val isEntryDateClickable: Boolean get() = true
    override val isEntryTimeClickable: Boolean get() = true

    companion object {
        /**
         * Gap in hours applied in both directions: added to entry to set exit, subtracted from
         * exit to set entry.
         */
        private var HOURS_AHEAD: Int = 2;
    }

    override var onEntryDateClick: View.OnClickListener? = null

    constructor(context: Context) : this(context, null, null)

    constructor(
            context: Context,
            actionListener: BookingActionListener?,
            view: BookingFormContract.View?) : super(context, actionListener, view) {
        // Shows the picker with the current entry date; with the one-argument constructor the view
        // is null, so the click does nothing.
        onEntryDateClick = View.OnClickListener {
            view?.showEntryDatePicker(enterDate)
        }
    }

    override fun setEnterDate(year: Int, month: Int, day: Int) {
        val enterTime = this.enterTime
        val exitDate = this.exitDate
        val exitTime = this.exitTime
        // Built from the newly picked date and the current entry time, before the field is
        // assigned.
        val enterDateTime = DateTime(Date(year, month, day), enterTime)
        val exitDateTime = DateTime(exitDate, exitTime)

        enterDate = Date(year, month, day)
        // Needs an entry time. Example: entry 10 May 14:00, exit 10 May 13:00, so exit <= entry,
        // and exit becomes 10 May 16:00; an unset exit is filled the same way.
        if(enterTime != null && (
                        (exitDate != null && exitTime != null && exitDateTime <= enterDateTime) ||
                                (exitDate == null || exitTime == null))) {
            // The new exit date and time are read from enterDateTime after the shift.
            enterDateTime.addHours(HOURS_AHEAD)
            this.exitDate = Date(enterDateTime.year, enterDateTime.month, enterDateTime.day)
            this.exitTime = Time(enterDateTime.hour, enterDateTime.minute)
        }

        updateDateTimeFields()
        view?.showEntryTimePicker(enterTime)
    }

    override fun setEnterTime(hourOfDay: Int, minute: Int) {
        val enterDate = this.enterDate
        val exitDate = this.exitDate
        val exitTime = this.exitTime
        val enterDateTime = DateTime(enterDate, Time(hourOfDay, minute))
        val exitDateTime = DateTime(exitDate, exitTime)

        this.enterTime = Time(hourOfDay, minute)

        // Same rule as setEnterDate, but needing an entry date instead of an entry time.
        if(enterDate != null && (
                        (exitDate != null && exitTime != null && exitDateTime <= enterDateTime) ||
                                (exitDate == null || exitTime == null))) {
            enterDateTime.addHours(HOURS_AHEAD)

            this.exitDate = Date(enterDateTime.year, enterDateTime.month, enterDateTime.day)
            this.exitTime = Time(enterDateTime.hour, enterDateTime.minute)
        }

        updateDateTimeFields()
    }

    override fun setExitDate(year: Int, month: Int, day: Int) {
        val exitTime = this.exitTime
        val enterDate = this.enterDate
        val enterTime = this.enterTime
        val enterDateTime = DateTime(enterDate, enterTime)
        val exitDateTime = DateTime(Date(year, month, day), exitTime)

        exitDate = Date(year, month, day)
        // Mirror of the entry rule. Example: entry 10 May 10:00 and a new exit of 10 May 09:00
        // give entry >= exit, so entry moves to 10 May 07:00.
        if(exitTime != null && (
                        (enterDate != null && enterTime != null && enterDateTime >= exitDateTime) ||
                                (enterDate == null || enterTime == null))) {
            exitDateTime.addHours(-HOURS_AHEAD)
            this.enterDate = Date(exitDateTime.year, exitDateTime.month, exitDateTime.day)
            this.enterTime = Time(exitDateTime.hour, exitDateTime.minute)
        }

        updateDateTimeFields()
        view?.showExitTimePicker(exitTime)
    }

    override fun setExitTime(hourOfDay: Int, minute: Int) {
        val exitDate = this.exitDate
        val enterDate = this.enterDate
        val enterTime = this.enterTime
        val enterDateTime = DateTime(enterDate, enterTime)
        val exitDateTime = DateTime(exitDate, Time(hourOfDay, minute))

        exitTime = Time(hourOfDay, minute)
        if(exitDate != null && (
                        (enterDate != null && enterTime != null && enterDateTime >= exitDateTime) ||
                                (enterDate == null || enterTime == null)
                        )) {
            // Negative shift, so entry lands HOURS_AHEAD hours before the new exit.
            exitDateTime.addHours(-HOURS_AHEAD)
            this.enterDate = Date(exitDateTime.year, exitDateTime.month, exitDateTime.day)
            this.enterTime = Time(exitDateTime.hour, exitDateTime.minute)
        }
        updateDateTimeFields()
    }

    /**
     * Builds a fresh list on each read, so changing it does not change the parking; it is empty
     * when the parking or its areas are null.
     */
    override val areas: MutableList<ParkingArea> get() {
        val ret = LinkedList<ParkingArea>()
        if(parking != null && parking?.areas != null) {
            parking?.areas?.forEach {
                if (it.isBookingAllowed && it.type != ParkingArea.Type.LOCATION) {
                    ret.add(it)
                }
            }
        }
        return ret
    }
}
