/*
 * Converts transient cards between four forms: the server DTO, the BLE BPTitle, the app's
 * TransientCard domain model and the DBTransientCard stored row. It also maps the enums each form
 * uses. Both toTransientCard builders merge incoming data with any stored row. The DTO path looks
 * the row up by JW ticket id to keep its local id, sync status and ticket status. The BPTitle path
 * looks the row up by title id, or else creates a NOT_ACTIVE or DISPOSED card, and on UPDATE
 * applies the title's state, dates and payment to the ticket status. DAOs are passed in or fetched
 * from a Context through DAOFactoryProxy.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.transientcard

import android.content.Context

import com.bririno.bluepass.core.BPDeviceType
import com.bririno.bluepass.core.BPPark
import com.bririno.bluepass.core.BPTitle
import com.bririno.bluepass.core.BPTitleDataResult
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBTicketStatus
import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.bluepass.BPInvalidTitlePayloadException
import com.sellalin.jmsenduserapp.bluepass.BPTitlePayload
import com.sellalin.jmsenduserapp.bluepass.BPUtils
import com.sellalin.jmsenduserapp.bluepass.JPTitleExtras
import com.sellalin.jmsenduserapp.bluepass.JPTitleType
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toDBParkingArea
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParkingArea
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toBPPark
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toDBParking
import com.sellalin.jmsenduserapp.model.business.mappers.parking.toParking
import com.sellalin.jmsenduserapp.model.business.parking.Parking
import com.sellalin.jmsenduserapp.model.business.transientcard.Status
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketDetail
import com.sellalin.jmsenduserapp.model.business.transientcard.TicketStatus
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.utils.Settings
import com.brivemex.sdk.api.services.parking.response.transientcard.TransientCardDTO

import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import timber.log.Timber

/**
 * Builds the domain card from a server DTO. Most fields come from the DTO, but the local id, sync
 * status and prior ticket status come from the stored row with the same jwTicketId, when one
 * exists.
 */
@Throws(DAOException::class)
fun TransientCardDTO.toTransientCard(parkingProfileDao: DBParkingProfileDao, parkingDao: DBParkingDao, transientCardDao: DBTransientCardDao, userId: String?): TransientCard {

    // Sync status starts as SYNCHRONIZED because the data comes from the server; a stored row
    // overrides it below. A null DTO type defaults to TRANSIENT_CARD and a null media type stays
    // null.
    val builder = TransientCard.Builder()
            .setJWTicketId(jwTicketId)
            .setType(if (this.type != null) this.type.toType() else TransientCard.Type.TRANSIENT_CARD)
            .setIdentifier(identifier)
            .setReference(reference)
            .setParking(company.toParking(parkingDao, parkingProfileDao))
            .setParkingQualifier(company.qualifier)
            .setParkingInstallationCode(company.installationCode)
            .setJWParkingId(company.jwParkingId)
            .setHistoryUpdateSuccessful(historyUpdateSuccessful)
            .setMediaType(if (this.mediaType != null) this.mediaType.toMediaType() else null)
            .setPlaces(places)
            .setUserId(userId)
            .setSyncStatus(TransientCard.SyncStatus.SYNCHRONIZED)
            .setJwEventId(eventData?.jwEventId)
            .setEventTitle(eventData?.title)
            .setEventImageUrl(eventData?.imageUrl)
            .setCanBeExtended(canBeExtended)

    // The area is mapped with the company's jwParkingId, so it belongs to the same parking as the
    // card.
    if (area != null) {
        builder.setArea(area.toParkingArea(company.jwParkingId))
    }

    var dbId: String
    var dbTicketStatus: DBTicketStatus? = null
    try {
        // Looks the row up by JW id, not by local id, since the DTO carries only the server's
        // ticket id.
        val dbTransientCard = transientCardDao.get(jwTicketId, DBTransientCardDao.DBTransientCardIdType.JW)
        if (dbTransientCard != null) {
            dbId = dbTransientCard.id
            dbTicketStatus = dbTransientCard.ticketStatus
            builder.setSyncStatus(dbTransientCard.syncStatus.toSyncStatus())
        } else {
            // With no stored row, the JW ticket id is also used as the local id.
            dbId = jwTicketId
        }
    } catch (e: DAOException) {
        // A DAO error is handled like a missing row, except that it is logged. dbTicketStatus
        // stays null and the sync status stays SYNCHRONIZED.
        dbId = jwTicketId
        Timber.e(e, "TransientCard: error retrieving transient card from db.")
    }
    // dbId is also the key passed to every ticket detail below, so the card and its details share
    // one id.
    builder.setId(dbId)

    // The merge of the server status with the stored status happens inside toTicketStatus. It
    // receives null when no row was read, plus the DTO itself.
    val resultTicketStatus = ticketStatus.toTicketStatus(dbTicketStatus, this)
    // Each detail is keyed by card id and position, e.g. the third detail gets (dbId, 2).
    val ticketDetails = this.ticketDetails.mapIndexed { index, ticketDetail ->
        ticketDetail.toTicketDetail(dbId, index)
    }
    builder.setTicketStatus(resultTicketStatus)
        .setTicketDetails(ticketDetails)

    return builder.build()
}

/**
 * Builds a domain card from a BLE title. With a stored row, the row's fields are used. Otherwise
 * FROM_DB fails into the DISPOSED path, and other types create a new NOT_ACTIVE card. Only UPDATE
 * then applies the title's state, dates and payment.
 */
@Throws(BPInvalidTitlePayloadException::class, DAOException::class)
fun BPTitle.toTransientCard(creationType: TransientCard.CreationType, context: Context): TransientCard {

    val payload = BPTitlePayload(this)
    // Rejects the title only when both ids are unusable, e.g. a null title id with a payload id of
    // "" throws. A non-null title id passes even if the payload id is empty.
    if (id == null && (payload.id == null || payload.id.isEmpty())) {
        throw BPInvalidTitlePayloadException("Null or empty payload id is not allowed.")
    }

    val parkingDAO = DAOFactoryProxy.getParkingDAO(context)
    val transientCardDAO = DAOFactoryProxy.getTransientCardDAO(context)

    // Fetch parking
    val dbParking = parkingDAO.getForInstallationCode(this.parking.installationCode)
    // The title id is the initial card id; both fallback branches replace it with a generated id.
    val transientCardBuilder = TransientCard.Builder()
            .setId(id)
            .setParking(dbParking?.toParking())
            .setParkingInstallationCode(parking.installationCode)
            .setParkingQualifier(BPUtils.convert(parking.brandType))
            .setJWParkingId(dbParking?.jwParkingId)
    // The gmt offset is divided by 60000 before it reaches JMSDate, e.g. 3,600,000 becomes 60.
    val creationDate = JMSDate(timestamp, gmt / 60000)
    // Declared outside the try so the finally block can update whichever status the try or catch
    // produced.
    var ticketStatus: TicketStatus? = null

    try {
        var draftTransientCard: TransientCard? = null
        // Fetch transient card
        val dbTransientCard: DBTransientCard? = transientCardDAO.get(id, DBTransientCardDao.DBTransientCardIdType.DB)
        // A stored row supplies every card field, and ticketStatus holds the stored status for the
        // finally block.
        if (dbTransientCard != null) {
            draftTransientCard = dbTransientCard.toTransientCard(parkingDAO)
            ticketStatus = draftTransientCard.ticketStatus
            transientCardBuilder.setReference(draftTransientCard.reference)
                    .setIdentifier(draftTransientCard.identifier)
                    .setTicketStatus(ticketStatus)
                    .setJWTicketId(draftTransientCard.jwTicketId)
                    .setPlaces(draftTransientCard.places!!)
                    .setSyncStatus(draftTransientCard.syncStatus)
                    .setUserId(draftTransientCard.userId)
                    .setMediaType(draftTransientCard.mediaType)
                    .setHistoryUpdateSuccessful(draftTransientCard.isHistoryUpdateSuccessful)
                    .setTicketDetails(draftTransientCard.ticketDetails)
                    .setArea(draftTransientCard.area)
                    .setType(draftTransientCard.type)
                    .setJwEventId(draftTransientCard.jwEventId)
                    .setEventTitle(draftTransientCard.eventTitle)
                    .setEventImageUrl(draftTransientCard?.eventImageUrl)
                    .setCanBeExtended(draftTransientCard?.canBeExtended())
        } else{
            // FROM_DB requires an existing row. This DAOException is caught below, so the caller
            // receives a DISPOSED card rather than an exception.
            if(creationType == TransientCard.CreationType.FROM_DB) throw DAOException("Transient card with id $id was not found")
            // Creating transient card from BLE payload.
            val dbId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            // A card first seen over BLE starts NOT_ACTIVE, dated by the title's timestamp.
            ticketStatus = TicketStatus.Builder()
                .setStatus(Status.NOT_ACTIVE)
                .setCreationDate(creationDate)
                .setDbId(dbId).build()

            // Both reference and identifier take the payload id. The card gets one place and the
            // current user's id, and stays NOT_SYNCHRONIZED.
            transientCardBuilder.setId(dbId)
                .setReference(payload.id)
                .setIdentifier(payload.id)
                .setType(TransientCard.Type.TRANSIENT_CARD)
                .setPlaces(1)
                .setSyncStatus(TransientCard.SyncStatus.NOT_SYNCHRONIZED)
                .setUserId(Settings.get(context).user?.userId)
                .setMediaType(TransientCard.MediaType.JUNGLE_PASS)
                .setHistoryUpdateSuccessful(true)
                .setTicketStatus(ticketStatus)
        }

    } catch (e: DAOException) {
        // Any DAO failure, including the FROM_DB miss, yields a DISPOSED card with a fresh id.
        // Unlike the new-card branch, this branch sets no user id.
        Timber.e(e, "TRANSIENT_CARD: unknown Currency")
        val dbId: String =
            UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        ticketStatus = TicketStatus.Builder().setDbId(dbId)
            .setStatus(Status.DISPOSED)
            .setCreationDate(creationDate).build()
        transientCardBuilder.setId(dbId)
            .setReference(payload.id)
            .setIdentifier(payload.id)
            .setType(TransientCard.Type.TRANSIENT_CARD)
            .setPlaces(1)
            .setSyncStatus(TransientCard.SyncStatus.NOT_SYNCHRONIZED)
            .setMediaType(TransientCard.MediaType.JUNGLE_PASS)
            .setHistoryUpdateSuccessful(true)
            .setTicketStatus(ticketStatus)
    } finally {
        // Updates ticket status data
        if (ticketStatus != null) {
            // Only UPDATE copies the title's state into the status. Other creation types return
            // the stored or new status unchanged.
            if (creationType == TransientCard.CreationType.UPDATE) {
                ticketStatus.status = state.toStatus()
                // The entry date is recorded once. The first ACTIVE title with no entry date
                // stores the title date and the current UTC time, and later ACTIVE updates keep
                // them.
                if (ticketStatus.status == Status.ACTIVE && ticketStatus.entryDate == null) {
                    ticketStatus.entryDate = creationDate
                    ticketStatus.localEntryDateTime = DateTime(DateTimeZone.UTC)
                } else if (transactionDeviceType != BPDeviceType.WAY_IN && ticketStatus.status == Status.PAID) {
                    // A title whose timestamp equals the stored payment date is skipped, so
                    // replaying the same title does not add its amount twice.
                    if (ticketStatus.paymentDate?.toUnixTime() != timestamp) {
                        ticketStatus.paymentDate = creationDate
                        ticketStatus.localPaymentDateTime =
                            DateTime(DateTimeZone.UTC)
                        if (amountValue != null && amountCurrency != null) {
                            try {
                                // Amounts accumulate: a stored 2.0 plus a title value of 3.0 gives
                                // 5.0, in the title's currency. If Cost throws
                                // IllegalArgumentException, the previous amount is kept.
                                var amount = amountValue!!
                                if (ticketStatus.amount != null) {
                                    amount += ticketStatus.amount!!.value
                                }
                                ticketStatus.amount =
                                    Cost(amount, amountCurrency)
                            } catch (e: IllegalArgumentException) {
                                Timber.e(
                                    e,
                                    "TRANSIENT_CARD: unknown Currency"
                                )
                            }
                        }
                        // A null, zero or negative time to exit is stored as 0.
                        if (timeToExitInMinutes != null && timeToExitInMinutes!! > 0) ticketStatus.timeToExitInMinutes =
                            timeToExitInMinutes!! else ticketStatus.timeToExitInMinutes =
                            0
                    }
                } else if (ticketStatus.status == Status.CONSUMED) {
                    // The exit date is overwritten on every CONSUMED update.
                    ticketStatus.exitDate = creationDate
                }

                // Reset on every UPDATE, so the flag reflects only the latest title's result.
                ticketStatus.setDifferenceToBePaid(result == BPTitleDataResult.DIFFERENCE_TO_BE_PAID)
                // Binary data is replaced only by a non-empty payload; an empty or null payload
                // keeps the stored bytes.
                if (payload.binaryData != null && payload.binaryData!!.isNotEmpty()) {
                    ticketStatus.binaryData = payload.binaryData
                }
                // Both update dates take the title's date, so they match the title rather than the
                // device clock.
                ticketStatus.setLastMobileUpdateDate(creationDate.utcDate)
                ticketStatus.lastPeripheralUpdateDate = creationDate
            }
        }
    }
    return transientCardBuilder.build()
}


/**
 * Builds a BLE title from the card with a SUCCESS result. The payload bytes and access type come
 * from BPTitlePayload. The extras carry BOOKING or TRANSIENT_CARD together with both ids.
 */
fun TransientCard.toBPTitle(): BPTitle {
    val payload = BPTitlePayload(this)
    val bpTitle = BPTitle()
    bpTitle.id = id
    bpTitle.result = BPTitleDataResult.SUCCESS
    bpTitle.accessType = payload.accessType

    bpTitle.extra = JPTitleExtras(if (type == TransientCard.Type.BOOKING) JPTitleType.BOOKING else JPTitleType.TRANSIENT_CARD, id, jwTicketId)
    bpTitle.payload = payload.toBytes()
    // Timestamp and gmt are set only when a creation date exists; otherwise they keep whatever
    // BPTitle starts with.
    if (ticketStatus.creationDate != null) {
        bpTitle.timestamp = ticketStatus.creationDate!!.toUnixTimePlusGMT()
        bpTitle.gmt = ticketStatus.creationDate!!.gmtInMinutes
    }
    // Without a parking object, a BPPark is built from the stored qualifier and installation code.
    if (parking != null) bpTitle.parking = parking!!.toBPPark() else bpTitle.parking = BPPark(BPUtils.convert(parkingQualifier), parkingInstallationCode)
    bpTitle.state = ticketStatus.status.toBPTitleState()
    return bpTitle
}

/**
 * Maps a stored row to the domain card. The parking is reloaded from the DB, and any null id,
 * installation code or qualifier on the row falls back to that parking's value.
 */
fun DBTransientCard.toTransientCard(dbParkingDao: DBParkingDao): TransientCard {
    val parkingFromDB = fetchParkingFromDB(jwParkingId, parkingInstallationCode, dbParkingDao)
    return TransientCard.Builder()
        .setId(id)
        .setIdentifier(identifier)
        .setJWTicketId(jwTicketId)
        .setDispenserId(dispenserId)
        .setReference(reference)
        .setParking(parkingFromDB)
        .setJWParkingId(jwParkingId ?: parkingFromDB?.jwParkingId)
        .setParkingInstallationCode(parkingInstallationCode ?: parkingFromDB?.installationCode)
        .setParkingQualifier(parkingQualifier ?: parkingFromDB?.qualifier)
        .setType(type.toType())
        .setHistoryUpdateSuccessful(historyUpdateSuccessful)
        .setMediaType(if (mediaType != null) mediaType.toMediaType() else null)
        .setTicketStatus(ticketStatus.toTicketStatus())
        .setPlaces(places)
        .setUserId(userId)
        .setSyncStatus(syncStatus.toSyncStatus())
        .setTicketDetails((ticketDetails?.let {
            // Null or empty detail lists both become an empty list, so the card never holds null
            // details.
            if (it.isEmpty()) emptyList<TicketDetail>()
            else it.map { it.toTicketDetail() }
        } ?: emptyList<TicketDetail>()))
        .setJwEventId(jwEventId)
        .setEventTitle(eventTitle)
        .setEventImageUrl(eventImageUrl)
        .setCanBeExtended(canBeExtended)
        .setArea(area?.toParkingArea())
        .build()
}

/**
 * Prefers jwParkingId; the installation code is used only when jwParkingId is null. Both null, or
 * no matching row, returns null.
 */
@Throws(DAOException::class)
private fun fetchParkingFromDB(jwParkingId: String?, parkingInstallationCode: String?, dbParkingDao: DBParkingDao): Parking? {
    return when {
        jwParkingId == null && parkingInstallationCode == null -> {
            Timber.d("fetchParkingFromDB: both jwParkingId & parkingInstallationCode are null")
            null
        }
        jwParkingId != null -> dbParkingDao.get(jwParkingId)?.toParking()
        parkingInstallationCode != null -> dbParkingDao.getForInstallationCode(parkingInstallationCode)?.toParking()
        else -> null
    }
}

/**
 * Maps the domain card to a new row. A null type becomes TRANSIENT_CARD, and null places throws
 * NullPointerException.
 */
fun TransientCard.toDBTransientCard(): DBTransientCard {
    val dbTransientCard = DBTransientCard()
    dbTransientCard.id = this.id
    dbTransientCard.identifier = this.identifier
    dbTransientCard.jwTicketId = this.jwTicketId
    dbTransientCard.dispenserId = this.dispenserId
    dbTransientCard.reference = this.reference
    dbTransientCard.historyUpdateSuccessful = isHistoryUpdateSuccessful
    dbTransientCard.parkingInstallationCode = this.parkingInstallationCode
    dbTransientCard.parkingQualifier = this.parkingQualifier
    dbTransientCard.jwParkingId = this.jwParkingId
    dbTransientCard.type = if (this.type != null) this.type!!.toDBType() else DBTransientCard.Type.TRANSIENT_CARD
    dbTransientCard.mediaType = if (this.mediaType != null) this.mediaType!!.toDBMediaType() else null
    dbTransientCard.area = if (this.area != null) this.area!!.toDBParkingArea() else null
    dbTransientCard.ticketStatus = this.ticketStatus.toDBTicketStatus()
    dbTransientCard.places = this.places!!
    dbTransientCard.userId = this.userId
    dbTransientCard.syncStatus = this.syncStatus.toDBSyncStatus()
    // Details and parking go through their store setters as DB forms; a null parking is stored as
    // null.
    dbTransientCard.setTicketDetailsToStore(ticketDetails.map { it.toDBTicketDetail() })
    dbTransientCard.parkingToStore = if (this.parking != null) this.parking!!.toDBParking() else null
    dbTransientCard.jwEventId = this.jwEventId
    dbTransientCard.eventTitle = this.eventTitle
    dbTransientCard.eventImageUrl = this.eventImageUrl
    dbTransientCard.setCanBeExtended(canBeExtended())
    return dbTransientCard
}

/**
 * Maps the DTO media type to the domain type. Any DTO constant not listed here throws
 * InvalidEnumValue.
 */
@Throws(InvalidEnumValue::class)
fun TransientCardDTO.MediaType.toMediaType() = when (this) {
    TransientCardDTO.MediaType.BLE_PASS -> TransientCard.MediaType.BLE_PASS
    TransientCardDTO.MediaType.BARCODE -> TransientCard.MediaType.BARCODE
    TransientCardDTO.MediaType.MAGNETIC -> TransientCard.MediaType.MAGNETIC
    TransientCardDTO.MediaType.JUNGLE_PASS -> TransientCard.MediaType.JUNGLE_PASS
    else -> throw InvalidEnumValue("unknown enum type: " + this.name)
}

@Throws(InvalidEnumValue::class)
fun DBTransientCard.MediaType.toMediaType() = when (this) {
    DBTransientCard.MediaType.BLE_PASS -> TransientCard.MediaType.BLE_PASS
    DBTransientCard.MediaType.BARCODE -> TransientCard.MediaType.BARCODE
    DBTransientCard.MediaType.MAGNETIC -> TransientCard.MediaType.MAGNETIC
    DBTransientCard.MediaType.JUNGLE_PASS -> TransientCard.MediaType.JUNGLE_PASS
    else -> throw InvalidEnumValue("unknown enum type: " + this.name)
}

/**
 * The when covers every domain constant and has no else, so a new media type will not compile
 * until it is mapped.
 */
@Throws(InvalidEnumValue::class)
fun TransientCard.MediaType.toDBMediaType(): DBTransientCard.MediaType = when (this) {
    TransientCard.MediaType.BLE_PASS -> DBTransientCard.MediaType.BLE_PASS
    TransientCard.MediaType.BARCODE -> DBTransientCard.MediaType.BARCODE
    TransientCard.MediaType.MAGNETIC -> DBTransientCard.MediaType.MAGNETIC
    TransientCard.MediaType.JUNGLE_PASS -> DBTransientCard.MediaType.JUNGLE_PASS
}

/**
 * A DTO type other than TRANSIENT_CARD or BOOKING throws InvalidEnumValue.
 */
@Throws(InvalidEnumValue::class)
fun TransientCardDTO.Type.toType() = when (this) {
    TransientCardDTO.Type.TRANSIENT_CARD -> TransientCard.Type.TRANSIENT_CARD
    TransientCardDTO.Type.BOOKING -> TransientCard.Type.BOOKING
    else -> throw InvalidEnumValue("unknown enum type: " + this.name)
}

/**
 * A stored type other than TRANSIENT_CARD or BOOKING throws InvalidEnumValue.
 */
@Throws(InvalidEnumValue::class)
fun DBTransientCard.Type.toType() = when (this) {
        DBTransientCard.Type.TRANSIENT_CARD -> TransientCard.Type.TRANSIENT_CARD
        DBTransientCard.Type.BOOKING -> TransientCard.Type.BOOKING
    else -> throw InvalidEnumValue("unknown enum type: " + this.name)
}

/**
 * The when is exhaustive over the domain type, so a new type will not compile until it is mapped.
 */
@Throws(InvalidEnumValue::class)
fun TransientCard.Type.toDBType() = when (this) {
    TransientCard.Type.TRANSIENT_CARD -> DBTransientCard.Type.TRANSIENT_CARD
    TransientCard.Type.BOOKING -> DBTransientCard.Type.BOOKING
}

/**
 * Maps sync status one to one by constant name; the reverse mapping below must list the same five
 * values.
 */
@Throws(InvalidEnumValue::class)
fun TransientCard.SyncStatus.toDBSyncStatus() = when (this) {
    TransientCard.SyncStatus.SYNCHRONIZED -> DBTransientCard.SyncStatus.SYNCHRONIZED
    TransientCard.SyncStatus.NOT_SYNCHRONIZED -> DBTransientCard.SyncStatus.NOT_SYNCHRONIZED
    TransientCard.SyncStatus.NOT_ASSOCIABLE -> DBTransientCard.SyncStatus.NOT_ASSOCIABLE
    TransientCard.SyncStatus.NOT_USABLE -> DBTransientCard.SyncStatus.NOT_USABLE
    TransientCard.SyncStatus.NOT_FOUND -> DBTransientCard.SyncStatus.NOT_FOUND
}

@Throws(InvalidEnumValue::class)
fun DBTransientCard.SyncStatus.toSyncStatus() = when (this) {
    DBTransientCard.SyncStatus.SYNCHRONIZED -> TransientCard.SyncStatus.SYNCHRONIZED
    DBTransientCard.SyncStatus.NOT_SYNCHRONIZED -> TransientCard.SyncStatus.NOT_SYNCHRONIZED
    DBTransientCard.SyncStatus.NOT_ASSOCIABLE -> TransientCard.SyncStatus.NOT_ASSOCIABLE
    DBTransientCard.SyncStatus.NOT_USABLE -> TransientCard.SyncStatus.NOT_USABLE
    DBTransientCard.SyncStatus.NOT_FOUND -> TransientCard.SyncStatus.NOT_FOUND
}
