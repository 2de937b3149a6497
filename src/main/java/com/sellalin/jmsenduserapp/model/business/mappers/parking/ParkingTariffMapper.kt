/*
 * Maps a single parking tariff between the DTO, database and business forms, copying the label and
 * value each time. Only the DTO path creates a new id, and only the database path attaches an
 * owning profile.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingProfile
import com.sellalin.dataaccess.model.DBParkingTariff
import com.sellalin.jmsenduserapp.model.business.parking.ParkingTariff
import com.brivemex.sdk.api.services.parking.response.parking.ParkingTariffDTO

fun ParkingTariffDTO.toParkingTariff(jwParkingId: String, index: Int) : ParkingTariff {
    // The id is built from the parking id and the list position, e.g. ("A1", 3) gives "A1_3".
    val companyTariffBuilder = ParkingTariff
        .Builder()
        .setId("${jwParkingId}_$index")
        .setLabel(label)
        .setValue(value)
    return companyTariffBuilder.build()
}

fun DBParkingTariff.toParkingTariff() : ParkingTariff {
    val companyTariffBuilder = ParkingTariff
        .Builder()
        .setId(id)
        .setLabel(label)
        .setValue(value)
    return companyTariffBuilder.build()
}

fun ParkingTariff.toDBParkingTariff(parkingProfile: DBParkingProfile) : DBParkingTariff {
    val dbCompanyTariffBuilder = DBParkingTariff()
    dbCompanyTariffBuilder.id = this.id
    dbCompanyTariffBuilder.value = this.value
    dbCompanyTariffBuilder.label = this.label
    // The owner link is the profile object still under construction in toDBParkingProfile, so the
    // tariff and its profile are stored together.
    dbCompanyTariffBuilder.parkingProfile = parkingProfile
    return dbCompanyTariffBuilder
}
