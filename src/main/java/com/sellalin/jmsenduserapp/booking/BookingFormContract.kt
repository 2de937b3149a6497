/*
 * Declares what the booking form view must show: pickers for place, parking area, and entry and
 * exit dates and times, plus an alert; the presenter side declares nothing.
 */
package com.sellalin.jmsenduserapp.booking

import android.support.annotation.StringRes

import com.sellalin.jmsenduserapp.aroundme.model.Time

interface BookingFormContract {

    interface View {
        fun showPlacesPicker()
        fun showParkingAreaPicker()
        fun showEntryTimePicker(enterTime: Time?)
        fun showEntryDatePicker(enterDate: com.sellalin.jmsenduserapp.aroundme.model.Date?)
        fun showExitTimePicker(exitTime: Time?)
        fun showExitDatePicker(exitDate: com.sellalin.jmsenduserapp.aroundme.model.Date?)
        fun showOkAlertDialog(@StringRes title: Int, @StringRes message: Int)
    }

    interface Presenter {

    }
}
