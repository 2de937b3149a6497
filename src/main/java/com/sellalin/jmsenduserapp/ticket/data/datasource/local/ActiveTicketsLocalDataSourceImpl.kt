/*
 * Reads and writes the transient cards that are still in use (active, paid or not active) in the
 * local database, limited to the user held in Settings. Rows are mapped to business objects with
 * the parking DAO. A single shared instance is handed out through getInstance.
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

/**
 * Concrete implementation of a TicketsLocalDataSource.
 */
class ActiveTicketsLocalDataSourceImpl private constructor(applicationContext: Context) : TicketsLocalDataSource {

    private val transientCardDAO: DBTransientCardDao = DAOFactoryProxy.getTransientCardDAO(applicationContext)
    private val parkingDao: DBParkingDao = DAOFactoryProxy.getParkingDAO(applicationContext)
    private val settings = Settings.get(applicationContext)

    override fun getTransientCards(): List<TransientCard> {
        // Only these three statuses are loaded. Disposed or consumed cards are left to
        // ClosedLocalDataSourceImpl, which uses the same DAO.
        val transientCardsFromDB = transientCardDAO.getList(DBStatus.ACTIVE, DBStatus.PAID, DBStatus.NOT_ACTIVE)
        return transientCardsFromDB.filterForUser(settings.user).map { it.toTransientCard(parkingDao) }
    }


    override fun storeTransientCards(transientCards: List<TransientCard>) {
        // Each card is saved on its own, so one card that fails to save is logged and skipped
        // without stopping the rest or reaching the caller.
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
        // Unlike storing, a failed delete is not caught and reaches the caller as DAOException.
        transientCardDAO.delete(transientCard.toDBTransientCard())
    }

    companion object {

        private var instance: ActiveTicketsLocalDataSourceImpl? = null

        /**
         * The first call creates the instance from its context, and later calls return that same
         * instance whatever context they pass.
         */
        fun getInstance(applicationContext: Context): ActiveTicketsLocalDataSourceImpl {
            if (instance == null) {
                instance = ActiveTicketsLocalDataSourceImpl(applicationContext)
            }
            return instance!!
        }
    }
}
