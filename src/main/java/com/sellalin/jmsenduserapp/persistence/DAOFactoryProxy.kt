/*
 * Hands out DAO instances to callers that hold a Context. Eleven of the twelve getters fetch their
 * DAO from DAOFactory.getInstance() on each call and return it unchanged. The transient card
 * getter instead builds a single DBTransientCardDaoProxy from the factory's transient card,
 * parking and local notification DAOs plus the context. It keeps that proxy in object-level state,
 * and later calls reuse it.
 */
package com.sellalin.jmsenduserapp.persistence

import android.content.Context
import com.sellalin.dataaccess.DAOFactory
import com.sellalin.dataaccess.dao.DBAreaDao
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao
import com.sellalin.dataaccess.dao.DBCreditCardDao
import com.sellalin.dataaccess.dao.DBExchangeRateDao
import com.sellalin.dataaccess.dao.DBLocalNotificationDao
import com.sellalin.dataaccess.dao.DBParkingDao
import com.sellalin.dataaccess.dao.DBParkingProfileDao
import com.sellalin.dataaccess.dao.DBPaymentDao
import com.sellalin.dataaccess.dao.DBPaymentHistoryItemDao
import com.sellalin.dataaccess.dao.DBSeasonalDao
import com.sellalin.dataaccess.dao.DBTransientCardDao
import com.sellalin.dataaccess.dao.DBVoucherDao

/**
 * Sits between callers and the real DAOFactory.
 * Most calls are passed straight through; some DAOs (the transient card DAO) are wrapped
 * in a proxy that adds extra logic around the target calls.
 */
object DAOFactoryProxy {

    /*
        cached proxy around the transient card DAO, created on first use
     */
    private var dbTransientCardDaoProxy: DBTransientCardDao? = null

    /**
     * This is a pass-through: each call looks the DAO up on the factory again, and nothing is
     * cached here.
     */
    fun getAreaDAO(context: Context): DBAreaDao {
        return DAOFactory.getInstance().getAreaDAO(context)
    }

    /**
     * Only the first call's context is used to build the proxy; later calls return the cached
     * instance and ignore their context argument.
     */
    fun getTransientCardDAO(context: Context): DBTransientCardDao {
        if (dbTransientCardDaoProxy == null)
            // The parking and local notification DAOs are fetched from the factory here and handed
            // to the proxy alongside the transient card DAO and the context.
            dbTransientCardDaoProxy = DBTransientCardDaoProxy.init(
                dbTransientCardDao = DAOFactory.getInstance().getTransientCardDAO(context),
                dbParkingDao = DAOFactory.getInstance().getParkingDAO(context),
                dbLocalNotificationDao = DAOFactory.getInstance().getLocalNotificationDAO(context),
                context = context
            )
        // The field was set just above if it was empty, so the !! here only narrows the nullable
        // type for the return.
        return dbTransientCardDaoProxy!!
    }

    fun getVoucherDao(context: Context):DBVoucherDao{
        return DAOFactory.getInstance().getVoucherDao(context)
    }

    fun getBaseCurrencyDAO(context: Context):DBBaseCurrencyDao{
        return DAOFactory.getInstance().getBaseCurrencyDAO(context)
    }

    fun getExchangeRateDAO(context: Context):DBExchangeRateDao{
        return DAOFactory.getInstance().getExchangeRateDAO(context)
    }

    fun getParkingDAO(context: Context):DBParkingDao{
        return DAOFactory.getInstance().getParkingDAO(context)
    }

    fun getParkingProfileDAO(context: Context): DBParkingProfileDao {
        return DAOFactory.getInstance().getParkingProfileDAO(context)
    }

    fun getLocalNotificationDAO(context: Context): DBLocalNotificationDao {
        return DAOFactory.getInstance().getLocalNotificationDAO(context)
    }

    fun getSeasonalDAO(context: Context): DBSeasonalDao{
        return DAOFactory.getInstance().getSeasonalDAO(context)
    }

    fun getPaymentDAO(context: Context): DBPaymentDao {
        return DAOFactory.getInstance().getPaymentDAO(context)
    }

    fun getPaymentHistoryDAO(context: Context): DBPaymentHistoryItemDao {
        return DAOFactory.getInstance().getPaymentHistoryDAO(context)
    }

    /**
     * This is the last of the pass-through getters; none of them read or write
     * dbTransientCardDaoProxy.
     */
    fun getCreditCardDAO(context: Context): DBCreditCardDao {
        return DAOFactory.getInstance().getCreditCardDAO(context)
    }

}
