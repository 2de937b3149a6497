/*
 * Fetches events that match the supplied filter object from the parking event service. The request
 * runs on an IO thread and its result is handled on the main thread. Each response item is mapped
 * to an Event, the list goes to the adapter together with showAll, and the listener gets the
 * count. Creating the view model only builds the adapter, so loadEvents must be called to fetch
 * anything. A failure is only logged, and the listener is not told about it.
 */
package com.sellalin.jmsenduserapp.events.viewmodel

import android.content.Context
import android.util.Log
import com.sellalin.jmsenduserapp.common.viewmodel.JMSViewModel
import com.sellalin.jmsenduserapp.events.adapter.EventsListAdapter
import com.sellalin.jmsenduserapp.events.listener.EventsListener
import com.sellalin.jmsenduserapp.model.business.mappers.event.toEvent
import com.brivemex.sdk.api.JWServicesFactory
import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents
import com.brivemex.sdk.api.services.parking.response.events.EventsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EventsViewModel(context: Context,
                      actionListener: EventsListener,
                      val setFiltersSearchEvents: SetFiltersSearchEvents,
                      location: String?,
                      private val showAll: Boolean
                      ) : JMSViewModel<EventsListener>(context, actionListener) {

    /**
     * The adapter shares the location and the same listener.
     */
    val adapter = EventsListAdapter(context, location, actionListener)

    fun loadEvents(){
        JWServicesFactory.Parking.eventService.getEventsByFilteres(setFiltersSearchEvents)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { result: EventsResponse ->
                            val events = result.items.map { it.toEvent() }
                            adapter.addEvents(events, showAll)
                            // The count is the size of the mapped list. For example, a response of
                            // 3 items calls onEventsFetched(3).
                            actionListener.onEventsFetched(events.size)
                        },
                        { error ->
                            Log.d("error", error.message)
                        }
                )
    }
}
