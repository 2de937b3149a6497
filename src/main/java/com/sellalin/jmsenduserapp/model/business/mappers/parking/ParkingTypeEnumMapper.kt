/*
 * Converts the parking type between the SDK DTO, the DB entity and the business model. JMS, VMS
 * and GENERIC map one-to-one by name. Any other value throws InvalidEnumValue, unlike the period
 * mappers, which fall back to a default.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParking
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.brivemex.sdk.api.services.parking.response.parking.ParkingDTO

/**
 * Used on SDK responses. An unmatched type stops the conversion with an exception that includes
 * the constant's name.
 */
fun ParkingDTO.Type.toType(): Parking.Type = when (this) {
    ParkingDTO.Type.JMS -> Parking.Type.JMS
    ParkingDTO.Type.VMS -> Parking.Type.VMS
    ParkingDTO.Type.GENERIC -> Parking.Type.GENERIC
    else -> throw InvalidEnumValue("Is impossible convert ${this.name}")
}

fun DBParking.Type.toType(): Parking.Type = when (this) {
    DBParking.Type.JMS -> Parking.Type.JMS
    DBParking.Type.VMS -> Parking.Type.VMS
    DBParking.Type.GENERIC -> Parking.Type.GENERIC
    else -> throw InvalidEnumValue("unknown enum type: ${this.name}")
}

/**
 * This is the reverse of DBParking.Type.toType, so the three shared values round-trip unchanged
 * between the business model and the database.
 */
fun Parking.Type.toDBType(): DBParking.Type = when (this) {
    Parking.Type.JMS -> DBParking.Type.JMS
    Parking.Type.VMS -> DBParking.Type.VMS
    Parking.Type.GENERIC -> DBParking.Type.GENERIC
    else -> throw InvalidEnumValue("unknown enum type: ${this.name}")
}
