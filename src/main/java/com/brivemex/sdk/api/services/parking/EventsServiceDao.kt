/*
 * Contract for the event lookups that EventsService implements.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents
import com.brivemex.sdk.api.services.parking.response.events.EventsResponse
import com.brivemex.sdk.api.services.parking.response.events.EventsResponseDetails
import com.brivemex.sdk.api.services.parking.response.events.EventsResponsePaginated

import io.reactivex.Single

interface EventsServiceDao {

    /**
     * The dates are nullable Long values. page and pageSize have no defaults, so every caller must
     * supply them.
     */
    fun getEventsSearchBySite(siteId: String, startDate: Long?, endDate: Long?, page: Int, pageSize: Int): Single<EventsResponsePaginated>

    fun getEventsById(id: String): Single<EventsResponseDetails>

    /**
     * Returns the non-paginated EventsResponse, unlike the site search.
     */
    fun getEventsByFilteres(setFiltersSearchEvents: SetFiltersSearchEvents): Single<EventsResponse>

}
