/*
 * Translates the schedule period between the business, DB and DTO enums. Only morning and evening
 * are matched explicitly. Any other value falls back to MORNING instead of failing, so an
 * unmatched period is read or stored as morning.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingTimeSchedulePeriod
import com.sellalin.jmsenduserapp.model.business.parking.ParkingTimeSchedulePeriod
import com.brivemex.sdk.api.services.parking.response.parking.ParkingTimeSchedulePeriodDTO

fun ParkingTimeSchedulePeriod.toDBParkingTimeSchedulePeriod() = when (this) {
    ParkingTimeSchedulePeriod.MORNING -> DBParkingTimeSchedulePeriod.MORNING
    ParkingTimeSchedulePeriod.EVENING -> DBParkingTimeSchedulePeriod.EVENING
    else -> DBParkingTimeSchedulePeriod.MORNING
}

/**
 * The DTO constants are lower case (morning, evening), while the business and DB enums use
 * upper-case names.
 */
fun ParkingTimeSchedulePeriodDTO.toParkingTimeSchedulePeriod() = when (this) {
    ParkingTimeSchedulePeriodDTO.morning -> ParkingTimeSchedulePeriod.MORNING
    ParkingTimeSchedulePeriodDTO.evening -> ParkingTimeSchedulePeriod.EVENING
    else -> ParkingTimeSchedulePeriod.MORNING
}

fun DBParkingTimeSchedulePeriod.toParkingTimeSchedulePeriod() = when (this) {
    DBParkingTimeSchedulePeriod.MORNING -> ParkingTimeSchedulePeriod.MORNING
    DBParkingTimeSchedulePeriod.EVENING -> ParkingTimeSchedulePeriod.EVENING
    else -> ParkingTimeSchedulePeriod.MORNING
}
