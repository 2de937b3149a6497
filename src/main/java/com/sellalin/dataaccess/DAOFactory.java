/*
 * Hands out one shared instance of each database access object, creating each lazily on first
 * request. Callers reach the single factory through getInstance, then call a getter with any
 * Context. The getter builds the matching implementation from that context, after
 * toApplicationContext swaps an Activity for its application context, and caches it in a field for
 * all later calls. The factory and its cached objects hang off a static field, so they last as
 * long as the class stays loaded.
 */
package com.sellalin.dataaccess;

import android.app.Activity;
import android.content.Context;

import com.sellalin.dataaccess.dao.DBAreaDAOImpl;
import com.sellalin.dataaccess.dao.DBAreaDao;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDAOImpl;
import com.sellalin.dataaccess.dao.DBBaseCurrencyDao;
import com.sellalin.dataaccess.dao.DBCreditCardDAOImpl;
import com.sellalin.dataaccess.dao.DBCreditCardDao;
import com.sellalin.dataaccess.dao.DBExchangeRateDAOImpl;
import com.sellalin.dataaccess.dao.DBExchangeRateDao;
import com.sellalin.dataaccess.dao.DBLocalNotificationDAOImpl;
import com.sellalin.dataaccess.dao.DBLocalNotificationDao;
import com.sellalin.dataaccess.dao.DBParkingDAOImpl;
import com.sellalin.dataaccess.dao.DBParkingDao;
import com.sellalin.dataaccess.dao.DBParkingProfileDAOImpl;
import com.sellalin.dataaccess.dao.DBParkingProfileDao;
import com.sellalin.dataaccess.dao.DBParkingTariffDAOImpl;
import com.sellalin.dataaccess.dao.DBParkingTariffDao;
import com.sellalin.dataaccess.dao.DBParkingTimeScheduleDAOImpl;
import com.sellalin.dataaccess.dao.DBParkingTimeScheduleDao;
import com.sellalin.dataaccess.dao.DBPaymentDao;
import com.sellalin.dataaccess.dao.DBPaymentDaoImpl;
import com.sellalin.dataaccess.dao.DBPaymentHistoryItemDao;
import com.sellalin.dataaccess.dao.DBPaymentHistoryItemDaoImpl;
import com.sellalin.dataaccess.dao.DBSeasonalAccessIdentifierDao;
import com.sellalin.dataaccess.dao.DBSeasonalAccessIdentifierDaoImpl;
import com.sellalin.dataaccess.dao.DBSeasonalCardDao;
import com.sellalin.dataaccess.dao.DBSeasonalCardDaoImpl;
import com.sellalin.dataaccess.dao.DBSeasonalDAOImpl;
import com.sellalin.dataaccess.dao.DBSeasonalDao;
import com.sellalin.dataaccess.dao.DBSeasonalStatusDAOImpl;
import com.sellalin.dataaccess.dao.DBSeasonalStatusDao;
import com.sellalin.dataaccess.dao.DBTicketDetailDAOImpl;
import com.sellalin.dataaccess.dao.DBTicketDetailDao;
import com.sellalin.dataaccess.dao.DBTicketStatusDAOImpl;
import com.sellalin.dataaccess.dao.DBTicketStatusDao;
import com.sellalin.dataaccess.dao.DBTransientCardDAOImpl;
import com.sellalin.dataaccess.dao.DBTransientCardDao;
import com.sellalin.dataaccess.dao.DBVoucherDAOImpl;
import com.sellalin.dataaccess.dao.DBVoucherDao;

public final class DAOFactory {

	/**
	 * Holds the only factory once getInstance has run; it then stays non-null while the class is
	 * loaded, which also keeps every cached DAO below alive.
	 */
	private static DAOFactory instance = null;

	/**
	 * Each DAO field starts null, meaning not yet built, and is assigned once by its getter;
	 * nothing in this class resets a field back to null.
	 */
	private DBAreaDao dbAreaDAO = null;

	private DBTransientCardDao dbTransientCardDAO = null;

	/**
	 * Declared with the concrete implementation type, unlike the other fields, yet
	 * getAccessIdentifierDAO returns it through its interface.
	 */
	private DBSeasonalAccessIdentifierDaoImpl dbAccessIdentifierDAO = null;

	private DBSeasonalCardDao dbSeasonalCardDao = null;

	private DBSeasonalStatusDao dbSeasonalStatusDao = null;

	private DBPaymentHistoryItemDao dbPaymentHistoryItemDao = null;

	private DBVoucherDao dbVoucherDAO = null;

	private DBBaseCurrencyDao dbBaseCurrencyDAO = null;

	private DBExchangeRateDao dbExchangeRateDAO = null;

	private DBParkingDao dbParkingDao = null;

	private DBParkingProfileDao dbParkingProfileDao = null;

	private DBParkingTimeScheduleDao dbParkingTimeScheduleDao = null;

	private DBParkingTariffDao dbParkingTariffDao = null;

	private DBLocalNotificationDao dbLocalNotificationDAO = null;

	private DBSeasonalDao dbSeasonalDao = null;

    private DBTicketDetailDao dbTicketDetailDAO = null;

    private DBTicketStatusDao dbTicketStatusDAO = null;

    private DBPaymentDao dbPaymentDao = null;

    private DBCreditCardDao dbCreditCardDao = null;

	/**
	 * Private so that getInstance is the only way to obtain a factory.
	 */
	private DAOFactory() {
	}

	public static DAOFactory getInstance() {
		// Built on the first call; every later call returns the same object.
		if (instance == null) {
			instance = new DAOFactory();
		}

		return instance;
	}

	/**
	 * The context passed on the first call, after conversion to the application context, is the
	 * one the DAO keeps. Later calls ignore their argument and return the cached object.
	 */
	public DBAreaDao getAreaDAO(Context context) {
		// Two calls in a row return the identical object: getAreaDAO(activity) followed by
		// getAreaDAO(service) yields one DBAreaDAOImpl built from the activity's application
		// context.
		if (dbAreaDAO == null) {
			dbAreaDAO = new DBAreaDAOImpl(toApplicationContext(context));
		}

		return dbAreaDAO;
	}

	/**
	 * Same first-call rule as getAreaDAO: the context given here only matters while the field is
	 * still null.
	 */
	public DBTransientCardDao getTransientCardDAO(Context context) {
		if (dbTransientCardDAO == null) {
			dbTransientCardDAO = new DBTransientCardDAOImpl(
					toApplicationContext(context));
		}

		return dbTransientCardDAO;
	}

	public DBSeasonalAccessIdentifierDao getAccessIdentifierDAO(Context context) {
		if (dbAccessIdentifierDAO == null) {
			dbAccessIdentifierDAO = new DBSeasonalAccessIdentifierDaoImpl(
					toApplicationContext(context));
		}

		return dbAccessIdentifierDAO;
	}

	public DBSeasonalCardDao getSeasonalCardDao(Context context) {
		if (dbSeasonalCardDao == null) {
			dbSeasonalCardDao = new DBSeasonalCardDaoImpl(
					toApplicationContext(context));
		}

		return dbSeasonalCardDao;
	}

	public DBSeasonalStatusDao getSeasonalStatusDao(Context context) {
		if (dbSeasonalStatusDao == null) {
			dbSeasonalStatusDao = new DBSeasonalStatusDAOImpl(
					toApplicationContext(context));
		}

		return dbSeasonalStatusDao;
	}

	/**
	 * Callers that pass different contexts still share one DBVoucherDAOImpl, built from whichever
	 * context arrived first.
	 */
	public DBVoucherDao getVoucherDao(Context context) {
		if (dbVoucherDAO == null) {
			dbVoucherDAO = new DBVoucherDAOImpl(toApplicationContext(context));
		}

		return dbVoucherDAO;
	}

	public DBBaseCurrencyDao getBaseCurrencyDAO(Context context) {
		if (dbBaseCurrencyDAO == null) {
			dbBaseCurrencyDAO = new DBBaseCurrencyDAOImpl(
					toApplicationContext(context));
		}

		return dbBaseCurrencyDAO;
	}

	public DBExchangeRateDao getExchangeRateDAO(Context context) {
		if (dbExchangeRateDAO == null) {
			dbExchangeRateDAO = new DBExchangeRateDAOImpl(
					toApplicationContext(context));
		}

		return dbExchangeRateDAO;
	}

	/**
	 * A null context passes through toApplicationContext unchanged, because instanceof is false
	 * for null, so a first call with null constructs the implementation with null.
	 */
	public DBParkingDao getParkingDAO(Context context) {
		if (dbParkingDao == null) {
			dbParkingDao = new DBParkingDAOImpl(toApplicationContext(context));
		}

		return dbParkingDao;
	}

	public DBParkingProfileDao getParkingProfileDAO(Context context) {
		if (dbParkingProfileDao == null) {
			dbParkingProfileDao = new DBParkingProfileDAOImpl(
					toApplicationContext(context));
		}

		return dbParkingProfileDao;
	}

	public DBParkingTimeScheduleDao getParkingTimeScheduleDAO(Context context) {
		if (dbParkingTimeScheduleDao == null) {
			dbParkingTimeScheduleDao = new DBParkingTimeScheduleDAOImpl(
					toApplicationContext(context));
		}

		return dbParkingTimeScheduleDao;
	}

	public DBParkingTariffDao getParkingTariffDAO(Context context) {
		if (dbParkingTariffDao == null) {
			dbParkingTariffDao = new DBParkingTariffDAOImpl(
					toApplicationContext(context));
		}

		return dbParkingTariffDao;
	}

	public DBLocalNotificationDao getLocalNotificationDAO(Context context) {
		if (dbLocalNotificationDAO == null) {
			dbLocalNotificationDAO = new DBLocalNotificationDAOImpl(
					toApplicationContext(context));
		}

		return dbLocalNotificationDAO;
	}

	public DBSeasonalDao getSeasonalDAO(Context context) {
		if (dbSeasonalDao == null) {
			dbSeasonalDao = new DBSeasonalDAOImpl(toApplicationContext(context));
		}

		return dbSeasonalDao;
	}

    /**
     * A getter builds only while its field is null; if an implementation's constructor throws, the
     * field stays null and the next call tries again.
     */
    public DBTicketDetailDao getTicketDetailDAO(Context context) {
        if (dbTicketDetailDAO == null) {
            dbTicketDetailDAO = new DBTicketDetailDAOImpl(toApplicationContext(context));
        }

        return dbTicketDetailDAO;
    }

    public DBTicketStatusDao getTicketStatusDAO(Context context) {
        if (dbTicketStatusDAO == null) {
            dbTicketStatusDAO = new DBTicketStatusDAOImpl(toApplicationContext(context));
        }

        return dbTicketStatusDAO;
    }

    /**
     * Each getter checks and caches its own field independently, so requesting one DAO never
     * builds any other.
     */
    public DBPaymentDao getPaymentDAO(Context context) {
        if (dbPaymentDao == null) {
            dbPaymentDao = new DBPaymentDaoImpl(toApplicationContext(context));
        }

        return dbPaymentDao;
    }

	public DBPaymentHistoryItemDao getPaymentHistoryDAO(Context context) {
		if (dbPaymentHistoryItemDao == null) {
			dbPaymentHistoryItemDao = new DBPaymentHistoryItemDaoImpl(
					toApplicationContext(context));
		}

		return dbPaymentHistoryItemDao;
	}

    public DBCreditCardDao getCreditCardDAO(Context context) {
        if (dbCreditCardDao == null) {
            dbCreditCardDao = new DBCreditCardDAOImpl(toApplicationContext(context));
        }

        return dbCreditCardDao;
    }

	/**
	 * Only an Activity is swapped for its application context; a Service, Application or other
	 * Context passes through as given. Because the DAOs are cached for the life of the factory,
	 * keeping an Activity here would hold it in memory after it finishes.
	 */
	private Context toApplicationContext(Context context) {
		if (context instanceof Activity) {
			return context.getApplicationContext();
		}
		return context;
	}
}
