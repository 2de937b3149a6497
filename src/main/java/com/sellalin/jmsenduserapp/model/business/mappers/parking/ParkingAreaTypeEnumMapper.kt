/*
 * Translates parking area type enums from SDK to business, from database to business, and from
 * business to database. Each mapping pairs the six constants GENERIC, AREA, COMPANY, LOCATION,
 * PARKING and SITE by name. Any other value falls to the else branch, which throws
 * InvalidEnumValue naming the constant.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingArea
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea
import com.brivemex.sdk.api.services.parking.response.parking.AreaDTO

/**
 * Called from the DTO mapper only when the DTO's type is non-null. An unmapped constant throws, so
 * the whole area conversion fails instead of dropping the type.
 */
fun AreaDTO.Type.toType(): ParkingArea.Type =
        when (this) {
            AreaDTO.Type.GENERIC -> ParkingArea.Type.GENERIC
            AreaDTO.Type.AREA -> ParkingArea.Type.AREA
            AreaDTO.Type.COMPANY -> ParkingArea.Type.COMPANY
            AreaDTO.Type.LOCATION -> ParkingArea.Type.LOCATION
            AreaDTO.Type.PARKING -> ParkingArea.Type.PARKING
            AreaDTO.Type.SITE -> ParkingArea.Type.SITE
            else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
        }

fun DBParkingArea.Type.toType(): ParkingArea.Type =
        when (this) {
            DBParkingArea.Type.GENERIC -> ParkingArea.Type.GENERIC
            DBParkingArea.Type.AREA -> ParkingArea.Type.AREA
            DBParkingArea.Type.COMPANY -> ParkingArea.Type.COMPANY
            DBParkingArea.Type.LOCATION -> ParkingArea.Type.LOCATION
            DBParkingArea.Type.PARKING -> ParkingArea.Type.PARKING
            DBParkingArea.Type.SITE -> ParkingArea.Type.SITE
            else -> throw InvalidEnumValue("unknown enum type: ${this.name}")
        }

/**
 * Used when saving to the database; for example ParkingArea.Type.SITE becomes
 * DBParkingArea.Type.SITE.
 */
fun ParkingArea.Type.toDBType(): DBParkingArea.Type =
        when (this) {
            ParkingArea.Type.GENERIC -> DBParkingArea.Type.GENERIC
            ParkingArea.Type.AREA -> DBParkingArea.Type.AREA
            ParkingArea.Type.COMPANY -> DBParkingArea.Type.COMPANY
            ParkingArea.Type.LOCATION -> DBParkingArea.Type.LOCATION
            ParkingArea.Type.PARKING -> DBParkingArea.Type.PARKING
            ParkingArea.Type.SITE -> DBParkingArea.Type.SITE
            else -> throw InvalidEnumValue("unknown enum type: ${this.name}")
        }
