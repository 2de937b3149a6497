/*
 * Holds a course as plain data: its title, overall start and end, one entry per date with check-in
 * time and occupancy, and its location.
 */
package com.brivemex.sdk.api.services.accessautomation.response

/**
 * Dates stay strings; the overall dates, occupancy counts and eventId can be reassigned after
 * construction, and these default to 0, 0 and null when omitted.
 */
data class CourseDTO (
    val title: String,
    var dateStart: String,
    var dateEnd: String,
    val dates: List<CourseDateDTO>,
    val location: LocationDTO,
    var totalOccupancy: Int = 0,
    var occupied: Int = 0,
    var eventId: String? = null
) {
    data class CourseDateDTO (
        val dateStart: String,
        val dateEnd: String,
        val checkinDate: String,
        val totalOccupancy: Int,
        val occupied: Int
    )
    data class LocationDTO (
        val name: String,
        val address: String,
        val telephone: String?,
        val fax: String?,
        val email: String?,
        val coordinates: Array<Double>
    )
}
