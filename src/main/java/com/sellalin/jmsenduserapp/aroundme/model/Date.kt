package com.sellalin.jmsenduserapp.aroundme.model

import java.util.Calendar

/**
 * A day picked in the booking form. The month is 0-based, as in Calendar and DateTime.
 */
data class Date(private var year: Int, private var month: Int, private var day: Int) : IDate {

    override fun getYear() = year

    override fun setYear(year: Int) {
        this.year = year
    }

    override fun getMonth() = month

    override fun setMonth(month: Int) {
        this.month = month
    }

    override fun getDay() = day

    override fun setDay(day: Int) {
        this.day = day
    }

    /**
     * Midnight of this day in the default time zone, for formatting with SimpleDateFormat.
     */
    val date: java.util.Date
        get() {
            val calendar = Calendar.getInstance()
            // clear() drops the current time of day and the milliseconds, so two Dates for the
            // same day give equal instants.
            calendar.clear()
            // Calendar is lenient: month 12 of 2020 rolls over to January 2021.
            calendar.set(year, month, day)
            return calendar.time
        }
}
