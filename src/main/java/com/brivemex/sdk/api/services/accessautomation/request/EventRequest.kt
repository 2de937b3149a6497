/*
 * Bundles one event's data as a request object, reusing the event type and location types from the
 * response DTOs.
 */
package com.brivemex.sdk.api.services.accessautomation.request

import com.brivemex.sdk.api.services.accessautomation.response.CourseDTO
import com.brivemex.sdk.api.services.accessautomation.response.EventDTO

/**
 * Only id and withNotification have defaults, null and false, so callers may omit them.
 */
data class EventRequest(
        val id : String? = null,
        val maintainers : ArrayList<String>,
        val device: String?,
        val dateBegin : String,
        val dateEnd    : String,
        val eventType: EventDTO.EventType,
        val notes: String?,
        val title : String,
        val location : CourseDTO.LocationDTO?,
        val withNotification : Boolean = false

)
