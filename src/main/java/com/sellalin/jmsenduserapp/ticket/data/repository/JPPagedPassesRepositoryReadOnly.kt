/*
 * Declares read-only paged access to passes: every fetch returns a Single of a Boolean paired with
 * a list, optionally per page and forceCleanData.
 */
package com.sellalin.jmsenduserapp.ticket.data.repository

import com.sellalin.jmsenduserapp.model.business.JPPass
import io.reactivex.Single

interface JPPagedPassesRepositoryReadOnly : JPPassesRepositoryReadOnly {

    fun getJPPasses(): Single<Pair<Boolean, List<JPPass>>>

    fun getJPPasses(page: Int): Single<Pair<Boolean, List<JPPass>>>

    fun getJPPasses(forceCleanData: Boolean): Single<Pair<Boolean, List<JPPass>>>

    fun getJPPasses(forceCleanData: Boolean, page: Int): Single<Pair<Boolean, List<JPPass>>>
}
