/*
 * Holds one event's begin and end strings, its type, and nullable id, device, location, notes and
 * title.
 */
package com.brivemex.sdk.api.services.accessautomation.response

import java.io.Serializable

data class EventDTO(
    val id: String?,
    val dateBegin: String,
    val dateEnd: String,
    val device: DeviceDTO?,
    val eventType: EventType,
    val notes: String?,
    val location: CourseDTO.LocationDTO?,
    val title: String?
) : Serializable {
    enum class EventType {
        WARRANTY, PERIODIC_CHECKUP, INTERVENT, COURSE, GENERIC
    }

    /**
     * A body property, so data-class equals, hashCode, toString and copy ignore it; it starts
     * false.
     */
    var endTime = false
}
