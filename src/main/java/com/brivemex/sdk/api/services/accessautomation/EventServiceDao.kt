/*
 * Defines the event contract that EventService fulfils: a filtered, paged query plus create,
 * update and delete, each returning a Single.
 */
package com.brivemex.sdk.api.services.accessautomation

import com.brivemex.sdk.api.common.Response
import com.brivemex.sdk.api.services.accessautomation.request.EventRequest
import com.brivemex.sdk.api.services.accessautomation.response.EventDTO
import com.brivemex.sdk.api.services.accessautomation.response.EventsPaginatedResponse

import io.reactivex.Single

interface EventServiceDao {
    fun getEvents(dateStart: String?, dateEnd: String?, type: EventDTO.EventType?, deviceId: String?, page: Int?, pageSize: Int?): Single<EventsPaginatedResponse>
    fun createEvent(request: EventRequest): Single<Response>
    /**
     * Takes no separate id; EventService reads it from request.id.
     */
    fun updateEvent(request: EventRequest): Single<Response>
    fun deleteEvent(eventId: String): Single<Response>
}
