/*
 * Keeps guest cards (no user id) and the given user's cards, and optionally drops NOT_USABLE ones.
 */
package com.sellalin.jmsenduserapp.utils

import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.model.user.User

/**
 * JvmOverloads gives Java callers a one-argument form with filterNotUsable set to false.
 */
@JvmOverloads
fun List<DBTransientCard>.filterForUser(
		user: User?,
		filterNotUsable: Boolean = false
                                             ) : List<DBTransientCard>
{
	return filter {
		val isAGuestTransient = it.userId == null
		// A NOT_USABLE card is dropped only when filterNotUsable is true.
		val transientCardIsUsable = !(it.syncStatus == DBTransientCard.SyncStatus.NOT_USABLE && filterNotUsable)
		// With a null user, only guest cards pass.
		val transientCardBelongsToTheCurrentUser = it.userId != null && user != null && it.userId == user.userId
		transientCardIsUsable && (isAGuestTransient || transientCardBelongsToTheCurrentUser)
	}
}
