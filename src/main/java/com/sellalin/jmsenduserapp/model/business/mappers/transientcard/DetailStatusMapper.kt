/*
 * Converts ticket detail states between three enums: from the SDK's TicketDetailStateDTO into the
 * business DetailStatus, and between DetailStatus and the database DBDetailStatus in both
 * directions. Every branch pairs constants of the same name, except that the SDK's PAYED becomes
 * PAID. None of the when expressions has an else branch, so each must cover every constant of its
 * source enum; adding a constant there makes the compiler reject the matching mapping until a
 * branch is added.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.transientcard

import com.sellalin.dataaccess.model.DBDetailStatus
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.transientcard.DetailStatus
import com.brivemex.sdk.api.services.parking.response.transientcard.TicketDetailStateDTO

/**
 * Combined with DBDetailStatus.toDetailStatus below, this round-trips each of the thirteen
 * DetailStatus constants unchanged, for example PAID becomes DBDetailStatus.PAID and then PAID
 * again.
 */
@Throws(InvalidEnumValue::class)
fun DetailStatus.toDBDetailStatus(): DBDetailStatus =
        when (this) {
            DetailStatus.ENTERED -> DBDetailStatus.ENTERED
            DetailStatus.EXITED -> DBDetailStatus.EXITED
            DetailStatus.ISSUED -> DBDetailStatus.ISSUED
            DetailStatus.FORCEDLY_ENTERED -> DBDetailStatus.FORCEDLY_ENTERED
            DetailStatus.VALIDATED -> DBDetailStatus.VALIDATED
            DetailStatus.NOT_ENTERED -> DBDetailStatus.NOT_ENTERED
            DetailStatus.NOT_EXITED -> DBDetailStatus.NOT_EXITED
            DetailStatus.DETECTED_BY_SYSTEM -> DBDetailStatus.DETECTED_BY_SYSTEM
            DetailStatus.PAID -> DBDetailStatus.PAID
            DetailStatus.FORCEDLY_EXITED -> DBDetailStatus.FORCEDLY_EXITED
            DetailStatus.DISPOSED_BY_APP -> DBDetailStatus.DISPOSED_BY_APP
            DetailStatus.EDITED -> DBDetailStatus.EDITED
            DetailStatus.DELETED -> DBDetailStatus.DELETED
        }


/**
 * This is the exact inverse of toDBDetailStatus: each DBDetailStatus constant yields the
 * DetailStatus of the same name.
 */
@Throws(InvalidEnumValue::class)
fun DBDetailStatus.toDetailStatus(): DetailStatus =
        when (this) {
            DBDetailStatus.ENTERED -> DetailStatus.ENTERED
            DBDetailStatus.EXITED -> DetailStatus.EXITED
            DBDetailStatus.ISSUED -> DetailStatus.ISSUED
            DBDetailStatus.FORCEDLY_ENTERED -> DetailStatus.FORCEDLY_ENTERED
            DBDetailStatus.VALIDATED -> DetailStatus.VALIDATED
            DBDetailStatus.NOT_ENTERED -> DetailStatus.NOT_ENTERED
            DBDetailStatus.NOT_EXITED -> DetailStatus.NOT_EXITED
            DBDetailStatus.DETECTED_BY_SYSTEM -> DetailStatus.DETECTED_BY_SYSTEM
            DBDetailStatus.PAID -> DetailStatus.PAID
            DBDetailStatus.FORCEDLY_EXITED -> DetailStatus.FORCEDLY_EXITED
            DBDetailStatus.DISPOSED_BY_APP -> DetailStatus.DISPOSED_BY_APP
            DBDetailStatus.EDITED -> DetailStatus.EDITED
            DBDetailStatus.DELETED -> DetailStatus.DELETED
        }


/**
 * Maps a state received from the SDK into the business enum. This file has no mapping in the
 * opposite direction, back to TicketDetailStateDTO.
 */
@Throws(InvalidEnumValue::class)
fun TicketDetailStateDTO.toDetailStatus(): DetailStatus =
        when (this) {
            TicketDetailStateDTO.ENTERED -> DetailStatus.ENTERED
            TicketDetailStateDTO.EXITED -> DetailStatus.EXITED
            TicketDetailStateDTO.ISSUED -> DetailStatus.ISSUED
            TicketDetailStateDTO.FORCEDLY_ENTERED -> DetailStatus.FORCEDLY_ENTERED
            TicketDetailStateDTO.VALIDATED -> DetailStatus.VALIDATED
            TicketDetailStateDTO.NOT_ENTERED -> DetailStatus.NOT_ENTERED
            TicketDetailStateDTO.NOT_EXITED -> DetailStatus.NOT_EXITED
            TicketDetailStateDTO.DETECTED_BY_SYSTEM -> DetailStatus.DETECTED_BY_SYSTEM
            // This is the one branch whose names differ. The SDK spells the state PAYED, while the
            // business and database enums use PAID. A DTO PAYED state passed on through
            // toDBDetailStatus is therefore stored as DBDetailStatus.PAID.
            TicketDetailStateDTO.PAYED -> DetailStatus.PAID
            TicketDetailStateDTO.FORCEDLY_EXITED -> DetailStatus.FORCEDLY_EXITED
            TicketDetailStateDTO.DISPOSED_BY_APP -> DetailStatus.DISPOSED_BY_APP
            TicketDetailStateDTO.EDITED -> DetailStatus.EDITED
            TicketDetailStateDTO.DELETED -> DetailStatus.DELETED
        }
