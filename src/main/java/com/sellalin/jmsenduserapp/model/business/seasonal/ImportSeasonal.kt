/*
 * Holds the result of importing seasonal contracts for an email and parking: a status, an optional
 * message and two lists of contract identifiers. importCase reduces the status and message pair to
 * one of three outcome kinds.
 */
package com.sellalin.jmsenduserapp.model.business.seasonal

data class ImportSeasonal(
    val email: String? = null,

    val jwParkingId: String? = null,

    val status: SeasonalStatus? = null,

    val message: SeasonalMessage? = null,

    val importedContracts: List<String> = emptyList(),

    val alreadyImportedContracts: List<String> = emptyList()
){
    enum class SeasonalStatus{
        ERROR,
        OK
    }

    enum class SeasonalMessage{
        PARKING_NOT_REACHABLE,
        SERVER_ERROR,
        VERIFY_EMAIL,
        IMPORTED_BY_ANOTHER_USER,
        COMMAND_NOT_SUPPORTED,
        NOT_AVAILABLE,
        EMAIL_ALREADY_USED,
        NOT_NEW_SEASONAL,
        ERROR_ON_CONVERTING_CONTRACT
    }

    /**
     * Recomputed on every read. For example, status OK with a null message gives SUCCESS_IMPORT,
     * and status ERROR with SERVER_ERROR gives IMPORT_WITH_ERRORS.
     */
    val importCase: ImportSeasonalCase
        get() = if (status == SeasonalStatus.OK){
            // An OK status that carries NOT_NEW_SEASONAL becomes a warning, not a plain success.
            if (message == SeasonalMessage.NOT_NEW_SEASONAL){
                ImportSeasonalCase.IMPORT_WITH_WARNINGS
            }else{
                ImportSeasonalCase.SUCCESS_IMPORT
            }

        }else {
            // Reached for ERROR and also for a null status.
            when(message){
                SeasonalMessage.PARKING_NOT_REACHABLE, SeasonalMessage.SERVER_ERROR -> ImportSeasonalCase.IMPORT_WITH_ERRORS
                SeasonalMessage.VERIFY_EMAIL,
                SeasonalMessage.IMPORTED_BY_ANOTHER_USER,
                SeasonalMessage.NOT_AVAILABLE,
                SeasonalMessage.EMAIL_ALREADY_USED,
                SeasonalMessage.NOT_NEW_SEASONAL,
                -> ImportSeasonalCase.IMPORT_WITH_WARNINGS
                SeasonalMessage.COMMAND_NOT_SUPPORTED,
                SeasonalMessage.ERROR_ON_CONVERTING_CONTRACT,
                -> ImportSeasonalCase.IMPORT_WITH_ERRORS
                else -> ImportSeasonalCase.IMPORT_WITH_ERRORS
            }
        }

    enum class ImportSeasonalCase {
        SUCCESS_IMPORT,
        IMPORT_WITH_WARNINGS,
        IMPORT_WITH_ERRORS
    }
}
