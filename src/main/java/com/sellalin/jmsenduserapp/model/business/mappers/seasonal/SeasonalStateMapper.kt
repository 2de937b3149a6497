/*
 * Translates SeasonalState to and from BPTitle.State and DBSeasonalStatus.DBSeasonalState using
 * when expressions whose else branch throws InvalidEnumValue. The DB mapping pairs same-named
 * values one-to-one. The BPTitle mapping merges values in both directions, so a round trip through
 * BPTitle can change the state.
 */
package com.sellalin.jmsenduserapp.model.business.mappers.seasonal

import com.bririno.bluepass.core.BPTitle
import com.sellalin.dataaccess.model.DBSeasonalStatus
import com.sellalin.jmsenduserapp.model.business.mappers.InvalidEnumValue
import com.sellalin.jmsenduserapp.model.business.seasonal.SeasonalState

/**
 * PENDING and NOT_ACTIVE both collapse to NOT_ACTIVE. For example, PENDING becomes NOT_ACTIVE
 * here, and toSeasonalState turns that back into NOT_ACTIVE, so the pending state is lost.
 */
fun SeasonalState.toBPTitleState() = when (this) {
    SeasonalState.PENDING,
    SeasonalState.NOT_ACTIVE -> BPTitle.State.NOT_ACTIVE
    SeasonalState.ACTIVE -> BPTitle.State.ACTIVE
    SeasonalState.DISPOSED -> BPTitle.State.DISPOSED
    else -> throw InvalidEnumValue("unknown enum type: $name")
}

/**
 * Gives the same pairs as toDBSeasonalState.
 */
fun SeasonalState.toDBStatus() =
    when (this) {
        SeasonalState.PENDING -> DBSeasonalStatus.DBSeasonalState.PENDING
        SeasonalState.NOT_ACTIVE -> DBSeasonalStatus.DBSeasonalState.NOT_ACTIVE
        SeasonalState.ACTIVE -> DBSeasonalStatus.DBSeasonalState.ACTIVE
        SeasonalState.DISPOSED -> DBSeasonalStatus.DBSeasonalState.DISPOSED
        else -> throw InvalidEnumValue("unknown enum type: $name")
    }

/**
 * Inverse of toDBStatus: each of the four DB states maps back to the same-named SeasonalState.
 */
@Throws(InvalidEnumValue::class)
fun DBSeasonalStatus.DBSeasonalState.toSeasonalState() = when (this) {
    DBSeasonalStatus.DBSeasonalState.PENDING -> SeasonalState.PENDING
    DBSeasonalStatus.DBSeasonalState.NOT_ACTIVE -> SeasonalState.NOT_ACTIVE
    DBSeasonalStatus.DBSeasonalState.ACTIVE -> SeasonalState.ACTIVE
    DBSeasonalStatus.DBSeasonalState.DISPOSED -> SeasonalState.DISPOSED
    else -> throw InvalidEnumValue("Is impossible convert $name")
}

/**
 * PAID joins ACTIVE and CONSUMED joins NOT_ACTIVE; any other BPTitle.State throws. For example,
 * PAID becomes ACTIVE, and toBPTitleState returns ACTIVE, so PAID is not restored.
 */
@Throws(InvalidEnumValue::class)
fun BPTitle.State.toSeasonalState() = when (this) {
    BPTitle.State.NOT_ACTIVE -> SeasonalState.NOT_ACTIVE
    BPTitle.State.ACTIVE -> SeasonalState.ACTIVE
    BPTitle.State.PAID -> SeasonalState.ACTIVE
    BPTitle.State.DISPOSED -> SeasonalState.DISPOSED
    BPTitle.State.CONSUMED -> SeasonalState.NOT_ACTIVE
    else -> throw InvalidEnumValue("Is impossible convert $name")
}

/**
 * Same pairs as toDBStatus, listed in a different order.
 */
fun SeasonalState.toDBSeasonalState() = when (this) {
    SeasonalState.NOT_ACTIVE -> DBSeasonalStatus.DBSeasonalState.NOT_ACTIVE
    SeasonalState.ACTIVE -> DBSeasonalStatus.DBSeasonalState.ACTIVE
    SeasonalState.PENDING -> DBSeasonalStatus.DBSeasonalState.PENDING
    SeasonalState.DISPOSED -> DBSeasonalStatus.DBSeasonalState.DISPOSED
    else -> throw InvalidEnumValue("Is impossible convert $name")
}
