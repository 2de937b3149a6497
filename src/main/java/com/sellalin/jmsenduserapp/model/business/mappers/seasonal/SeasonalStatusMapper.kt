/*
 * Converts seasonal parking status between four forms: the business SeasonalStatus, its stored
 * DBSeasonalStatus record, the server SeasonalStatusDTO and a BPTitle. One function writes a
 * status into a new record field by field, and the other three assemble a status through
 * SeasonalStatus.Builder. Locally tracked values (state, entry dates and last mobile update) are
 * read from the stored record, while the DTO or title supplies the rest. On the BPTitle path, the
 * title's state is applied last and overrides the state, entry and presence values seeded from the
 * record.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.bririno.bluepass.core.BPTitle
import com.sellalin.dataaccess.model.DBSeasonalStatus
import com.sellalin.jmsenduserapp.bluepass.BPTitlePayload
import com.sellalin.jmsenduserapp.model.business.Cost
import com.sellalin.jmsenduserapp.model.business.JMSDate
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalCard
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalState
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalStatus
import com.brivemex.sdk.api.services.parking.response.seasonal.SeasonalStatusDTO
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Null optional fields are skipped, so the new record keeps whatever DBSeasonalStatus() starts
 * with for them. The id, the last mobile update date (its string form, or null) and the presence
 * flag are written unconditionally.
 */
fun SeasonalStatus.toDBSeasonalStatus() = DBSeasonalStatus().also {

    it.id = this.dbId

    it.setLastMobileUpdateDate(this.lastMobileUpdateDate?.toString())

    this.state?.let { state -> it.setState(state.toDBSeasonalState()) }

    // Dates are stored as a UTC value plus an offset in minutes, so each date is written as that
    // pair.
    this.entryDate?.let { entryDate -> it.setEntryDate(entryDate.utcDate, entryDate.gmtInMinutes) }

    this.localEntryDateTime?.let { entryDateTime -> it.setLocalEntryTimestamp(entryDateTime.millis) }

    this.validFrom?.let { validFrom -> it.setValidFrom(validFrom.utcDate, validFrom.gmtInMinutes) }

    this.validTo?.let { validTo -> it.setValidTo(validTo.utcDate, validTo.gmtInMinutes) }

    this.balance?.let { balance -> it.setBalance(balance.value, balance.currency) }

    it.setPresenceElseWhere(this.isPresenceElseWhere)
    this.presenceAreaJanusId?.let { presenceAreaId -> it.setPresenceAreaJanusId(presenceAreaId) }
    this.presenceAreaName?.let { presenceAreaName -> it.setPresenceAreaName(presenceAreaName) }
    this.presenceAreaShortName?.let { presenceAreaShortName -> it.setPresenceAreaShortName(presenceAreaShortName) }
    this.presenceParkingInstallationCode?.let { presenceAreaInstallationCode -> it.setPresenceParkingInstallationCode(presenceAreaInstallationCode) }
}

/**
 * Validity, balance and presence come from the DTO, and the locally tracked fields come from the
 * stored record. The dbId is taken from seasonalId, not from the record's id.
 */
fun SeasonalStatusDTO.toSeasonalStatus(
    dbSeasonalStatus: DBSeasonalStatus?,
    seasonalId: String
): SeasonalStatus {
    val seasonalStatusBuilder = SeasonalStatus.Builder()
        .setDbId(seasonalId)
        .setPresenceAreaJanusId(this.presenceAreaIdentifier?.janusAreaId)
        .setPresenceAreaName(this.presenceAreaIdentifier?.areaName)
        .setPresenceAreaShortName(this.presenceAreaIdentifier?.areaShortName)
        .setPresenceParkingInstallationCode(this.presenceAreaIdentifier?.parkingInstallationCode)
        .setPresenceElseWhere(this.isPresenceElseWhere)

    // Validity dates
    if(this.validFrom != null) {
        // validFromGmt is passed through as given, even when it is null.
        seasonalStatusBuilder.setValidFrom(JMSDate(this.validFrom, this.validFromGmt))
    }
    if(this.validTo != null) {
        seasonalStatusBuilder.setValidTo(JMSDate(this.validTo, this.validToGmt))
    }

    // Account balance
    this.balance?.takeIf { it.value != null }?.let {
        seasonalStatusBuilder.setBalance(Cost(it))
    }

    // With no stored record, state, entry date, local entry time and last mobile update stay unset
    // on the builder.
    dbSeasonalStatus?.let { dbStatus ->
        seasonalStatusBuilder.setLastMobileUpdateDate(dbStatus.lastMobileUpdateDate)
        dbStatus.state?.let {
            seasonalStatusBuilder.setState(it.toSeasonalState())
        }
        dbStatus.entryDateUTC?.let {
            seasonalStatusBuilder.setEntryDate(JMSDate(it, dbStatus.entryDateGMT))
        }
        dbStatus.localEntryTimestamp?.let {
            seasonalStatusBuilder.setLocalEntryDateTime(DateTime(it))
        }
    }

    return seasonalStatusBuilder.build()
}

/**
 * Rebuilds a status from the stored record alone. It reads back what toDBSeasonalStatus writes,
 * but presenceElseWhere is only set when the record's value is not null.
 */
internal fun DBSeasonalStatus.toSeasonalStatus(): SeasonalStatus = SeasonalStatus.Builder()
    .setDbId(this.id)
    .setLastMobileUpdateDate(this.lastMobileUpdateDate)
    .also {

        this.state?.let { state -> it.setState(state.toSeasonalState()) }

        this.entryDateUTC?.let { entryDateUTC -> it.setEntryDate(JMSDate(entryDateUTC, this.entryDateGMT)) }

        this.localEntryTimestamp?.let { entryDateTime -> it.setLocalEntryDateTime(DateTime(entryDateTime)) }

        // A balance needs both value and currency; a record holding only one of them yields no
        // balance.
        if(this.balanceValue != null && this.balanceCurrency != null) {
            it.setBalance(Cost(this.balanceValue, this.balanceCurrency))
        }

        this.validFromUTC?.let { validFromUTC -> it.setValidFrom(JMSDate(validFromUTC, this.validFromGMT)) }

        this.validToUTC?.let { validToUTC -> it.setValidTo(JMSDate(validToUTC, this.validToGMT)) }

        this.presenceElseWhere?.let { elseWhere -> it.setPresenceElseWhere(elseWhere) }

        this.presenceAreaJanusId?.let { presenceAreaId -> it.setPresenceAreaJanusId(presenceAreaId) }
        this.presenceAreaName?.let { presenceAreaName -> it.setPresenceAreaName(presenceAreaName) }
        this.presenceAreaShortName?.let { presenceAreaShortName -> it.setPresenceAreaShortName(presenceAreaShortName) }
        this.presenceParkingInstallationCode?.let { presenceAreaInstallationCode -> it.setPresenceParkingInstallationCode(presenceAreaInstallationCode) }

    }.build()

/**
 * Runs in a fixed order: stored values seed the builder, card binary data is attached, the title
 * state then decides state, entry and presence, and finally the last mobile update is replaced by
 * the title's time.
 */
internal fun BPTitle.toSeasonalStatus(dbSeasonalStatus: DBSeasonalStatus?, seasonalCards: List<SeasonalCard>, parkingInstallationCode: String): SeasonalStatus {

    val seasonalStatusBuilder = SeasonalStatus.Builder()

    // If seasonal status in DB, we start this builder with the stored values
    if(dbSeasonalStatus != null) {
        seasonalStatusBuilder.setDbId(dbSeasonalStatus.id)
            .setLastMobileUpdateDate(dbSeasonalStatus.lastMobileUpdateDate)

        dbSeasonalStatus.state?.let { state ->
            seasonalStatusBuilder.setState(state.toSeasonalState())
        }

        dbSeasonalStatus.entryDateUTC?.let { entryDateUTC ->
            seasonalStatusBuilder.setEntryDate(JMSDate(entryDateUTC, dbSeasonalStatus.entryDateGMT))
        }

        dbSeasonalStatus.localEntryTimestamp?.let { entryDateTime ->
            seasonalStatusBuilder.setLocalEntryDateTime(DateTime(entryDateTime))
        }

        if(dbSeasonalStatus.balanceValue != null && dbSeasonalStatus.balanceCurrency != null) {
            seasonalStatusBuilder.setBalance(Cost(dbSeasonalStatus.balanceValue, dbSeasonalStatus.balanceCurrency))
        }
        dbSeasonalStatus.validFromUTC?.let { validFromUTC ->
            seasonalStatusBuilder.setValidFrom(JMSDate(validFromUTC, dbSeasonalStatus.validFromGMT))
        }
        dbSeasonalStatus.validToUTC?.let { validToUTC ->
            seasonalStatusBuilder.setValidTo(JMSDate(validToUTC, dbSeasonalStatus.validToGMT))
        }
        seasonalStatusBuilder.setPresenceElseWhere(dbSeasonalStatus.presenceElseWhere)
            .setPresenceAreaJanusId(dbSeasonalStatus.presenceAreaJanusId)
            .setPresenceAreaName(dbSeasonalStatus.presenceAreaName)
            .setPresenceAreaShortName(dbSeasonalStatus.presenceAreaShortName)
            .setPresenceParkingInstallationCode(dbSeasonalStatus.presenceParkingInstallationCode)
    } else {
        // Without a stored record, the status starts as NOT_ACTIVE, and the title state below may
        // still change it.
        seasonalStatusBuilder.setState(SeasonalState.NOT_ACTIVE)
    }

    // Attach binary data payload to matching access identifiers, if present
    val bpTitleDate = JMSDate(this.timestamp, this.gmt / 60000)

    // Nothing is attached when binaryData is null or empty. Otherwise, only JUNGLE_PASS cards are
    // searched, and only identifiers equal to the payload id receive the data. This mutates the
    // caller's card objects in place.
    BPTitlePayload(this).let { bpTitlePayload ->
        bpTitlePayload.binaryData?.isNotEmpty()?.let { hasBinaryData ->
            if(hasBinaryData) {
                seasonalCards
                    .filter { seasonalCard -> seasonalCard.mediaType == SeasonalCard.MediaType.JUNGLE_PASS }
                    .forEach { seasonalCard ->
                        seasonalCard.accessIdentifiers.filter { identifier -> identifier.identifier == bpTitlePayload.id }
                            .forEach { identifier ->
                                identifier.setBinaryData(bpTitlePayload.binaryData)
                            }
                    }
            }
        }
    }

    // BPTitle State
    this.state?.let { state ->
        when(state) {
            // An existing stored entry date is kept, so repeated reads of an active title do not
            // move the entry time.
            BPTitle.State.ACTIVE -> {
                if(dbSeasonalStatus?.entryDateUTC == null) {
                    // bpTitleDate converts gmt with gmt / 60000 into the minute offset JMSDate
                    // takes; for example, 3600000 becomes 60.
                    seasonalStatusBuilder.setEntryDate(bpTitleDate)
                    // DateTimeZone.UTC gives the current moment in UTC as the local entry time.
                    seasonalStatusBuilder.setLocalEntryDateTime(DateTime(DateTimeZone.UTC))
                }
                // An active title puts presence at this installation: area id 0, area names
                // cleared, and presence elsewhere set to false.
                seasonalStatusBuilder.setState(BPTitle.State.ACTIVE.toSeasonalState())
                    .setPresenceElseWhere(false)
                    .setPresenceAreaJanusId(0L)
                    .setPresenceAreaName(null)
                    .setPresenceAreaShortName(null)
                    .setPresenceParkingInstallationCode(parkingInstallationCode)
            }
            // PAID maps to the same state as ACTIVE, but the entry and presence values seeded from
            // the record are left as they are.
            BPTitle.State.PAID -> {
                seasonalStatusBuilder.setState(BPTitle.State.ACTIVE.toSeasonalState())
            }
            else -> {
                // Any other state clears entry and presence. This overrides values copied from the
                // record, so an inactive title never keeps a stale entry date.
                seasonalStatusBuilder
                    .setEntryDate(null)
                    .setLocalEntryDateTime(null)
                    .setState(BPTitle.State.NOT_ACTIVE.toSeasonalState())
                    .setPresenceElseWhere(false)
                    .setPresenceAreaJanusId(null)
                    .setPresenceAreaName(null)
                    .setPresenceAreaShortName(null)
                    .setPresenceParkingInstallationCode(null)
            }
        }
    } ?: run {
        // A null title state is treated the same as a non-active one.
        seasonalStatusBuilder
            .setEntryDate(null)
            .setLocalEntryDateTime(null)
            .setState(BPTitle.State.NOT_ACTIVE.toSeasonalState())
            .setPresenceElseWhere(false)
            .setPresenceAreaJanusId(null)
            .setPresenceAreaName(null)
            .setPresenceAreaShortName(null)
            .setPresenceParkingInstallationCode(null)
    }

    // This replaces the stored last mobile update date set earlier, so the result always carries
    // the title's UTC time.
    seasonalStatusBuilder.setLastMobileUpdateDate(bpTitleDate.utcDate)

    return seasonalStatusBuilder.build()
}
