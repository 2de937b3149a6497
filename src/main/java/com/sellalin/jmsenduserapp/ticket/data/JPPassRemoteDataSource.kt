package com.sellalin.jmsenduserapp.ticket.data

import com.sellalin.jmsenduserapp.model.business.JPPass
import io.reactivex.Maybe
import io.reactivex.Single

interface JPPassRemoteDataSource {

    /**
     * Get the passes
     * @return single with list of passes
     */
    fun getJPPasses(): Single<List<JPPass>>

    /**
     * Drops the shared observable so the next getJPPasses call triggers a fresh request.
     */
    fun invalidateSharedObservable()

    /**
     * May complete empty when no matching pass is returned.
     */
    fun getPass(pass: JPPass): Maybe<JPPass>
}
