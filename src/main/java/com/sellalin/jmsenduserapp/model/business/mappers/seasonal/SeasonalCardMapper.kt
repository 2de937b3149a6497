/*
 * Converts seasonal cards between the SDK DTO, the business SeasonalCard and the stored
 * DBSeasonalCard. Each access identifier is handed to the AccessIdentifierMapper functions. The
 * DTO paths drop identifiers whose parking is null before mapping them, while the database path
 * converts every stored identifier. A null mediaType is never handed to the builder or the entity.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import android.content.Context
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier
import com.sellalin.dataaccess.model.DBSeasonalCard
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.seasonal.AccessIdentifier
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard
import com.brivemex.sdk.api.services.parking.response.seasonal.AccessIdentifierDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalCardDTO

@Throws(DAOException::class, InvalidEnumValue::class)
fun SeasonalCardDTO.toSeasonalCard(context: Context): SeasonalCard {
    return SeasonalCard.Builder()
        .janusSeasonalCardId(janusSeasonalCardId)
        .cardNumber(cardNumber)
        .accessIdentifiers(accessIdentifiers.toAccessIdentifiers(context))
        .apply {
            // The media type conversion runs only for a non-null value, so the builder's mediaType
            // setter never receives null.
            mediaType?.let { mediaType(it.toSeasonalCardMediaType()) }
        }
        .build()
}

/**
 * Like the other mappers, a missing mediaType leaves the builder default in place.
 */
@Throws(DAOException::class)
fun SeasonalCardDTO.toSeasonalCard(parkingProfileDao: DBParkingProfileDao): SeasonalCard {
    return SeasonalCard.Builder()
        .janusSeasonalCardId(janusSeasonalCardId)
        .cardNumber(cardNumber)
        .apply { mediaType?.let { mediaType(it.toSeasonalCardMediaType()) } }
        .accessIdentifiers(accessIdentifiers.toAccessIdentifiers(parkingProfileDao))
        .build()
}

/**
 * Rebuilds the card from storage using every entry of seasonalAccessIdentifiers, with no parking
 * filter. Each entry's binaryData comes back with it.
 */
@Throws(Throwable::class)
fun DBSeasonalCard.toSeasonalCard(): SeasonalCard {
    return SeasonalCard.Builder()
        .janusSeasonalCardId(janusSeasonalCardId)
        .cardNumber(cardNumber)
        .accessIdentifiers(seasonalAccessIdentifiers.toAccessIdentifiers())
        .apply {
            mediaType?.let { mediaType(it.toSeasonalCardMediaType()) }
        }
        .build()
}

/**
 * Stores identifiers through setSeasonalAccessIdentifiersToStore rather than assigning a property.
 * When the card has no mediaType, the new entity's own value is left untouched.
 */
@Throws(Throwable::class)
fun SeasonalCard.toDBSeasonalCard() =
    DBSeasonalCard().also {
        it.janusSeasonalCardId = janusSeasonalCardId
        it.cardNumber = cardNumber
        mediaType?.let { mediaType -> it.mediaType = mediaType.toDBMediaType() }
        it.setSeasonalAccessIdentifiersToStore(toDBAccessIdentifiers(accessIdentifiers))
    }

/**
 * Maps each identifier in order to a new DB entity; an empty list gives an empty list.
 */
fun toDBAccessIdentifiers(accessIdentifiers: List<AccessIdentifier>): List<DBSeasonalAccessIdentifier> =
    accessIdentifiers.map { it.toBDAccessIdentifier() }

private fun Collection<DBSeasonalAccessIdentifier>.toAccessIdentifiers() = map { it.toAccessIdentifier() }

// Identifiers without a parking are skipped
private fun List<AccessIdentifierDTO>.toAccessIdentifiers(context: Context) =
    filter { it.parking != null }.map { it.toAccessIdentifier(context) }

/**
 * Example: three DTOs, one with a null parking, yield two identifiers, so a card can hold fewer
 * identifiers than the response listed.
 */
private fun List<AccessIdentifierDTO>.toAccessIdentifiers(parkingProfileDao: DBParkingProfileDao) =
    filter { it.parking != null }.map { it.toAccessIdentifier(parkingProfileDao) }
