/*
 * Declares read-only access to passes as one unpaged list, loaded by default, only from remote, or
 * with forceCleanData.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository

import com.sellalin.jmsenduserapp.model.business.JPPass
import io.reactivex.Single

interface JPNotPagedPassesRepositoryReadOnly : JPPassesRepositoryReadOnly {

    fun getJPPasses(): Single<List<JPPass>>

    fun getJPPassesOnlyFromRemote(): Single<List<JPPass>>

    fun getJPPasses(forceCleanData: Boolean): Single<List<JPPass>>
}
