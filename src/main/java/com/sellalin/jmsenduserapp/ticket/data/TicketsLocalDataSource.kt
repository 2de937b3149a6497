package com.sellalin.jmsenduserapp.ticket.data

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard

/**
 * Interface as data source for tickets.
 */
interface TicketsLocalDataSource {

    /**
     * Get cards from the local DB
     * @return list of cards
     */
    fun getTransientCards(): List<TransientCard>

    /**
     * Store the tickets in the DB.
     * @param transientCards The transient cards to store
     */
    fun storeTransientCards(transientCards: List<TransientCard>)

    /**
     * Delete the ticket from the DB
     * @param transientCard The transient card to be deleted
     */
    @Throws(DAOException::class)
    fun delete(transientCard: TransientCard)

}
