/*
 * Presents active passes as one JPPass list built from two stores: transient cards from
 * ActiveTicketsLocalDataSourceImpl and seasonals from SeasonalLocalDataSourceImpl. Reads sort each
 * group separately and then concatenate them. Stores and deletes route each pass to its store by
 * runtime type. Passes of any other type are only logged.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.local.active

import android.content.Context

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.ticket.data.JPPassLocalDataSource
import com.sellalin.jmsenduserapp.ticket.data.datasource.local.ActiveTicketsLocalDataSourceImpl
import com.sellalin.jmsenduserapp.ticket.data.datasource.local.SeasonalLocalDataSourceImpl

import java.util.ArrayList
import java.util.Collections

import timber.log.Timber

class ActivePassesLocalDataSourceImpl private constructor(applicationContext: Context) :
    JPPassLocalDataSource {

    private val ticketsLocalDataSource: ActiveTicketsLocalDataSourceImpl =
        ActiveTicketsLocalDataSourceImpl.getInstance(applicationContext)
    private val seasonalLocalDataSource: SeasonalLocalDataSourceImpl =
        SeasonalLocalDataSourceImpl.getInstance(applicationContext)

    override fun getJPPasses(): List<JPPass> {
        val listOfTransientCards = ticketsLocalDataSource.getTransientCards()
        // Sorts in place by the elements' natural order, so each group is ordered on its own and
        // cards never interleave with seasonals.
        Collections.sort(listOfTransientCards)

        val listOfSeasonals = seasonalLocalDataSource.getSeasonals()
        Collections.sort(listOfSeasonals)

        // All cards come before all seasonals, e.g. cards [c1, c2] and seasonals [s1] give [c1,
        // c2, s1].
        return listOfTransientCards + listOfSeasonals
    }

    @Throws(DAOException::class)
    override fun storeJPPasses(jpPasses: List<JPPass>) {
        val listOfTransientCards: MutableList<TransientCard> = ArrayList()
        val listOfSeasonals: MutableList<Seasonal> = ArrayList()
        // Passes are split by type before anything is written. Other JPPass subtypes are logged
        // and skipped, not stored.
        for (jpPass in jpPasses) {
            if (jpPass is TransientCard) {
                listOfTransientCards.add(jpPass)
            } else if (jpPass is Seasonal) {
                listOfSeasonals.add(jpPass)
            } else {
                Timber.w("JPPass isn't a TransientCard or a Seasonal")
            }
        }

        // Cards are stored first, so if this throws a DAOException the seasonals are not stored.
        // Empty groups are still passed on.
        ticketsLocalDataSource.storeTransientCards(listOfTransientCards)
        seasonalLocalDataSource.storeSeasonals(listOfSeasonals)
    }

    @Throws(DAOException::class)
    override fun delete(jpPass: JPPass) {
        if (jpPass is TransientCard) {
            ticketsLocalDataSource.delete(jpPass)
        } else if (jpPass is Seasonal) {
            seasonalLocalDataSource.delete(jpPass)
        } else {
            Timber.w("JPPass isn't a TransientCard or a Seasonal")
        }
    }

    companion object {
        private var instance: ActivePassesLocalDataSourceImpl? = null

        /**
         * The first call also obtains the singletons of both underlying sources, using the same
         * context.
         */
        fun getInstance(applicationContext: Context): ActivePassesLocalDataSourceImpl {
            if (instance == null) {
                instance = ActivePassesLocalDataSourceImpl(applicationContext)
            }
            return instance!!
        }
    }
}
