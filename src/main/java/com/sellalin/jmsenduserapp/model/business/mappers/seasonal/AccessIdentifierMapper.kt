/*
 * Converts access identifiers between the SDK response DTO, the business AccessIdentifier and the
 * stored DBSeasonalAccessIdentifier. Each direction fills an AccessIdentifier.Builder or a new DB
 * entity and hands the nested parking to the parking mappers. Only the database paths carry
 * binaryData; the DTO paths leave it at the builder default.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import android.content.Context
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toDBParking
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier
import com.brivemex.sdk.api.services.parking.response.seasonal.AccessIdentifierDTO

/**
 * Resolves the nested parking through a Context, keeps a null parking as null, and declares the
 * DAOException and InvalidEnumValue that the parking lookup may raise.
 */
@Throws(DAOException::class, InvalidEnumValue::class)
fun AccessIdentifierDTO.toAccessIdentifier(context: Context): AccessIdentifier {
    return AccessIdentifier.Builder()
        .area(area)
        .identifier(identifier)
        .parking(parking?.toParking(context))
        .build()
}

/**
 * Same mapping, but the parking lookup goes through the given DBParkingProfileDao instead of a
 * Context.
 */
@Throws(DAOException::class, InvalidEnumValue::class)
fun AccessIdentifierDTO.toAccessIdentifier(parkingProfileDao: DBParkingProfileDao): AccessIdentifier {
    return AccessIdentifier.Builder()
        .area(area)
        .identifier(identifier)
        .parking(parking?.toParking(parkingProfileDao = parkingProfileDao))
        .build()
}

fun DBSeasonalAccessIdentifier.toAccessIdentifier(): AccessIdentifier {
    return AccessIdentifier.Builder()
        .area(area)
        .identifier(identifier)
        .parking(parking?.toParking())
        .binaryData(binaryData)
        .build()
}

/**
 * Copies the same four fields that the DB overload above reads back, so a stored identifier keeps
 * area, identifier, parking and binaryData.
 */
fun AccessIdentifier.toBDAccessIdentifier() =
    DBSeasonalAccessIdentifier().also {
        it.area = area
        it.identifier = identifier
        it.parking = parking?.toDBParking()
        it.binaryData = binaryData
    }
