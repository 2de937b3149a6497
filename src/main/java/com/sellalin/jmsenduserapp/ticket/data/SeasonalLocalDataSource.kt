package com.sellalin.jmsenduserapp.ticket.data

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal

/**
 * Interface as datasource for seasonal tickets.
 */
interface SeasonalLocalDataSource {

    /**
     * Get tickets from local DB
     * @return List of seasonal tickets
     */
    fun getSeasonals(): List<Seasonal>

    /**
     * Store the tickets in the DB.
     */
    @Throws(DAOException::class)
    fun storeSeasonals(seasonals: List<Seasonal>)


    /**
     * Delete the ticket from the DB
     */
    @Throws(DAOException::class)
    fun delete(seasonal: Seasonal)

}
