/*
 * Searches and reads events for authenticated users. Each method passes the inherited bearerToken
 * and its own arguments to the EventEndPoints proxy. The call goes through
 * JWSessionManager.executeRequest with authenticated true, and intercept is applied. Searches come
 * in two forms: by site, with paging and optional dates, or by a filter object.
 */
package com.brivemex.sdk.api.services.parking

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.parking.endpoints.EventEndPoints
import com.brivemex.sdk.api.services.parking.request.SetFiltersSearchEvents
import com.brivemex.sdk.api.services.parking.response.events.EventsResponse
import com.brivemex.sdk.api.services.parking.response.events.EventsResponseDetails
import com.brivemex.sdk.api.services.parking.response.events.EventsResponsePaginated
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class EventsService : JWService<EventEndPoints>(), EventsServiceDao {

    /**
     * startDate and endDate may be null and are forwarded as null, not replaced by a default. page
     * and pageSize are not checked here.
     */
    override fun getEventsSearchBySite(
        siteId: String,
        startDate: Long?,
        endDate: Long?,
        page: Int,
        pageSize: Int
    ): Single<EventsResponsePaginated> = JWSessionManager.executeRequest(authenticated = true,
        requestObservable = getService(EventEndPoints::class.java)
            .getEventsSearchBySite(
                bearerToken,
                siteId,
                startDate,
                endDate,
                page,
                pageSize
            )
    ).intercept()

    /**
     * Returns the detailed form of one event. The id is forwarded as given, with no emptiness
     * check.
     */
    override fun getEventsById(id: String): Single<EventsResponseDetails> = JWSessionManager.executeRequest(authenticated = true,
        requestObservable = getService(EventEndPoints::class.java)
            .getEventsById(
                bearerToken,
                id
            )
    ).intercept()

    /**
     * The whole SetFiltersSearchEvents object goes to the endpoint unchanged. The result is
     * EventsResponse, not the paginated form used by the site search.
     */
    override fun getEventsByFilteres(setFiltersSearchEvents: SetFiltersSearchEvents): Single<EventsResponse> = JWSessionManager.executeRequest(authenticated = true,
        requestObservable = getService(EventEndPoints::class.java)
            .getEventsByFilteres(
                bearerToken,
                setFiltersSearchEvents
            )
    ).intercept()
}
