package com.sellalin.jmsenduserapp.aroundme.model

import java.util.Calendar

/**
 * A time of day picked in the booking form, in hours (0 to 23) and minutes.
 */
data class Time(private var hourOfDay: Int, private var minute: Int) : ITime {

    override fun getHour() = hourOfDay

    override fun setHour(hour: Int) {
        hourOfDay = hour
    }

    override fun getMinute() = minute

    override fun setMinute(minute: Int) {
        this.minute = minute
    }

    /**
     * Today at this time in the default time zone, for formatting with SimpleDateFormat.
     */
    val date: java.util.Date
        get() {
            // Starts from now, so the day part is the day the getter runs, not a fixed day.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar.set(Calendar.MINUTE, minute)
            // Seconds and milliseconds are zeroed so that two reads on the same day give equal
            // instants.
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }
}
