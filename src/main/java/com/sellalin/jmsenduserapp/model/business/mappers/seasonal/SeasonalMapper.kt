/*
 * Converts seasonal subscription data between four shapes: server DTOs, local database rows
 * (DBSeasonal), domain Seasonal objects, and BluePass BPTitle objects. Server data enters through
 * SeasonalDTO.toSeasonal, which also reads the stored row so its status can feed into the result.
 * Seasonal.toDBSeasonal and DBSeasonal.toSeasonal move data to and from storage.
 * BPTitle.toSeasonal and Seasonal.toBPTitle connect to BluePass, and a title can only be turned
 * back into a Seasonal when a row with its id is already stored. Small enum mappers translate
 * status, media type and seasonal type between the layers.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import android.content.Context

import com.bririno.bluepass.core.BPAccessType
import com.bririno.bluepass.core.BPPark
import com.bririno.bluepass.core.BPTitle
import com.bririno.bluepass.core.BPTitleDataResult
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.dao.DBSeasonalDao
import com.sellalin.dataaccess.model.DBSeasonal
import com.sellalin.dataaccess.model.DBSeasonalCard
import com.sellalin.jmsenduserapp.bluepass.BPInvalidTitlePayloadException
import com.sellalin.jmsenduserapp.bluepass.BPTitlePayload
import com.sellalin.jmsenduserapp.bluepass.JPTitleExtras
import com.sellalin.jmsenduserapp.bluepass.JPTitleType
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalHistory
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalStatus
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalType
import com.sellalin.jmsenduserapp.model.business.transientcard.DetailStatus
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalCardDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalHistoryDTO

/**
 * Use this function to retrieve a [Seasonal] from a [SeasonalDTO].
 * @param context [Context] used to access the db.
 */
fun SeasonalDTO.toSeasonal(context: Context) = toSeasonal(
    DAOFactoryProxy.getSeasonalDAO(context),
    DAOFactoryProxy.getParkingProfileDAO(context)
)

/**
 * Maps each element of the argument list, in order, through toSeasonalHistory. An empty list gives
 * an empty list.
 */
fun SeasonalHistoryDTO.buildSeasonalCardsHistory(seasonalHistoryDTO: List<SeasonalHistoryDTO>): List<SeasonalHistory> = seasonalHistoryDTO.toSeasonalHistoryCards()

/**
 * Copies every field of the argument DTO into a SeasonalHistory builder. Status goes through
 * toDetailStatus. A null media type stays null, and any other value goes through
 * toSeasonalCardMediaType, which can throw InvalidEnumValue.
 */
fun SeasonalHistoryDTO.toSeasonalHistory(seasonalHistoryDTO: SeasonalHistoryDTO): SeasonalHistory =
    SeasonalHistory.Builder()
       .setStatus(seasonalHistoryDTO.status.toDetailStatus())
        .setTimestamp(seasonalHistoryDTO.timestamp)
        .setJanusVirtualCardId(seasonalHistoryDTO.janusVirtualCardId)
        .setManagementSystemGmt(seasonalHistoryDTO.managementSystemGmt)
        .setPresenceAreaId(seasonalHistoryDTO.presenceAreaId)
        .setResult(seasonalHistoryDTO.result)
        .setAmount(seasonalHistoryDTO.amount)
        .setOperationId(seasonalHistoryDTO.operationId)
        .setJanusSeasonalCardId(seasonalHistoryDTO.janusSeasonalCardId)
        .setAreaId(seasonalHistoryDTO.areaId)
        .setDeviceId(seasonalHistoryDTO.deviceId)
        .setPlate(seasonalHistoryDTO.plate)
        .setCurrencyCode(seasonalHistoryDTO.currencyCode)
        .setUpdatedAt(seasonalHistoryDTO.updatedAt)
        .setMediaType(seasonalHistoryDTO.mediaType?.toSeasonalCardMediaType())
        .build()

/**
 * Each DTO is passed as both receiver and argument, so each history entry is built from that same
 * DTO's fields.
 */
private fun List<SeasonalHistoryDTO>.toSeasonalHistoryCards() = map { it.toSeasonalHistory(it) }

/**
 * Has no else branch, so the when expression must list every status constant; a new constant added
 * to the DTO enum stops this from compiling until it is mapped. The server spelling PAYED maps to
 * PAID.
 */
fun SeasonalHistoryDTO.StatusSeasonalHistory.toDetailStatus() = when (this) {
    SeasonalHistoryDTO.StatusSeasonalHistory.ENTERED -> DetailStatus.ENTERED
    SeasonalHistoryDTO.StatusSeasonalHistory.EXITED -> DetailStatus.EXITED
    SeasonalHistoryDTO.StatusSeasonalHistory.ISSUED -> DetailStatus.ISSUED
    SeasonalHistoryDTO.StatusSeasonalHistory.FORCEDLY_ENTERED -> DetailStatus.FORCEDLY_ENTERED
    SeasonalHistoryDTO.StatusSeasonalHistory.VALIDATED -> DetailStatus.VALIDATED
    SeasonalHistoryDTO.StatusSeasonalHistory.NOT_ENTERED -> DetailStatus.NOT_ENTERED
    SeasonalHistoryDTO.StatusSeasonalHistory.NOT_EXITED -> DetailStatus.NOT_EXITED
    SeasonalHistoryDTO.StatusSeasonalHistory.DETECTED_BY_SYSTEM -> DetailStatus.DETECTED_BY_SYSTEM
    SeasonalHistoryDTO.StatusSeasonalHistory.PAYED -> DetailStatus.PAID
    SeasonalHistoryDTO.StatusSeasonalHistory.FORCEDLY_EXITED -> DetailStatus.FORCEDLY_EXITED
}

/**
 * Use this function to retrieve a [Seasonal] from a [SeasonalDTO].
 * @param seasonalDao [DBSeasonalDao] used to access the db.
 */
fun SeasonalDTO.toSeasonal(
    seasonalDao: DBSeasonalDao,
    parkingProfileDao: DBParkingProfileDao
): Seasonal {
    // Reads the stored row with the same id. It is null when this seasonal has never been saved,
    // and in that case toSeasonalStatus gets a null stored status.
    val dbSeasonal = seasonalDao.get(id)
    val builder = Seasonal.Builder()
        .setJWSeasonalId(id)
        .setJanusVirtualCardId(janusVirtualCardId)
        .setContractNumber(contractNumber)
        .setLastJMSUpdateDate(JMSDate(lastUpdateDate, 0))
        .setCreationDate(JMSDate(creationDate, 0))
        .setUpdateSuccessful(isUpdateSuccessful)
        .setHasJpMediaType(isHasJpMediaType)
        .setSeasonalCards(buildSeasonalCards(seasonalCards, status?.binaryDataPerCardIdentifier, parkingProfileDao))
        .setReadyForRenewal(istReadyForRenewal())
        .setHasRecurringPermission(hasRecurringPermission())
        .setRecurringPaymentSettings(recurringPaymentSettings?.toRcurringPaymentSettings(id))
    // Without a server status, a status holding only the seasonal id is still set, so the result
    // always receives some status object from this path.
    if(status != null) {
        builder.setSeasonalStatus(status.toSeasonalStatus(dbSeasonal?.status, id))
    } else {
        builder.setSeasonalStatus(SeasonalStatus.Builder().setDbId(id).build())
    }
    // Renewal cost and seasonal type are set only when the DTO has them; otherwise the builder is
    // not called for these fields.
    renewalCost?.let { builder.setRenewalCost(Cost(it)) }
    type?.let { builder.setSeasonalType(it.toSeasonalType()) }
    // A missing usableFromJW counts as usable. For example, null gives true, and false stays
    // false.
    if (usableFromJW != null) {
        builder.setUsableFormJW(usableFromJW)
    } else {
        builder.setUsableFormJW(true)
    }

    return builder.build()
}

/**
 * Converts the card DTOs, then replaces each access identifier's binaryData by looking its
 * identifier up in the map. For example, with a map holding only "A", identifier A gets those
 * bytes and identifier B gets null, which overwrites whatever B had before. When the map itself is
 * null, the cards are returned as converted.
 */
private fun buildSeasonalCards(
    seasonalCardsDTO: List<SeasonalCardDTO>,
    binaryDataPerCardIdentifier: Map<String, ByteArray>?,
    parkingProfileDao: DBParkingProfileDao
): List<SeasonalCard> {
    val seasonalCards = seasonalCardsDTO.toSeasonalCards(parkingProfileDao)
    if (binaryDataPerCardIdentifier != null) {
        for (seasonalCard in seasonalCards) {
            // A card without access identifiers is skipped.
            seasonalCard.accessIdentifiers?.let {
                for (accessIdentifier in it) {
                    val qrCodeData = binaryDataPerCardIdentifier[accessIdentifier.identifier]
                    accessIdentifier.binaryData = qrCodeData
                }
            }
        }
    }
    return seasonalCards
}

private fun List<SeasonalCardDTO>.toSeasonalCards(parkingProfileDao: DBParkingProfileDao) =
    map { it.toSeasonalCard(parkingProfileDao) }

/**
 * Maps stored cards in order; used when rebuilding a Seasonal from its database row.
 */
private fun Collection<DBSeasonalCard>.toSeasonalCards() = map { it.toSeasonalCard() }

/**
 * Rebuilds a Seasonal from its stored row. It needs no DAO because cards and status come from the
 * row itself. Nullable columns are set only when present, so absent ones never reach the builder.
 */
fun DBSeasonal.toSeasonal(): Seasonal {
    // The type builder always gets the stored description and name. The enum is added only when
    // the stored type is non-null.
    val seasonalTyoe = SeasonalType.Builder()
        .setDescription(typeDescription)
        .setName(typeName)
    type?.let {
        seasonalTyoe.setType(it.toSeasonalType())
    }
    val builder = Seasonal.Builder()
        .setJWSeasonalId(jwSeasonalId)
        .setJanusVirtualCardId(janusVirtualCardId)
        .setContractNumber(contractNumber)
        .setUpdateSuccessful(isUpdateSuccessful)
        .setHasJpMediaType(hasJpMediaType())
        .setSeasonalType(seasonalTyoe.build())
        .setUsableFormJW(isUsableFromJW)
    creationDate?.run { builder.setCreationDate(JMSDate(this, 0)) }
    lastJMSUpdateDate?.run { builder.setLastJMSUpdateDate(JMSDate(this, 0)) }
    seasonalCards?.run { builder.setSeasonalCards(toSeasonalCards()) }
    status?.run { builder.setSeasonalStatus(toSeasonalStatus()) }
    builder.setReadyForRenewal(isReadyForRenewal)
    // A renewal cost is restored only when both its value and its currency were stored. For
    // example, a value of 10 with a null currency gives no cost. This mirrors toDBSeasonal, which
    // writes both columns as null when there is no cost.
    if(renewalCostValue != null && renewalCostCurrency != null)
        builder.setRenewalCost(Cost(renewalCostValue!!, renewalCostCurrency!!))
    builder.setHasRecurringPermission(hasRecurringPermission())
    builder.setRecurringPaymentSettings(recurringPaymentSettings?.toRcurringPaymentSettings())
    return builder.build()
}

/**
 * Flattens a Seasonal into a storable row. seasonalType is read without a null check, so it must
 * be set. Dates are stored as their utcDate, and the cards are converted one by one for storage.
 */
fun Seasonal.toDBSeasonal(): DBSeasonal {
    val dbSeasonal = DBSeasonal(jwSeasonalId)
    dbSeasonal.setJanusVirtualCardId(janusVirtualCardId)
    dbSeasonal.setContractNumber(contractNumber)
    seasonalType.type?.run {
        dbSeasonal.setType(toDBSeasonalType())
    }
    dbSeasonal.setTypeDescription(seasonalType.description)
    dbSeasonal.setTypeName(seasonalType.name)
    creationDate?.run { dbSeasonal.setCreationDate(utcDate) }
    lastJMSUpdateDate?.run { dbSeasonal.setLastJMSUpdateDate(utcDate) }
    dbSeasonal.setUpdateSuccessful(isUpdateSuccessful)
    dbSeasonal.setHasJpMediaType(hasJpMediaType())
    seasonalStatus?.also { dbSeasonal.setStatus(it.toDBSeasonalStatus()) }
    dbSeasonal.setSeasonalCardsToStore(seasonalCards.toDBSeasonalCards())
    dbSeasonal.setUsableFromJW(isUsableFormJW)
    dbSeasonal.setReadyForRenewal(isReadyForRenewal)

    // No renewal cost stores null in both columns, which DBSeasonal.toSeasonal reads back as no
    // cost.
    dbSeasonal.setRenewalCostCurrency(renewalCost?.currency)
    dbSeasonal.setRenewalCostValue(renewalCost?.value)
    dbSeasonal.setHasRecurringPermission(hasRecurringPermission())
    dbSeasonal.setRecurringPaymentSettings(recurringPaymentSettings?.toDBSeasonal())
    return dbSeasonal
}


/**
 * Maps every card in order; an empty list gives an empty list.
 */
fun List<SeasonalCard>.toDBSeasonalCards(): List<DBSeasonalCard>? = map { it.toDBSeasonalCard() }

/**
 * Use this function to retrieve a [Seasonal] from a [BPTitle].
 * @param context [Context] used to access the db.
 */
@SuppressWarnings("kotlin:S3776")
@Throws(BPInvalidTitlePayloadException::class)
fun BPTitle.toSeasonal(context: Context): Seasonal {
    // The title's id is used both as the seasonal id and as the database key. All other fields,
    // except the parking's installation code, come from the stored row, not from the title.
    val seasonalBuilder = Seasonal.Builder().setJWSeasonalId(id)
    val seasonalDao = DAOFactoryProxy.getSeasonalDAO(context)
    val seasonal = id?.let { seasonalDao.get(it) }
    // A null id and an id with no stored row both end in BPInvalidTitlePayloadException.
    if (seasonal == null) {
        throw BPInvalidTitlePayloadException("Seasonal not found.")
    } else {
        seasonalBuilder.setJanusVirtualCardId(seasonal.janusVirtualCardId)
        seasonalBuilder.setContractNumber(seasonal.contractNumber)
        seasonal.creationDate?.run { seasonalBuilder.setCreationDate(JMSDate(this, 0)) }
        seasonal.lastJMSUpdateDate?.run { seasonalBuilder.setLastJMSUpdateDate(JMSDate(this, 0)) }
        // A row without cards gives an empty list. The same list is given to the builder and to
        // toSeasonalStatus below.
        val seasonalCards = seasonal.seasonalCards?.map { it.toSeasonalCard() } ?: emptyList()

        seasonalBuilder.setUpdateSuccessful(seasonal.isUpdateSuccessful)
            .setHasJpMediaType(seasonal.hasJpMediaType())
            .setSeasonalCards(seasonalCards)

        // Renewal cost, recurring settings, readiness and usableFromJW are not set on this path,
        // unlike in DBSeasonal.toSeasonal.
        val type = SeasonalType.Builder()
            .setDescription(seasonal.typeDescription)
            .setName(seasonal.typeName)
        seasonal.type?.let {
            type.setType(it.toSeasonalType())
        }
        seasonalBuilder.setSeasonalType(type.build())
        val seasonalStatus = seasonal.status
        // The installation code from the title's parking is the only title field, besides the id,
        // used when building the status.
        val installationCode = parking.installationCode
        seasonalBuilder.setSeasonalStatus(
            toSeasonalStatus(
                seasonalStatus, seasonalCards, installationCode
            )
        )
        return seasonalBuilder.build()
    }
}

/**
 * Call this function so we can construct a [BPTitle] based on a [Seasonal].!
 *
 * @param parking [BPPark] that the [BPTitle] is for.
 *
 * @return [BPTitle]
 */
fun Seasonal.toBPTitle(parking: BPPark): BPTitle {
    // Builds a successful subscription title whose extras carry jwSeasonalId in both id slots.
    val bpTitle = BPTitle()
    bpTitle.setId(jwSeasonalId)
    bpTitle.setResult(BPTitleDataResult.SUCCESS)
    bpTitle.setAccessType(BPAccessType.SUBSCRIPTION)
    bpTitle.setExtra(JPTitleExtras(JPTitleType.SEASONAL, jwSeasonalId, jwSeasonalId))
    val validTo = seasonalStatus?.validTo
    // Timestamp and GMT offset are set only when the status has a validTo date. The timestamp
    // comes from toUnixTimePlusGMT and the offset from gmtInMinutes.
    if (validTo != null) {
        bpTitle.setTimestamp(validTo.toUnixTimePlusGMT())
        bpTitle.setGmt(validTo.gmtInMinutes)
    }
    bpTitle.setParking(parking)
    // A payload is attached only when the seasonal has an access identifier for this parking's
    // installation code. Otherwise the title has no payload.
    getJPAccessIdentifier(parking.installationCode)?.let {
        val titlePayload = BPTitlePayload(this, it)
        bpTitle.setPayload(titlePayload.toBytes())
    }
    // seasonalStatus must be non-null here, because the !! throws otherwise. This happens after
    // the fields above have been set, but no title is returned.
    val state = seasonalStatus!!.state
    bpTitle.setState(state.toBPTitleState())
    return bpTitle
}

/**
 * Maps the five card media types one-to-one into the database enum. Any other constant throws
 * InvalidEnumValue, with the constant's name at the end of the message.
 */
fun SeasonalCard.MediaType.toDBMediaType() = when (this) {
    SeasonalCard.MediaType.PROXIMITY -> DBSeasonalCard.MediaType.PROXIMITY
    SeasonalCard.MediaType.LICENSE_PLATE -> DBSeasonalCard.MediaType.LICENSE_PLATE
    SeasonalCard.MediaType.LONG_RANGE -> DBSeasonalCard.MediaType.LONG_RANGE
    SeasonalCard.MediaType.MAG_STRIPE -> DBSeasonalCard.MediaType.MAG_STRIPE
    SeasonalCard.MediaType.JUNGLE_PASS -> DBSeasonalCard.MediaType.JUNGLE_PASS
    else -> {
        throw InvalidEnumValue("unknown enum type" + name)
    }
}

/**
 * Server media types map one-to-one onto the same five domain constants. An unmatched constant
 * throws InvalidEnumValue.
 */
fun SeasonalCardDTO.MediaType.toSeasonalCardMediaType()= when (this) {
    SeasonalCardDTO.MediaType.PROXIMITY -> SeasonalCard.MediaType.PROXIMITY
    SeasonalCardDTO.MediaType.LICENSE_PLATE -> SeasonalCard.MediaType.LICENSE_PLATE
    SeasonalCardDTO.MediaType.LONG_RANGE -> SeasonalCard.MediaType.LONG_RANGE
    SeasonalCardDTO.MediaType.MAG_STRIPE -> SeasonalCard.MediaType.MAG_STRIPE
    SeasonalCardDTO.MediaType.JUNGLE_PASS -> SeasonalCard.MediaType.JUNGLE_PASS
    else -> throw InvalidEnumValue("unknown enum type: $name")
}

/**
 * The reverse of toDBMediaType. Together they give a lossless round trip for the five shared
 * constants.
 */
fun DBSeasonalCard.MediaType.toSeasonalCardMediaType() = when (this) {
    DBSeasonalCard.MediaType.PROXIMITY -> SeasonalCard.MediaType.PROXIMITY
    DBSeasonalCard.MediaType.LICENSE_PLATE -> SeasonalCard.MediaType.LICENSE_PLATE
    DBSeasonalCard.MediaType.LONG_RANGE -> SeasonalCard.MediaType.LONG_RANGE
    DBSeasonalCard.MediaType.MAG_STRIPE -> SeasonalCard.MediaType.MAG_STRIPE
    DBSeasonalCard.MediaType.JUNGLE_PASS -> SeasonalCard.MediaType.JUNGLE_PASS
    else -> throw InvalidEnumValue("unknown enum type: $name")
}



/**
 * Maps the eleven stored seasonal types one-to-one onto the domain enum. An unmatched constant
 * throws InvalidEnumValue.
 */
fun DBSeasonal.Type.toSeasonalType() = when (this) {
    DBSeasonal.Type.CONTRACT_PARKER_PER_PERIOD -> SeasonalType.Type.CONTRACT_PARKER_PER_PERIOD
    DBSeasonal.Type.CONTRACT_PARKER_PER_USAGE -> SeasonalType.Type.CONTRACT_PARKER_PER_USAGE
    DBSeasonal.Type.VALUE_CARD -> SeasonalType.Type.VALUE_CARD
    DBSeasonal.Type.NUMBER_OF_ENTRIES -> SeasonalType.Type.NUMBER_OF_ENTRIES
    DBSeasonal.Type.NUMBER_OF_EXIT -> SeasonalType.Type.NUMBER_OF_EXIT
    DBSeasonal.Type.TIME_PER_PERIOD -> SeasonalType.Type.TIME_PER_PERIOD
    DBSeasonal.Type.POINTS_CARD -> SeasonalType.Type.POINTS_CARD
    DBSeasonal.Type.SERVICE_CARD -> SeasonalType.Type.SERVICE_CARD
    DBSeasonal.Type.MAINTENANCE_CARD -> SeasonalType.Type.MAINTENANCE_CARD
    DBSeasonal.Type.VALUE_CARD_LIMITED_ENTRIES -> SeasonalType.Type.VALUE_CARD_LIMITED_ENTRIES
    DBSeasonal.Type.BASE_CONTRACT -> SeasonalType.Type.BASE_CONTRACT
    else -> throw InvalidEnumValue("unknown enum type: $name")
}

/**
 * The inverse of DBSeasonal.Type.toSeasonalType over the same eleven constants. A type stored by
 * toDBSeasonal therefore comes back unchanged from DBSeasonal.toSeasonal.
 */
fun SeasonalType.Type.toDBSeasonalType() = when (this) {
    SeasonalType.Type.CONTRACT_PARKER_PER_PERIOD -> DBSeasonal.Type.CONTRACT_PARKER_PER_PERIOD
    SeasonalType.Type.CONTRACT_PARKER_PER_USAGE -> DBSeasonal.Type.CONTRACT_PARKER_PER_USAGE
    SeasonalType.Type.VALUE_CARD -> DBSeasonal.Type.VALUE_CARD
    SeasonalType.Type.NUMBER_OF_ENTRIES -> DBSeasonal.Type.NUMBER_OF_ENTRIES
    SeasonalType.Type.NUMBER_OF_EXIT -> DBSeasonal.Type.NUMBER_OF_EXIT
    SeasonalType.Type.TIME_PER_PERIOD -> DBSeasonal.Type.TIME_PER_PERIOD
    SeasonalType.Type.POINTS_CARD -> DBSeasonal.Type.POINTS_CARD
    SeasonalType.Type.SERVICE_CARD -> DBSeasonal.Type.SERVICE_CARD
    SeasonalType.Type.MAINTENANCE_CARD -> DBSeasonal.Type.MAINTENANCE_CARD
    SeasonalType.Type.VALUE_CARD_LIMITED_ENTRIES -> DBSeasonal.Type.VALUE_CARD_LIMITED_ENTRIES
    SeasonalType.Type.BASE_CONTRACT -> DBSeasonal.Type.BASE_CONTRACT
    else -> throw InvalidEnumValue("unknown enum type: $name")
}
