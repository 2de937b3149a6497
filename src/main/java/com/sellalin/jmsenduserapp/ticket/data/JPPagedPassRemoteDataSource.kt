package com.sellalin.jmsenduserapp.ticket.data

import com.sellalin.jmsenduserapp.model.business.JPPass
import io.reactivex.Single

/**
 * Remote source that can also fetch passes one page at a time, alongside the unpaged call it
 * inherits.
 */
interface JPPagedPassRemoteDataSource : JPPassRemoteDataSource {

    /**
     * Get one page of passes
     * @return single with list of passes
     */
    fun getJPPasses(page: Int): Single<List<JPPass>>

}
