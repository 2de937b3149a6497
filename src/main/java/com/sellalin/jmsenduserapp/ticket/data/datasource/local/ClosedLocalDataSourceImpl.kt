/*
 * Reads and writes the transient cards that have been disposed or consumed, limited to the user
 * held in Settings and mapped with the parking DAO. It shares the transient card DAO with
 * ActiveTicketsLocalDataSourceImpl but selects the closed statuses. It returns them in reverse of
 * TransientCard's natural order and is reached through a single shared instance.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.local

import android.content.Context
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBStatus
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toDBTransientCard
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.ticket.data.TicketsLocalDataSource
import com.sellalin.jmsenduserapp.utils.Settings
import com.sellalin.jmsenduserapp.utils.filterForUser
import timber.log.Timber
import java.util.Collections

class ClosedLocalDataSourceImpl private constructor(applicationContext: Context) : TicketsLocalDataSource {

    private val transientCardDAO: DBTransientCardDao = DAOFactoryProxy.getTransientCardDAO(applicationContext)
    private val parkingDao: DBParkingDao = DAOFactoryProxy.getParkingDAO(applicationContext)
    private val settings = Settings.get(applicationContext)

    override fun getTransientCards(): List<TransientCard> {
        // Getting all the tickets that should be visible for the user such as the app ones or
        // disposables
        val result = transientCardDAO.getList(DBStatus.LOCALLY_DISPOSED_BY_APP, DBStatus.DISPOSED_BY_APP, DBStatus.DISPOSED, DBStatus.CONSUMED)
                .filterForUser(settings.user)
                .map { it.toTransientCard(parkingDao) }

        // Multiplying compareTo by -1 flips every comparison, so the list ends up in descending
        // order. If compareTo orders cards A before B, the result places B before A.
        Collections.sort(result) { transientCard1, transientCard2 -> transientCard1.compareTo(transientCard2) * -1 }

        return result

    }

    /**
     * Each card is saved separately, and a card that fails to save is logged by id and skipped.
     */
    override fun storeTransientCards(transientCards: List<TransientCard>) {
        transientCards.forEach {
            try {
                transientCardDAO.insertOrUpdate(it.toDBTransientCard())
            } catch (e: Exception) {
                Timber.e(e, "Error saving the transient card ${it.id} into the DB")
            }
        }
    }

    @Throws(DAOException::class)
    override fun delete(transientCard: TransientCard) {
        // A failed delete is not caught and reaches the caller as DAOException.
        transientCardDAO.delete(transientCard.toDBTransientCard())
    }

    companion object {

        private var instance: ClosedLocalDataSourceImpl? = null

        /**
         * The first call builds the instance from its context, and every later call returns that
         * instance and ignores the context it is given.
         */
        fun getInstance(applicationContext: Context): ClosedLocalDataSourceImpl {
            if (instance == null) {
                instance = ClosedLocalDataSourceImpl(applicationContext)
            }
            return instance!!
        }

    }
}
