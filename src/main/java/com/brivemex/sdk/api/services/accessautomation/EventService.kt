/*
 * Implements EventServiceDao on the EventEndPoints Retrofit interface from getService, with the
 * inherited bearerToken as the Authorization value. Each method hands the endpoint's Single to
 * JWSessionManager.executeRequest with true, then applies intercept(), so all four calls share one
 * path.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.JWService
import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.common.intercept
import com.brivemex.sdk.api.services.accessautomation.enpoints.EventEndPoints
import com.brivemex.sdk.api.services.accessautomation.request.EventRequest
import com.brivemex.sdk.api.services.accessautomation.response.EventDTO
import com.brivemex.sdk.api.services.accessautomation.response.EventsPaginatedResponse
import com.brivemex.sdk.api.session.JWSessionManager

import io.reactivex.Single

class EventService: JWService<EventEndPoints>(), EventServiceDao {

    override fun getEvents(dateStart: String?, dateEnd: String?, type: EventDTO.EventType?, deviceId: String?, page: Int?, pageSize: Int?): Single<EventsPaginatedResponse> {
        // Arguments pass through unchanged; null ones drop their query parameter from the URL.
        return JWSessionManager.executeRequest(true, getService(EventEndPoints::class.java).getEvents(bearerToken, dateStart, dateEnd, type, deviceId, page, pageSize)).intercept()
    }

    override fun createEvent(request: EventRequest): Single<Response> {
        return JWSessionManager.executeRequest(true, getService(EventEndPoints::class.java).createEvent(bearerToken, request)).intercept()
    }

    override fun updateEvent(request: EventRequest): Single<Response> {
        // The URL id is read from request.id, and the same request object is also sent as the
        // body.
        return JWSessionManager.executeRequest(true, getService(EventEndPoints::class.java).updateEvent(bearerToken, request.id, request)).intercept()
    }

    override fun deleteEvent(eventId: String): Single<Response> {
        return JWSessionManager.executeRequest(true, getService(EventEndPoints::class.java).deleteEvent(bearerToken, eventId)).intercept()
    }
}
