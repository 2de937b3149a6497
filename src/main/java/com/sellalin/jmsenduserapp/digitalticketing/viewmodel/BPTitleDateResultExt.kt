/*
 * Maps each BPTitleDataResult to Android string resource IDs and a
 * DigitalTicketingViewModel.Status for three flows: entry, payment station and exit. Each flow has
 * a description function that holds the full per-result table and ends in a flow-specific fallback
 * ID. The entry and exit message and status functions handle a few results directly. For any other
 * result they call the matching description function and check whether it returned its generic
 * soft-error fallback, so that fallback works as a marker for an unlisted result. The
 * payment-station functions never consult the description table, and all functions are pure with
 * no shared state.
 */
package com.sellalin.jmsenduserapp.digitalticketing.viewmodel

import com.bririno.bluepass.core.BPTitleDataResult
import com.bririno.bluepass.core.BPTitleDataResult.*
import com.sellalin.jmsenduserapp.R

/**
 * Four results get their own message. Any other result is classified through
 * getDescriptionResIdForEntry. For example, STORE_FAILED has its own description, so it gets
 * generic_error. PAYMENT_CANCELED has no entry description, so it falls back to the soft-error
 * description and gets the soft-error message.
 */
internal fun BPTitleDataResult.getMessageResIdForEntry() = when (this) {
    OUT_OF_SERVICE -> R.string.digitalTicketing_message_error_outOfService
    AUTHENTICATION_FAILED -> R.string.digitalTicketing_message_error_authenticationFailed
    LOOPS_NOT_ACTIVE -> R.string.digitalTicketing_message_error_loopsNotActive
    // USERABORTION must stay above the else branch, because its description is listed and would
    // otherwise give generic_error.
    USERABORTION -> R.string.digitalTicketing_message_user_abortion
    else -> when (getDescriptionResIdForEntry()) {
        // This compares against the exact fallback ID of getDescriptionResIdForEntry. Adding a
        // result to that table therefore moves it from the soft-error message to generic_error
        // here, and from SOFT_ERROR to ERROR in getStatusForEntry.
        R.string.digitalTicketing_description_entry_error_genericSoftError -> R.string.digitalTicketing_message_error_genericSoftError
        else -> R.string.generic_error
    }
}

/**
 * Any result not listed falls to the entry soft-error description, and getMessageResIdForEntry and
 * getStatusForEntry treat that ID as the marker for a soft error. Listing a result here therefore
 * also changes its message and status.
 */
internal fun BPTitleDataResult.getDescriptionResIdForEntry() = when (this) {
    STORE_FAILED -> R.string.digitalTicketing_description_entry_error_storeFailed
    BT_CONN_ERROR -> R.string.digitalTicketing_description_entry_error_bluetoothConnection
    BT_EPROTO -> R.string.digitalTicketing_description_entry_error_bluetoothProtocol
    BT_TIMEOUT -> R.string.digitalTicketing_description_entry_error_timeout
    WRONG_PLATE_NUMBER -> R.string.digitalTicketing_description_entry_error_wrongPlateNumber
    ANOTHER_TRANSACTION_IN_PROGRESS -> R.string.digitalTicketing_description_entry_error_anotherTransactionInProgress
    SUBSCRIPTION_NOT_VALID -> R.string.digitalTicketing_description_entry_error_notValidSubscription
    TITLE_VALIDATION_FAILED -> R.string.digitalTicketing_description_entry_error_titleValidationFailed
    // OUT_OF_SERVICE and AUTHENTICATION_FAILED use description IDs without a flow prefix, so the
    // same text appears in all three flows.
    OUT_OF_SERVICE -> R.string.digitalTicketing_description_error_outOfService
    AUTHENTICATION_FAILED -> R.string.digitalTicketing_description_error_authenticationFailed
    // The entry status turns LOOPS_NOT_ACTIVE into CANCELED before this table is consulted. The
    // entry message also handles it directly, so only the description text comes from here.
    LOOPS_NOT_ACTIVE -> R.string.digitalTicketing_description_entry_error_loopsNotActive
    // Because USERABORTION has an entry description, getStatusForEntry gives it ERROR rather than
    // SOFT_ERROR or CANCELED.
    USERABORTION -> R.string.digitalTicketing_description_user_abortion
    // From here to the end of the table, the 22 results and their shared IDs match the tails of
    // the payment-station and exit description tables, in the same order.
    COSTS_EXCEED_MAXIMUM_VALUE -> R.string.digitalTicketing_description_error_costsExceedMaximumValue
    CHECKSUM_ERROR_KP_TRACE -> R.string.digitalTicketing_description_error_checksumErrorKpTrace
    CHECKSUM_ERROR_KP_TRACE_DP_TRACE -> R.string.digitalTicketing_description_error_checksumErrorKpTraceDpTrace
    NO_KP_TICKETS_ALLOWED -> R.string.digitalTicketing_description_error_noKpTicketsAllowed
    CARD_REJECTED_OF_SPM -> R.string.digitalTicketing_description_error_cardRejectedOfSpm
    CARD_NOT_EXIST_IN_SPM_ADMIN -> R.string.digitalTicketing_description_error_cardNotExistInSpmAdmin
    CONTACT_OPERATOR -> R.string.digitalTicketing_description_error_contactOperator
    ANTIPASSBACK -> R.string.digitalTicketing_description_error_antipassback
    ENTRY_OUTSIDE_ALLOWED_PERIOD -> R.string.digitalTicketing_description_error_entryOutsideAllowedPeriod
    PARKING_FULL -> R.string.digitalTicketing_description_error_parkingFull
    POOL_GROUP_FULL -> R.string.digitalTicketing_description_error_poolGroupFull
    SECTOR_ENTRANCE_DENIED -> R.string.digitalTicketing_description_error_sectorEntranceDenied
    SECTOR_PARKTIME_VIOLATION -> R.string.digitalTicketing_description_error_sectorParktimeViolation
    SECTOR_ADB_VIOLATION -> R.string.digitalTicketing_description_error_sectorAdbViolation
    STATION_NOT_ALLOWED -> R.string.digitalTicketing_description_error_stationNotAllowed
    SECTOR_COUNTER_REACHED -> R.string.digitalTicketing_description_error_sectorCounterReached
    STATION_COUNTER_LIMIT_REACHED -> R.string.digitalTicketing_description_error_stationCounterLimitReached
    NO_MORE_ENTRIES -> R.string.digitalTicketing_description_error_noMoreEntries
    NO_MORE_TIME -> R.string.digitalTicketing_description_error_noMoreTime
    VVC_ACCOUNT_BALANCE_TO_LOW -> R.string.digitalTicketing_description_error_vvcAccountBalanceToLow
    TICKET_FRAUD -> R.string.digitalTicketing_description_error_ticketFraud
    ALARM_TICKET_FRAUD -> R.string.digitalTicketing_description_error_alarmTicketFraud
    else -> R.string.digitalTicketing_description_entry_error_genericSoftError
}

/**
 * Unlike entry and exit, there is no soft-error check here. Every result not listed, including one
 * with its own payment description such as BLACK_LISTED, gets generic_error.
 */
internal fun BPTitleDataResult.getMessageResIdForPaymentStation() = when (this) {
    OUT_OF_SERVICE -> R.string.digitalTicketing_message_error_outOfService
    AUTHENTICATION_FAILED -> R.string.digitalTicketing_message_error_authenticationFailed
    // This matches getStatusForPaymentStation, which reports PAYMENT_CANCELED as CANCELED.
    PAYMENT_CANCELED -> R.string.generic_canceled
    USERABORTION -> R.string.digitalTicketing_message_user_abortion
    else -> R.string.generic_error
}

/**
 * The fallback pay_error_generic is not compared anywhere in this file. Listing or removing a
 * result here changes only its description text, not its message or status.
 */
internal fun BPTitleDataResult.getDescriptionResIdForPaymentStation() = when (this) {
    STORE_FAILED -> R.string.digitalTicketing_description_pay_error_storeFailed
    BT_CONN_ERROR -> R.string.digitalTicketing_description_pay_error_bluetoothConnection
    BT_EPROTO -> R.string.digitalTicketing_description_pay_error_bluetoothProtocol
    BT_TIMEOUT -> R.string.digitalTicketing_description_pay_error_timeout
    // ALREADY_USED, BLACK_LISTED, NOT_VALID, ALARM_TICKET, PLANT_CODE_MISMATCH and
    // TITLE_FORMAT_ERROR have payment and exit descriptions but no entry description, so on entry
    // they count as soft errors.
    ALREADY_USED -> R.string.digitalTicketing_description_pay_error_alreadyUsed
    BLACK_LISTED -> R.string.digitalTicketing_description_pay_error_blackListed
    NOT_VALID -> R.string.digitalTicketing_description_pay_error_notValid
    ALARM_TICKET -> R.string.digitalTicketing_description_pay_error_alarmTicket
    PAYMENT_CANCELED -> R.string.digitalTicketing_description_pay_error_paymentCanceled
    PLANT_CODE_MISMATCH -> R.string.digitalTicketing_description_pay_error_plantCodeMismatch
    TITLE_FORMAT_ERROR -> R.string.digitalTicketing_description_pay_error_titleFormatError
    SUBSCRIPTION_NOT_VALID -> R.string.digitalTicketing_description_pay_error_notValidSubscription
    // These three IDs are the same ones the entry and exit tables use for these results.
    OUT_OF_SERVICE -> R.string.digitalTicketing_description_error_outOfService
    AUTHENTICATION_FAILED -> R.string.digitalTicketing_description_error_authenticationFailed
    USERABORTION -> R.string.digitalTicketing_description_user_abortion
    // The shared block of 22 results starts here, identical to the entry and exit tables.
    COSTS_EXCEED_MAXIMUM_VALUE -> R.string.digitalTicketing_description_error_costsExceedMaximumValue
    CHECKSUM_ERROR_KP_TRACE -> R.string.digitalTicketing_description_error_checksumErrorKpTrace
    CHECKSUM_ERROR_KP_TRACE_DP_TRACE -> R.string.digitalTicketing_description_error_checksumErrorKpTraceDpTrace
    NO_KP_TICKETS_ALLOWED -> R.string.digitalTicketing_description_error_noKpTicketsAllowed
    CARD_REJECTED_OF_SPM -> R.string.digitalTicketing_description_error_cardRejectedOfSpm
    CARD_NOT_EXIST_IN_SPM_ADMIN -> R.string.digitalTicketing_description_error_cardNotExistInSpmAdmin
    CONTACT_OPERATOR -> R.string.digitalTicketing_description_error_contactOperator
    ANTIPASSBACK -> R.string.digitalTicketing_description_error_antipassback
    ENTRY_OUTSIDE_ALLOWED_PERIOD -> R.string.digitalTicketing_description_error_entryOutsideAllowedPeriod
    PARKING_FULL -> R.string.digitalTicketing_description_error_parkingFull
    POOL_GROUP_FULL -> R.string.digitalTicketing_description_error_poolGroupFull
    SECTOR_ENTRANCE_DENIED -> R.string.digitalTicketing_description_error_sectorEntranceDenied
    SECTOR_PARKTIME_VIOLATION -> R.string.digitalTicketing_description_error_sectorParktimeViolation
    SECTOR_ADB_VIOLATION -> R.string.digitalTicketing_description_error_sectorAdbViolation
    STATION_NOT_ALLOWED -> R.string.digitalTicketing_description_error_stationNotAllowed
    SECTOR_COUNTER_REACHED -> R.string.digitalTicketing_description_error_sectorCounterReached
    STATION_COUNTER_LIMIT_REACHED -> R.string.digitalTicketing_description_error_stationCounterLimitReached
    NO_MORE_ENTRIES -> R.string.digitalTicketing_description_error_noMoreEntries
    NO_MORE_TIME -> R.string.digitalTicketing_description_error_noMoreTime
    VVC_ACCOUNT_BALANCE_TO_LOW -> R.string.digitalTicketing_description_error_vvcAccountBalanceToLow
    TICKET_FRAUD -> R.string.digitalTicketing_description_error_ticketFraud
    ALARM_TICKET_FRAUD -> R.string.digitalTicketing_description_error_alarmTicketFraud
    else -> R.string.digitalTicketing_description_pay_error_generic
}

/**
 * This table lists more results than the entry one. It adds exit-only cases such as
 * DIFFERENCE_TO_BE_PAID, NOT_PAID and WRONG_GATE. Its fallback, the exit soft-error ID, is the
 * marker that getMessageResIdForExit and getStatusForExit test for.
 */
internal fun BPTitleDataResult.getDescriptionResIdForExit() = when (this) {
    STORE_FAILED -> R.string.digitalTicketing_description_exit_error_storeFailed
    BT_CONN_ERROR -> R.string.digitalTicketing_description_exit_error_bluetoothConnection
    BT_EPROTO -> R.string.digitalTicketing_description_exit_error_bluetoothProtocol
    BT_TIMEOUT -> R.string.digitalTicketing_description_exit_error_timeout
    DIFFERENCE_TO_BE_PAID -> R.string.digitalTicketing_description_exit_error_differenceToBePaid
    ALREADY_USED -> R.string.digitalTicketing_description_exit_error_alreadyUsed
    BLACK_LISTED -> R.string.digitalTicketing_description_exit_error_blackListed
    NOT_PAID -> R.string.digitalTicketing_description_exit_error_notPaid
    WRONG_GATE -> R.string.digitalTicketing_description_exit_error_wrongGate
    NOT_VALID -> R.string.digitalTicketing_description_exit_error_notValid
    ALARM_TICKET -> R.string.digitalTicketing_description_exit_error_alarmTicket
    WRONG_PLATE_NUMBER -> R.string.digitalTicketing_description_exit_error_wrongPlateNumber
    PLANT_CODE_MISMATCH -> R.string.digitalTicketing_description_exit_error_plantCodeMismatch
    TITLE_FORMAT_ERROR -> R.string.digitalTicketing_description_exit_error_titleFormatError
    ANOTHER_TRANSACTION_IN_PROGRESS -> R.string.digitalTicketing_description_exit_error_anotherTransactionInProgress
    SUBSCRIPTION_NOT_VALID -> R.string.digitalTicketing_description_exit_error_notValidSubscription
    OUT_OF_SERVICE -> R.string.digitalTicketing_description_error_outOfService
    AUTHENTICATION_FAILED -> R.string.digitalTicketing_description_error_authenticationFailed
    // The exit flow reuses the payment-station description for a cancelled payment rather than an
    // exit-specific one.
    PAYMENT_CANCELED -> R.string.digitalTicketing_description_pay_error_paymentCanceled
    // LOOPS_NOT_ACTIVE has its own exit text, but both the exit message and exit status handle it
    // before reaching this table.
    LOOPS_NOT_ACTIVE -> R.string.digitalTicketing_description_exit_error_loopsNotActive
    USERABORTION -> R.string.digitalTicketing_description_user_abortion
    // Shared block of 22 results, identical to the entry and payment-station tables.
    COSTS_EXCEED_MAXIMUM_VALUE -> R.string.digitalTicketing_description_error_costsExceedMaximumValue
    CHECKSUM_ERROR_KP_TRACE -> R.string.digitalTicketing_description_error_checksumErrorKpTrace
    CHECKSUM_ERROR_KP_TRACE_DP_TRACE -> R.string.digitalTicketing_description_error_checksumErrorKpTraceDpTrace
    NO_KP_TICKETS_ALLOWED -> R.string.digitalTicketing_description_error_noKpTicketsAllowed
    CARD_REJECTED_OF_SPM -> R.string.digitalTicketing_description_error_cardRejectedOfSpm
    CARD_NOT_EXIST_IN_SPM_ADMIN -> R.string.digitalTicketing_description_error_cardNotExistInSpmAdmin
    CONTACT_OPERATOR -> R.string.digitalTicketing_description_error_contactOperator
    ANTIPASSBACK -> R.string.digitalTicketing_description_error_antipassback
    ENTRY_OUTSIDE_ALLOWED_PERIOD -> R.string.digitalTicketing_description_error_entryOutsideAllowedPeriod
    PARKING_FULL -> R.string.digitalTicketing_description_error_parkingFull
    POOL_GROUP_FULL -> R.string.digitalTicketing_description_error_poolGroupFull
    SECTOR_ENTRANCE_DENIED -> R.string.digitalTicketing_description_error_sectorEntranceDenied
    SECTOR_PARKTIME_VIOLATION -> R.string.digitalTicketing_description_error_sectorParktimeViolation
    SECTOR_ADB_VIOLATION -> R.string.digitalTicketing_description_error_sectorAdbViolation
    STATION_NOT_ALLOWED -> R.string.digitalTicketing_description_error_stationNotAllowed
    SECTOR_COUNTER_REACHED -> R.string.digitalTicketing_description_error_sectorCounterReached
    STATION_COUNTER_LIMIT_REACHED -> R.string.digitalTicketing_description_error_stationCounterLimitReached
    NO_MORE_ENTRIES -> R.string.digitalTicketing_description_error_noMoreEntries
    NO_MORE_TIME -> R.string.digitalTicketing_description_error_noMoreTime
    VVC_ACCOUNT_BALANCE_TO_LOW -> R.string.digitalTicketing_description_error_vvcAccountBalanceToLow
    TICKET_FRAUD -> R.string.digitalTicketing_description_error_ticketFraud
    ALARM_TICKET_FRAUD -> R.string.digitalTicketing_description_error_alarmTicketFraud
    else -> R.string.digitalTicketing_description_exit_error_genericSoftError
}

/**
 * This follows the pattern of getMessageResIdForEntry and adds PAYMENT_CANCELED, which maps to
 * generic_canceled. For example, NOT_PAID has an exit description, so it gets generic_error. A
 * result missing from the exit table gets the soft-error message.
 */
internal fun BPTitleDataResult.getMessageResIdForExit() = when (this) {
    OUT_OF_SERVICE -> R.string.digitalTicketing_message_error_outOfService
    AUTHENTICATION_FAILED -> R.string.digitalTicketing_message_error_authenticationFailed
    PAYMENT_CANCELED -> R.string.generic_canceled
    LOOPS_NOT_ACTIVE -> R.string.digitalTicketing_message_error_loopsNotActive
    USERABORTION -> R.string.digitalTicketing_message_user_abortion
    else -> when (getDescriptionResIdForExit()) {
        // Comparing with the exact exit fallback ID keeps this in step with getStatusForExit. Any
        // result added to the exit description table leaves the soft-error message.
        R.string.digitalTicketing_description_exit_error_genericSoftError -> R.string.digitalTicketing_message_error_genericSoftError
        else -> R.string.generic_error
    }
}

/**
 * PAYMENT_CANCELED and LOOPS_NOT_ACTIVE are reported as CANCELED before any description lookup.
 * For other results, BT_TIMEOUT has an entry description and so yields ERROR. ALREADY_USED has
 * none and falls back to the soft-error ID, yielding SOFT_ERROR.
 */
internal fun BPTitleDataResult.getStatusForEntry() = when (this) {
    PAYMENT_CANCELED -> DigitalTicketingViewModel.Status.CANCELED
    LOOPS_NOT_ACTIVE -> DigitalTicketingViewModel.Status.CANCELED
    else -> when (getDescriptionResIdForEntry()) {
        // The equality test against the entry fallback ID is what separates SOFT_ERROR from ERROR.
        // It relies on no listed result sharing that ID.
        R.string.digitalTicketing_description_entry_error_genericSoftError -> DigitalTicketingViewModel.Status.SOFT_ERROR
        else -> DigitalTicketingViewModel.Status.ERROR
    }
}

/**
 * This function never returns SOFT_ERROR. Only these three results become CANCELED, and every
 * other result, listed in the payment description table or not, becomes ERROR.
 */
internal fun BPTitleDataResult.getStatusForPaymentStation() = when (this) {
    PAYMENT_CANCELED -> DigitalTicketingViewModel.Status.CANCELED
    LOOPS_NOT_ACTIVE -> DigitalTicketingViewModel.Status.CANCELED
    // USERABORTION is CANCELED only in this flow. The entry and exit status functions route it
    // through their description tables, where it is listed, so there it becomes ERROR.
    USERABORTION -> DigitalTicketingViewModel.Status.CANCELED
    else -> DigitalTicketingViewModel.Status.ERROR
}

/**
 * The exit table lists PAYMENT_CANCELED, but it is checked here first, so it still yields
 * CANCELED. As on entry, a result missing from the exit description table yields SOFT_ERROR and a
 * listed one yields ERROR.
 */
internal fun BPTitleDataResult.getStatusForExit() = when (this) {
    PAYMENT_CANCELED -> DigitalTicketingViewModel.Status.CANCELED
    LOOPS_NOT_ACTIVE -> DigitalTicketingViewModel.Status.CANCELED
    else -> when (getDescriptionResIdForExit()) {
        // This relies on the exit fallback ID being used by no listed result, as
        // getMessageResIdForExit also does.
        R.string.digitalTicketing_description_exit_error_genericSoftError -> DigitalTicketingViewModel.Status.SOFT_ERROR
        else -> DigitalTicketingViewModel.Status.ERROR
    }
}
