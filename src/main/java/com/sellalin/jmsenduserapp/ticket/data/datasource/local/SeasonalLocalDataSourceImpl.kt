/*
 * Reads and writes seasonal passes through a DAO from DAOFactoryProxy, converting between the
 * business Seasonal and the database DBSeasonal with the imported mappers. The DAO is fetched
 * once, when the instance is built. getInstance creates that instance lazily, so later calls reuse
 * it and ignore their context.
 */
package com.sellalin.jmsenduserapp.ticket.data.datasource.local

import android.content.Context

import com.sellalin.dataaccess.DAOException
import com.sellalin.dataaccess.dao.DBSeasonalDao
import com.sellalin.dataaccess.model.DBSeasonal
import com.sellalin.dataaccess.model.DBSeasonalStatus.DBSeasonalState
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toDBSeasonal
import com.sellalin.jmsenduserapp.model.business.mappers.seasonal.toSeasonal
import com.sellalin.jmsenduserapp.model.business.seasonal.Seasonal
import com.sellalin.jmsenduserapp.persistence.DAOFactoryProxy
import com.sellalin.jmsenduserapp.ticket.data.SeasonalLocalDataSource

class SeasonalLocalDataSourceImpl private constructor(applicationContext: Context) :
    SeasonalLocalDataSource {

    private val seasonalDAO: DBSeasonalDao = DAOFactoryProxy.getSeasonalDAO(applicationContext)

    override fun getSeasonals(): List<Seasonal> {
        // Rows are filtered by these three states. Their order is whatever the DAO returns, and
        // callers such as ActivePassesLocalDataSourceImpl sort the list themselves.
        val seasonalsFromDB = seasonalDAO.getListJP(
            DBSeasonalState.ACTIVE,
            DBSeasonalState.PENDING,
            DBSeasonalState.NOT_ACTIVE
        )
        return seasonalsFromDB.map { dbSeasonal: DBSeasonal -> dbSeasonal.toSeasonal() }
    }

    @Throws(DAOException::class)
    override fun storeSeasonals(seasonals: List<Seasonal>) {
        // Each seasonal is written with its own call, so an empty list does nothing. An exception
        // partway stops the loop after earlier items have already been passed to insertOrUpdate.
        for (seasonal in seasonals) {
            seasonalDAO.insertOrUpdate(seasonal.toDBSeasonal())
        }
    }

    @Throws(DAOException::class)
    override fun delete(seasonal: Seasonal) {
        seasonalDAO.delete(seasonal.toDBSeasonal())
    }

    companion object {
        private var instance: SeasonalLocalDataSourceImpl? = null

        fun getInstance(applicationContext: Context): SeasonalLocalDataSourceImpl {
            // Only the first caller's context is used to build the instance and its DAO.
            if (instance == null) {
                instance = SeasonalLocalDataSourceImpl(applicationContext)
            }
            return instance!!
        }
    }
}
