/*
 * Keeps guest transient cards in step with a user's own active transient passes. A guest transient
 * on a parking where the user holds such a pass becomes not usable. A not-usable one whose parking
 * no longer has such a pass goes back to not synchronized. Both public entry points build the
 * user's card list, run the two private passes in that order and then clear the pass repository
 * caches.
 */
package com.sellalin.jmsenduserapp.common

import android.content.Context

import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.model.DBStatus
import com.sellalin.dataaccess.model.DBTransientCard
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toDBTransientCard
import com.sellalin.jmsenduserapp.model.business.mappers.transientcard.toTransientCard
import com.sellalin.jmsenduserapp.model.business.transientcard.Status
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.utils.JMSUtils

import io.reactivex.Single

import timber.log.Timber

@Throws(DAOException::class)
fun updateGuestTransientSyncStatus(
    applicationContext: Context,
    listOfActivePasses: List<JPPass>,
    parkingDAO: DBParkingDao,
    transientCardDAO: DBTransientCardDao,
    userId: String
) {
    // Only TransientCard entries owned by userId count. With an empty result, the second pass
    // resets every not-usable guest transient that has a parking.
    listOfActivePasses.filterIsInstance<TransientCard>()
        .filter { it.userId == userId }
        .apply {
            setTransientsAsNotUsable(this, parkingDAO, transientCardDAO)
            setTransientsAsNotSynched(this, parkingDAO, transientCardDAO)
        }

    JMSUtils.invalidatePassesRepositoriesCaches(applicationContext)

}

@Throws(DAOException::class)
fun updateGuestTransientSyncStatus(
    applicationContext: Context,
    parkingDAO: DBParkingDao,
    transientCardDAO: DBTransientCardDao,
    userId: String
) {
    // Same flow as the overload above, but the user's cards come from the DAO's ACTIVE and PAID
    // rows, each converted with the parking DAO so it carries its parking.
    transientCardDAO.getList(DBStatus.ACTIVE, DBStatus.PAID).map { it.toTransientCard(parkingDAO) }
        .filter { it.userId == userId }
        .apply {
            setTransientsAsNotUsable(this, parkingDAO, transientCardDAO)
            setTransientsAsNotSynched(this, parkingDAO, transientCardDAO)
        }

    JMSUtils.invalidatePassesRepositoriesCaches(applicationContext)
}

// Marks guest transients on a parking that already has an active or paid pass as not usable
@Throws(DAOException::class)
private fun setTransientsAsNotUsable(
    listOfActivePasses: List<JPPass>,
    parkingDAO: DBParkingDao,
    transientCardDAO: DBTransientCardDao
) {
    // A list, not a set: contains matches parkings by equality. Null entries never match, because
    // candidates below need a non-null parking.
    val setOfActiveParkings =
        listOfActivePasses.filterIsInstance<TransientCard>().map { it.parking }
    transientCardDAO.getGuestTransient().map {
        it.toTransientCard(
            dbParkingDao = parkingDAO
        )
    }.filter {
        // Example: the user holds a card at parking P. A PAID guest transient at P that is not yet
        // NOT_USABLE is flagged, while one at Q or one already NOT_USABLE is left alone.
        it.syncStatus != TransientCard.SyncStatus.NOT_USABLE && it.parking != null && setOfActiveParkings.contains(
            it.parking
        ) && (it.ticketStatus.status == Status.ACTIVE || it.ticketStatus.status == Status.PAID)
    }.forEach {
        it.syncStatus = TransientCard.SyncStatus.NOT_USABLE
        transientCardDAO.insertOrUpdate(it.toDBTransientCard())
    }
}

// Not usable guest transients whose parking no longer has an active pass go back to not synchronized
@Throws(DAOException::class)
private fun setTransientsAsNotSynched(
    listOfActivePasses: List<JPPass>,
    parkingDAO: DBParkingDao,
    transientCardDAO: DBTransientCardDao
) {
    // Filtering on the stored status before conversion means only not-usable rows get converted.
    transientCardDAO.getGuestTransient().filter { it.syncStatus == DBTransientCard.SyncStatus.NOT_USABLE }
        .map {
            it.toTransientCard(
                dbParkingDao = parkingDAO
            )
        }
        .filter {
            val setOfActiveParkings =
                listOfActivePasses.filterIsInstance<TransientCard>().map { it.parking }
            // This is the complement of the first pass. A card at P stays NOT_USABLE while the
            // user still holds a card at P, and one at Q with no pass becomes NOT_SYNCHRONIZED.
            // Guest transients without a parking are never reset.
            it.parking != null && !setOfActiveParkings.contains(it.parking)
        }
        .forEach {
            it.syncStatus = TransientCard.SyncStatus.NOT_SYNCHRONIZED
            transientCardDAO.insertOrUpdate(it.toDBTransientCard())
        }
}

fun getBindableGuestTransientCards(
    dbTransientCardDao: DBTransientCardDao,
    parkingDAO: DBParkingDao
): Single<List<TransientCard>> {
    return Single.fromCallable {
        // The DAO read runs on subscription, not when this function is called, and NOT_USABLE
        // cards are left out.
        dbTransientCardDao.getGuestTransient().filter { it.syncStatus != DBTransientCard.SyncStatus.NOT_USABLE }
    }.map { dbTransientCards ->
        val transientCards = mutableListOf<TransientCard>()
        dbTransientCards.forEach { dbTransientCard ->
            try {
                transientCards.add(dbTransientCard.toTransientCard(parkingDAO))
            } catch (ex: Exception) {
                Timber.e(ex, "apply: error in conversion from dbTransientCard to transientCard")
            }
        }
        return@map transientCards
    }
}
