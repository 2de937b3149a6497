/*
 * Converts a transient card's status between the domain Status enum, the database DBStatus, the
 * BPTitle.State enum and the API StateDTO. Status sits in the middle, and every mapping is an
 * exhaustive when with no else branch. Adding a value to one of these enums therefore fails to
 * compile until each affected mapping handles it.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.transientcard

import com.bririno.bluepass.core.BPTitle
import com.sellalin.dataaccess.model.DBStatus
import com.sellalin.jmsenduserapp.model.business.transientcard.Status
import com.brivemex.sdk.api.services.parking.response.transientcard.StateDTO

fun Status.toDBStatus(): DBStatus = when (this) {
    Status.NOT_ACTIVE -> DBStatus.NOT_ACTIVE
    Status.ACTIVE -> DBStatus.ACTIVE
    Status.PAID -> DBStatus.PAID
    Status.DISPOSED -> DBStatus.DISPOSED
    Status.CONSUMED -> DBStatus.CONSUMED
    Status.LOCALLY_DISPOSED_BY_APP -> DBStatus.LOCALLY_DISPOSED_BY_APP
    Status.DISPOSED_BY_APP -> DBStatus.DISPOSED_BY_APP
}

/**
 * This mapping loses detail: both app-disposal states become DISPOSED. A round trip through
 * BPTitle.State turns LOCALLY_DISPOSED_BY_APP into plain DISPOSED.
 */
fun Status.toBPTitleState(): BPTitle.State = when (this) {
    Status.NOT_ACTIVE -> BPTitle.State.NOT_ACTIVE
    Status.ACTIVE -> BPTitle.State.ACTIVE
    Status.PAID -> BPTitle.State.PAID
    Status.DISPOSED -> BPTitle.State.DISPOSED
    Status.CONSUMED -> BPTitle.State.CONSUMED
    Status.LOCALLY_DISPOSED_BY_APP -> BPTitle.State.DISPOSED
    Status.DISPOSED_BY_APP -> BPTitle.State.DISPOSED
}

/**
 * This is the exact inverse of toDBStatus, so every Status value survives a database round trip.
 */
fun DBStatus.toStatus(): Status = when (this) {
    DBStatus.NOT_ACTIVE -> Status.NOT_ACTIVE
    DBStatus.ACTIVE -> Status.ACTIVE
    DBStatus.PAID -> Status.PAID
    DBStatus.DISPOSED -> Status.DISPOSED
    DBStatus.CONSUMED -> Status.CONSUMED
    DBStatus.LOCALLY_DISPOSED_BY_APP -> Status.LOCALLY_DISPOSED_BY_APP
    DBStatus.DISPOSED_BY_APP -> Status.DISPOSED_BY_APP
}

/**
 * No StateDTO value maps to LOCALLY_DISPOSED_BY_APP, so that status can only arise locally.
 */
fun StateDTO.toStatus(): Status = when (this) {
    StateDTO.NOT_ACTIVE -> Status.NOT_ACTIVE
    StateDTO.ACTIVE -> Status.ACTIVE
    StateDTO.PAID -> Status.PAID
    StateDTO.DISPOSED -> Status.DISPOSED
    StateDTO.CONSUMED -> Status.CONSUMED
    StateDTO.DISPOSED_BY_APP -> Status.DISPOSED_BY_APP
}

/**
 * None of these branches gives either app-disposal status.
 */
fun BPTitle.State.toStatus(): Status = when (this) {
    BPTitle.State.NOT_ACTIVE -> Status.NOT_ACTIVE
    BPTitle.State.ACTIVE -> Status.ACTIVE
    BPTitle.State.PAID -> Status.PAID
    BPTitle.State.CONSUMED -> Status.CONSUMED
    BPTitle.State.DISPOSED -> Status.DISPOSED
}
