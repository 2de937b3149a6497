/*
 * Converts parking profiles between the network DTO, the business ParkingProfile and the database
 * DBParkingProfile. Both inbound paths fill ParkingProfile.Builder, setting the scalar fields
 * directly and adding the opening-hours type and each nested list only when the source holds it,
 * with per-item extension functions mapping the children. The outbound path creates one
 * DBParkingProfile keyed by the business id and hands that same object to every child tariff and
 * schedule as its parent.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingProfile
import com.sellalin.dataaccess.model.DBParkingProfileOpeningHoursType
import com.sellalin.jmsenduserapp.model.business.parking.ParkingProfile
import com.brivemex.sdk.api.services.parking.response.parking.ParkingProfileDTO

import java.util.Date

/**
 * The DTO has no usable id here, so jwParkingId becomes the profile id and the base for child ids;
 * the timestamp is the time of mapping, not a value from the server.
 */
fun ParkingProfileDTO.toParkingProfile(jwParkingId : String) : ParkingProfile {

    val companyProfile = ParkingProfile
        .Builder()
        .setId(jwParkingId)
        .setLastUpdateTimestamp(Date())
        .setDefaultPictureIndex(defaultPictureIndex)
        .setPictures(pictures)
        .setRate(rate)
        .setServices(services)
        .setEmail(email)
        .setPhoneNumber(phoneNumber)
        .setWebSite(webSite)

    if(openingHoursType != null){
        companyProfile.setOpeningHoursType(openingHoursType.toOpeningHoursType())
    }

    if(features != null) {
        val featuresType = features.map {
            it.toFeaturesType()
        }
        companyProfile.setFeaturesType(featuresType)
    }

    if(timeSchedules != null) {

        // Each schedule gets its list position as well as the parking id, the same scheme the
        // tariffs use to build their ids.
        val timeSchedules  = timeSchedules.mapIndexed { index,item ->
            item.toParkingTimeSchedule(jwParkingId,index)
        }
        companyProfile.setTimeSchedules(timeSchedules)
    }

    if(tariffs != null) {
        // Tariff ids come out as "<jwParkingId>_<index>", e.g. parking "P7" with two tariffs gives
        // "P7_0" and "P7_1", so the ids depend on the order of the server list.
        val companyTariffs  = tariffs.mapIndexed { index,item ->
            item.toParkingTariff(jwParkingId,index)
        }
        companyProfile.setTariffs(companyTariffs)
    }

    val profile = companyProfile.build()
    return profile
}

/**
 * Stored children already carry their ids, so no parking id or index is needed here, and the
 * stored timestamp is kept as it is.
 */
fun DBParkingProfile.toParkingProfile() : ParkingProfile {
    val companyProfile = ParkingProfile
        .Builder()
        .setId(id)
        .setLastUpdateTimestamp(lastUpdateTimestamp)
        .setDefaultPictureIndex(defaultPictureIndex)
        .setRate(rate)
        .setServices(services)
        .setEmail(email)
        .setPhoneNumber(phoneNumber)
        .setWebSite(webSite)

    if(openingHoursType != null){
        companyProfile.setOpeningHoursType(openingHoursType.toOpeningHoursType())
    }
    if(featuresType != null) {
        val featuresType = featuresType.map { it.toFeaturesType() }
        companyProfile.setFeaturesType(featuresType)
    }

    if(pictures!= null) {
        // Each stored picture element is turned into a String with toString before it reaches the
        // builder.
        val pictures = pictures.map { it.toString() }
        companyProfile.setPictures(pictures)
    }

    if(timeSchedules != null) {
        val timeSchedules  = timeSchedules.map { it.toParkingTimeSchedule() }
        companyProfile.setTimeSchedules(timeSchedules)
    }

    if(tariffs != null) {
        val companyTariffs  = tariffs.map { it.toParkingTariff() }
        companyProfile.setTariffs(companyTariffs)
    }

    val profile = companyProfile.build()
    return profile
}

fun ParkingProfile.toDBParkingProfile() : DBParkingProfile {
    // The parent is created first because each tariff and schedule below takes it as its owner
    // reference.
    val dbCompanyProfile = DBParkingProfile(id)
    dbCompanyProfile.defaultPictureIndex = defaultPictureIndex
    dbCompanyProfile.pictures = pictures.toTypedArray()
    dbCompanyProfile.lastUpdateTimestamp = lastUpdateTimestamp

    dbCompanyProfile.rate = rate

    if(tariffs != null){
        val dbCompanyTariffs  = tariffs.map { it.toDBParkingTariff(dbCompanyProfile) }
        dbCompanyProfile.tariffsToStore = dbCompanyTariffs
    }

    if(timeSchedules != null){
        val dbCompanyTimeSchedules  = timeSchedules.map { it.toDBParkingTimeSchedule(dbCompanyProfile) }
        dbCompanyProfile.timeSchedulesToStore = dbCompanyTimeSchedules
    }

    dbCompanyProfile.services = services

    // A missing type is written as CUSTOM, so a profile read back from storage reports CUSTOM
    // rather than no type.
    if(openingHoursType == null){
        dbCompanyProfile.openingHoursType = DBParkingProfileOpeningHoursType.CUSTOM
    }
    else {
        dbCompanyProfile.openingHoursType = openingHoursType.toDBOpeningHoursType()
    }

    dbCompanyProfile.email = email
    dbCompanyProfile.phoneNumber = phoneNumber
    dbCompanyProfile.webSite = webSite

    if(featuresType != null) {
        // Feature types are stored as their toString text, and reading back maps each stored value
        // through toFeaturesType.
        val dBFeaturesType = featuresType.map { it.toString() }.toTypedArray()
        dbCompanyProfile.featuresType = dBFeaturesType
    }

    return dbCompanyProfile
}
