/*
 * Maps an import-seasonal server response into the business ImportSeasonal. The SDK status and
 * message enums are translated one to one, and null contract lists become empty ones. The message
 * is derived rather than copied: a successful import with no newly imported contracts is reported
 * as NOT_NEW_SEASONAL, whatever message the server sent.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.sellalin.jmsenduserapp.model.business.seasonal.ImportSeasonal
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalDTO
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalDTO.SeasonalMessage
import com.brivemex.sdk.api.services.parking.response.seasonal.ImportSeasonalDTO.SeasonalStatus

fun ImportSeasonalDTO.toImportSeasonal(): ImportSeasonal {
    return ImportSeasonal(
            email = email,
            jwParkingId = jwParkingId,
            status = status?.toStatus(),
            message = getSeasonalMessage(message, status, importedContracts ?: emptyList()),
            alreadyImportedContracts = alreadyImportedContracts ?: emptyList(),
            importedContracts = importedContracts ?: emptyList()
    )
}

/**
 * Example: status OK with no imported contracts (null already became an empty list at the call
 * site) gives NOT_NEW_SEASONAL. Status OK with one contract, or status ERROR, gives the mapped
 * server message, or null when none was sent.
 */
private fun getSeasonalMessage(seasonalMessage: SeasonalMessage?, status: SeasonalStatus, importedContracts: List<String>) =
        if (status == SeasonalStatus.OK && importedContracts.isEmpty()) {
            ImportSeasonal.SeasonalMessage.NOT_NEW_SEASONAL
        } else {
            seasonalMessage?.toMessage()
        }

private fun SeasonalStatus.toStatus(): ImportSeasonal.SeasonalStatus {
    // This when is used as an expression, so it must cover every SDK status value; a new SDK value
    // stops compilation until it is mapped here.
    return when (this) {
        SeasonalStatus.ERROR -> ImportSeasonal.SeasonalStatus.ERROR
        SeasonalStatus.OK -> ImportSeasonal.SeasonalStatus.OK
    }
}

private fun SeasonalMessage.toMessage(): ImportSeasonal.SeasonalMessage {
    // Maps the eight SDK messages by name. NOT_NEW_SEASONAL has no SDK counterpart and in this
    // file comes only from getSeasonalMessage.
    return when (this) {
        SeasonalMessage.PARKING_NOT_REACHABLE -> ImportSeasonal.SeasonalMessage.PARKING_NOT_REACHABLE
        SeasonalMessage.SERVER_ERROR -> ImportSeasonal.SeasonalMessage.SERVER_ERROR
        SeasonalMessage.VERIFY_EMAIL -> ImportSeasonal.SeasonalMessage.VERIFY_EMAIL
        SeasonalMessage.IMPORTED_BY_ANOTHER_USER -> ImportSeasonal.SeasonalMessage.IMPORTED_BY_ANOTHER_USER
        SeasonalMessage.COMMAND_NOT_SUPPORTED -> ImportSeasonal.SeasonalMessage.COMMAND_NOT_SUPPORTED
        SeasonalMessage.NOT_AVAILABLE -> ImportSeasonal.SeasonalMessage.NOT_AVAILABLE
        SeasonalMessage.EMAIL_ALREADY_USED -> ImportSeasonal.SeasonalMessage.EMAIL_ALREADY_USED
        SeasonalMessage.ERROR_ON_CONVERTING_CONTRACT -> ImportSeasonal.SeasonalMessage.ERROR_ON_CONVERTING_CONTRACT
    }
}
