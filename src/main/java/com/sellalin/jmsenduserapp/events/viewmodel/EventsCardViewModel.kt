/*
 * Presents one Event to data binding. Each bindable getter reads the event when it is called and
 * returns display text. Start and end values go through JMSDate with offset 0, become Joda
 * date-times and are then formatted for the context's locale. Clicks go to an optional Listener
 * that can be assigned after construction.
 */
package com.sellalin.jmsenduserapp.events.viewmodel

import android.content.Context
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.view.View
import com.sellalin.jmsenduserapp.R
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.mappers.event.Event
import com.sellalin.jmsenduserapp.utils.DateFormatterUtil

class EventsCardViewModel(val context: Context, private val event: Event) : BaseObservable() {

    interface Listener {
        fun seeMoreClicked()
        fun eventClicked(event: Event)
    }

    var listener: Listener? = null

    /**
     * The listener is read when the click happens, so a later assignment takes effect; while it is
     * null, a click does nothing.
     */
    var eventClicked = View.OnClickListener {
        listener?.eventClicked(event)
    }

    @Bindable
    fun getDate() : String? {
        val date = JMSDate(event.displayStartDate.toString(), 0).toJodaDateTime()
        // Gives day and short month name in upper case, such as "05 MAR" in an English locale.
        return DateFormatterUtil.getDateFormattedWithLocale(context, "dd MMM", date).toUpperCase()
    }

    @Bindable
    fun getDateAndTime(): String? {
        val startDate = JMSDate(event.displayStartDate.toString(), 0).toJodaDateTime()
        val endDate = JMSDate(event.displayEndDate.toString(), 0).toJodaDateTime()
        // Start and end share one format resource and are joined by " - ". Nothing checks that the
        // end comes after the start.
        return DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, startDate) +
                " - " + DateFormatterUtil.getDateFormattedWithLocale(context, R.string.generic_format_dateTime, endDate)
    }


    @Bindable
    fun getTitle() : String? {
        return event.title
    }
    @Bindable
    fun getDescription(): String? {
        // The description binding shows the event's address.
        return event.address
    }

    @Bindable
    fun getImageUrl() : String? {
        return event.imageUrl
    }
}
