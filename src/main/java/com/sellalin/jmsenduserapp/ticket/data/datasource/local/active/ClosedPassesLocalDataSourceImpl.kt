/*
 * Presents closed passes, which are only transient cards held by ClosedLocalDataSourceImpl, as
 * JPPass values. Reads return them newest-to-oldest by reversed natural order. Stores keep only
 * TransientCard instances. Deletes act only on TransientCard instances. getInstance builds one
 * shared instance lazily.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.local.active

import android.content.Context

import com.sellalin.dataaccess.DAOException
import com.sellalin.jmsenduserapp.model.business.JPPass
import com.sellalin.jmsenduserapp.model.business.transientcard.TransientCard
import com.sellalin.jmsenduserapp.ticket.data.JPPassLocalDataSource
import com.sellalin.jmsenduserapp.ticket.data.datasource.local.ClosedLocalDataSourceImpl

import java.util.ArrayList
import java.util.Collections

import timber.log.Timber

class ClosedPassesLocalDataSourceImpl private constructor(applicationContext: Context) :
    JPPassLocalDataSource {

    private val ticketsLocalDataSource: ClosedLocalDataSourceImpl =
        ClosedLocalDataSourceImpl.getInstance(applicationContext)

    override fun getJPPasses(): List<JPPass> {
        val list = ticketsLocalDataSource.getTransientCards()

        Collections.sort(list)
        // Sort then reverse gives descending order. For example, natural order [a, b, c] is
        // returned as [c, b, a]; both steps work in place on the list from getTransientCards.
        Collections.reverse(list)
        return list
    }

    override fun storeJPPasses(jpPasses: List<JPPass>) {
        val listOfTransientCards: MutableList<TransientCard> = ArrayList()
        // Any other pass, including a Seasonal, is logged and dropped rather than stored.
        for (jpPass in jpPasses) {
            if (jpPass is TransientCard) {
                listOfTransientCards.add(jpPass)
            } else {
                Timber.w("JPPass isn't a TransientCard")
            }
        }

        ticketsLocalDataSource.storeTransientCards(listOfTransientCards)
    }

    @Throws(DAOException::class)
    override fun delete(jpPass: JPPass) {
        // Any other type is only logged, so deleting a non-card pass changes nothing.
        if (jpPass is TransientCard) {
            ticketsLocalDataSource.delete(jpPass)
        } else {
            Timber.w("JPPass isn't a TransientCard or a Seasonal")
        }
    }

    companion object {
        private var instance: ClosedPassesLocalDataSourceImpl? = null

        fun getInstance(applicationContext: Context): ClosedPassesLocalDataSourceImpl {
            // Only the first caller's context reaches ClosedLocalDataSourceImpl.getInstance.
            if (instance == null) {
                instance = ClosedPassesLocalDataSourceImpl(applicationContext)
            }
            return instance!!
        }
    }
}
