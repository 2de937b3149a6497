/*
 * Wraps a transient card DAO so that saving or deleting a card also schedules or removes its local
 * notifications, while other calls pass straight through. init stores the parking DAO, the
 * notification DAO and an Android context in the singleton, wraps the given DAO in OriginalWrapper
 * and returns that wrapper to callers. On insertOrUpdate or delete, the wrapper runs the database
 * write first, then starts an RxJava Single that maps the card with toTransientCard and hands the
 * result to LocalNotificator. init has to run before the wrapper saves or deletes, because the
 * notification helpers read the lateinit fields it sets.
 */
package com.sellalin.jmsenduserapp.persistence

import android.content.Context
import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBLocalNotificationDao
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBStatus
import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.utils.localnotification.LocalNotificator
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.sql.SQLException

object DBTransientCardDaoProxy {

    /**
     * Holds the wrapper built in init, not the DAO passed in.
     */
    private lateinit var dbTransientCardDao: DBTransientCardDao
    private lateinit var dbParkingDao: DBParkingDao
    private lateinit var dbLocalNotificationDao: DBLocalNotificationDao
    private lateinit var context: Context


    /**
     * Calling init again replaces every field, and wrappers made earlier then use the new parking
     * DAO, notification DAO and context, since the helpers read these object fields at call time.
     */
    fun init(dbTransientCardDao: DBTransientCardDao, dbParkingDao: DBParkingDao, dbLocalNotificationDao: DBLocalNotificationDao, context: Context): DBTransientCardDao {
        DBTransientCardDaoProxy.dbTransientCardDao = OriginalWrapper(dbTransientCardDao)
        DBTransientCardDaoProxy.dbParkingDao = dbParkingDao
        DBTransientCardDaoProxy.dbLocalNotificationDao = dbLocalNotificationDao
        DBTransientCardDaoProxy.context = context
        return DBTransientCardDaoProxy.dbTransientCardDao
    }

    private fun scheduleNotification(ticket: DBTransientCard) {
        // subscribeOn puts the map step on io, so the toTransientCard lookup against
        // dbParkingDao runs there. observeOn keeps the scheduling callback on io. The call
        // returns at once, so insertOrUpdate may finish before notifications are scheduled.
        Single.just(ticket)
                .map { it.toTransientCard(dbParkingDao) }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe({
                    // Receives the business card built by toTransientCard, not the stored
                    // DBTransientCard.
                    LocalNotificator.scheduleNotificationsFor(it, dbLocalNotificationDao, context)
                },
                        {
                            // A failure in the mapping or in scheduling ends up here and is only
                            // logged, so the caller of insertOrUpdate never sees it.
                            Timber.e(it, "scheduleNotification")
                        })
    }

    private fun deleteNotification(ticket: DBTransientCard) {
        // Uses the same threading as scheduleNotification: mapping on io and deletion
        // on io.
        Single.just(ticket)
                .map { it.toTransientCard(dbParkingDao) }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe({
                    LocalNotificator.deleteNotificationsFor(it, dbLocalNotificationDao, context)
                },
                        {
                            Timber.e(it, "deleteNotification")
                        })
    }


    // Delegates to the wrapped DAO and keeps local notifications in sync on insert/update and delete.
    class OriginalWrapper(private val originalDBTransientCardDao: DBTransientCardDao) : DBTransientCardDao {
        @Throws(DAOException::class)
        override fun insertOrUpdate(ticket: DBTransientCard) {
            // The write comes first, so if it throws DAOException the notification step is
            // skipped.
            originalDBTransientCardDao.insertOrUpdate(ticket)
            scheduleNotification(ticket)
        }

        @Throws(DAOException::class)
        override fun delete(ticket: DBTransientCard) {
            originalDBTransientCardDao.delete(ticket)
            // Runs only after the row delete returned without an exception.
            deleteNotification(ticket)
        }

        @Throws(DAOException::class)
        override operator fun get(id: String?, idType: DBTransientCardDao.DBTransientCardIdType?): DBTransientCard? {
            // The index syntax calls the wrapped DAO's get operator with both arguments.
            return originalDBTransientCardDao[id, idType]
        }

        @Throws(DAOException::class)
        override fun getAll(): MutableList<DBTransientCard> {
            // Kotlin exposes the wrapped DAO's getAll as the all property.
            return originalDBTransientCardDao.all
        }

        @Throws(DAOException::class)
        override fun getList(vararg states: DBStatus): MutableList<DBTransientCard> {
            // The spread operator forwards the vararg array unchanged, so an empty states list
            // reaches the wrapped DAO as empty.
            return originalDBTransientCardDao.getList(*states)
        }

        @Throws(DAOException::class)
        override fun getList(installationCode: String?, vararg states: DBStatus): MutableList<DBTransientCard> {
            return originalDBTransientCardDao.getList(installationCode, *states)
        }

        @Throws(DAOException::class)
        override fun getListForTypeAndStates(type: DBTransientCard.Type?, vararg states: DBStatus): MutableList<DBTransientCard> {
            return originalDBTransientCardDao.getListForTypeAndStates(type, *states)
        }

        @Throws(DAOException::class)
        override fun getList(installationCode: String?, type: DBTransientCard.Type?, vararg states: DBStatus): MutableList<DBTransientCard> {
            return originalDBTransientCardDao.getList(installationCode, type, *states)
        }

        @Throws(DAOException::class)
        override fun getClosedFromTo(entryDateUTC: String?, exitDateUTC: String?): MutableList<DBTransientCard> {
            return originalDBTransientCardDao.getClosedFromTo(entryDateUTC, exitDateUTC)
        }

        /**
         * This override declares SQLException where the other overrides declare DAOException.
         */
        @Throws(SQLException::class)
        override fun getAllPaginated(pageNumber: Int, pageSize: Int): MutableList<DBTransientCard> {
            return originalDBTransientCardDao.getAllPaginated(pageNumber, pageSize)
        }

        @Throws(DAOException::class)
        override fun deleteAll() {
            // Removes cards through the wrapped DAO only; no notification cleanup runs here.
            originalDBTransientCardDao.deleteAll()
        }

        @Throws(DAOException::class)
        override fun clearSynchronizedNotGuestTransientCards() {
            originalDBTransientCardDao.clearSynchronizedNotGuestTransientCards()
        }

        @Throws(DAOException::class)
        override fun getGuestTransient(vararg statuses: DBStatus): MutableList<DBTransientCard> {
            return originalDBTransientCardDao.getGuestTransient(*statuses)
        }

        @Throws(DAOException::class)
        override fun hideAll() {
            // Like deleteAll, hideAll leaves scheduled notifications untouched.
            originalDBTransientCardDao.hideAll()
        }

        @Throws(DAOException::class)
        override fun hide(ticket: DBTransientCard) {
            // Only the wrapped DAO's hide runs; the notifications for this card stay scheduled.
            originalDBTransientCardDao.hide(ticket)
        }


    }
}
