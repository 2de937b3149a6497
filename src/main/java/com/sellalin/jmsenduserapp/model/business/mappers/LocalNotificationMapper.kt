/*
 * Converts local notifications between the stored DBLocalNotification row and the business
 * LocalNotification. It copies ticket id, booked ticket id, parking id, type and unix time one for
 * one in each direction, with no checks or defaults.
 */
package com.sellalin.jmsenduserapp.model.business.mappers

import com.sellalin.dataaccess.model.DBLocalNotification
import com.sellalin.jmsenduserapp.model.business.LocalNotification

fun DBLocalNotification.toLocalNotification(): LocalNotification {
    return LocalNotification.Builder()
        .setTicketId(ticketId)
        .setBookedTicketId(bookedTicketId)
        .setParkingId(parkingId)
        .setType(type)
        .setUnixTime(unixTime)
        .build()
}

fun LocalNotification.toDBLocalNotification(): DBLocalNotification {
    return DBLocalNotification().also {
        it.ticketId = ticketId
        it.bookedTicketId = bookedTicketId
        it.parkingId = parkingId
        it.unixTime = unixTime
        it.type = type
    }
}
