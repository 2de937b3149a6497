package com.sellalin.jmsenduserapp.ticket.data

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.model.business.JPPass

/**
 * Local persistence of passes. Writes and deletes may throw DAOException, which the caller has to
 * handle.
 */
interface JPPassLocalDataSource {

    /**
     * Get cards from local DB
     * @return List of cards
     */
    fun getJPPasses(): List<JPPass>

    /**
     * Store the passes in the DB.
     */
    @Throws(DAOException::class)
    fun storeJPPasses(jpPasses: List<JPPass>)

    /**
     * Delete the JPPass from the DB
     * @param jpPass The JPPass to be deleted from the DB
     */
    @Throws(DAOException::class)
    fun delete(jpPass: JPPass)

}
