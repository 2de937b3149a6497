/*
 * Converts parking time schedules between the SDK DTO, the business model and the database entity.
 * From, to and label are copied directly, and the period is translated by the period mapper
 * functions.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingProfile
import com.sellalin.dataaccess.model.DBParkingTimeSchedule
import com.sellalin.jmsenduserapp.model.business.parking.ParkingTimeSchedule
import com.brivemex.sdk.api.services.parking.response.parking.ParkingTimeScheduleDTO

/**
 * The DTO has no id, so one is built from the parking id and the schedule's position. For example,
 * parking "p42" with index 2 gives "p42_2", so the same parking and index always give the same id.
 */
fun ParkingTimeScheduleDTO.toParkingTimeSchedule(jwParkingId: String, index: Int): ParkingTimeSchedule {
    return ParkingTimeSchedule.Builder()
        .setId(jwParkingId + "_$index")
        .setFrom(from)
        .setLabel(label)
        .setTo(to)
        .setPeriod(this.period.toParkingTimeSchedulePeriod())
        .build()
}

fun DBParkingTimeSchedule.toParkingTimeSchedule(): ParkingTimeSchedule {
    return ParkingTimeSchedule.Builder()
        .setId(this.id)
        .setFrom(from)
        .setLabel(label)
        .setTo(to)
        .setPeriod(this.period.toParkingTimeSchedulePeriod())
        .build()
}

/**
 * The entity needs its owning profile as parent, so the caller must already have a
 * DBParkingProfile. The id is kept unchanged, so converting back with toParkingTimeSchedule gives
 * the same id.
 */
fun ParkingTimeSchedule.toDBParkingTimeSchedule(dbParkingProfile: DBParkingProfile): DBParkingTimeSchedule {
    return DBParkingTimeSchedule(
        parent = dbParkingProfile,
        id = id,
        period = this.period.toDBParkingTimeSchedulePeriod(),
        from = from,
        to = to,
        label = label
    )
}
