/*
 * Converts parking areas among three forms: the SDK's AreaDTO, the local database row
 * DBParkingArea, and the business ParkingArea. DTOs and DB rows become the business model through
 * ParkingArea.Builder, while the business model goes back to the database by filling a fresh
 * DBParkingArea. The optional type is converted with the enum mappers and set only when non-null,
 * so a null type stays unset on either side.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.parking

import com.sellalin.dataaccess.model.DBParkingArea
import com.sellalin.jmsenduserapp.model.business.parking.ParkingArea
import com.brivemex.sdk.api.services.parking.response.parking.AreaDTO

/**
 * The company id is not taken from the DTO, so the caller supplies it and it is stored as the jw
 * company id.
 */
fun AreaDTO.toParkingArea(companyId: String): ParkingArea =
        ParkingArea.Builder()
                .setJwCompanyId(companyId)
                .setId(id)
                .setName(name)
                .setShortName(shortName)
                .setPath(path)
                .setAddress(address)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setBookingAllowed(isBookingAllowed)
                .apply { type?.let { setType(it.toType()) } }
                .build()

fun List<AreaDTO>.toParkingAreas(companyId: String): List<ParkingArea> =
        map { it.toParkingArea(companyId) }

/**
 * The DB row's parkingId is read into the builder's jw company id.
 */
fun DBParkingArea.toParkingArea(): ParkingArea =
        ParkingArea.Builder()
                .setJwCompanyId(parkingId)
                .setId(id)
                .setName(name)
                .setShortName(shortName)
                .setPath(path)
                .setAddress(address)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setBookingAllowed(isBookingAllowed)
                .apply { type?.let { setType(it.toType()) } }
                .build()

fun List<DBParkingArea>.toParkingAreas(): List<ParkingArea> =
        map { it.toParkingArea() }

/**
 * Writes jwParkingId into parkingId, which toParkingArea above reads back as the company id.
 */
fun ParkingArea.toDBParkingArea(): DBParkingArea =
        DBParkingArea().apply {
            id = this@toDBParkingArea.id
            parkingId = this@toDBParkingArea.jwParkingId
            name = this@toDBParkingArea.name
            shortName = this@toDBParkingArea.shortName
            path = this@toDBParkingArea.path
            address = this@toDBParkingArea.address
            isBookingAllowed = this@toDBParkingArea.isBookingAllowed
            latitude = this@toDBParkingArea.latitude
            longitude = this@toDBParkingArea.longitude
            this@toDBParkingArea.type?.let {
                this.type = it.toDBType()
            }
        }
