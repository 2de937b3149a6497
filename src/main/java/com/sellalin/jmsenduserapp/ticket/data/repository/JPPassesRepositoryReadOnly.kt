/*
 * Common contract for both pass repositories: cache invalidation and teardown.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository

interface JPPassesRepositoryReadOnly {

    fun invalidateCache()

    fun destroy()
}
