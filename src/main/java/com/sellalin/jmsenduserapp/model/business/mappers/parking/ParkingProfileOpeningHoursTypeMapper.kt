/*
 * Translates the opening-hours type between the DTO, database and business enums. Each function
 * maps CUSTOM and HOURS_24 by name, and its else branch sends any other value to CUSTOM. A value
 * added to only one enum therefore becomes CUSTOM instead of failing the mapping.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingProfileOpeningHoursType
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfileOpeningHoursType
import com.brivemex.sdk.api.services.parking.response.parking.ParkingProfileOpeningHoursTypeDTO

fun ParkingProfileOpeningHoursTypeDTO.toOpeningHoursType() : ParkingProfileOpeningHoursType {
   return when(this) {
        ParkingProfileOpeningHoursTypeDTO.CUSTOM -> ParkingProfileOpeningHoursType.CUSTOM
        ParkingProfileOpeningHoursTypeDTO.HOURS_24 -> ParkingProfileOpeningHoursType.HOURS_24
        else -> ParkingProfileOpeningHoursType.CUSTOM
    }
}

fun DBParkingProfileOpeningHoursType.toOpeningHoursType() : ParkingProfileOpeningHoursType {
    return when(this) {
        DBParkingProfileOpeningHoursType.CUSTOM -> ParkingProfileOpeningHoursType.CUSTOM
        DBParkingProfileOpeningHoursType.HOURS_24 -> ParkingProfileOpeningHoursType.HOURS_24
        else -> ParkingProfileOpeningHoursType.CUSTOM
    }
}

/**
 * Together with the null check in toDBParkingProfile, this means the database side only ever
 * receives CUSTOM or HOURS_24.
 */
fun ParkingProfileOpeningHoursType.toDBOpeningHoursType() : DBParkingProfileOpeningHoursType {
    return when(this) {
        ParkingProfileOpeningHoursType.CUSTOM -> DBParkingProfileOpeningHoursType.CUSTOM
        ParkingProfileOpeningHoursType.HOURS_24 -> DBParkingProfileOpeningHoursType.HOURS_24
        else -> DBParkingProfileOpeningHoursType.CUSTOM
    }
}
