/*
 * Stores DBExchangeRate rows, each identified by a base-currency id together with a currency code.
 * insertOrUpdate and get share the private find(), which filters on the baseCurrencyId and
 * currency columns. Everything except deleteAll runs inside QueryTemplate.doQuery(). Failures are
 * logged and rethrown as DAOException built from the caught exception's message and cause.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBExchangeRate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DBExchangeRateDAOImpl extends DAOImpl implements DBExchangeRateDao {

    private static final String TAG = DBExchangeRateDAOImpl.class.getName();

    public DBExchangeRateDAOImpl(final Context context) {
        super(context);
    }

    /**
     * An existing rate for the same base-currency id and currency is deleted and the new object is
     * created in its place, so the replacement is a fresh row rather than an update. Example:
     * saving a rate for base id 3 and "USD" twice leaves one row for that pair. The id returned by
     * perform() is discarded here.
     */
    @Override
    public void insertOrUpdate(final DBExchangeRate exchangeRate) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final DBExchangeRate oldExchangeRate = find(exchangeRate.getBaseCurrencyId(), exchangeRate.getCurrency());

                if(oldExchangeRate == null) {
                    getHelper().getExchangeRateRuntimeDao().create(exchangeRate);
                } else {
                    getHelper().getExchangeRateRuntimeDao().delete(oldExchangeRate);
                    getHelper().getExchangeRateRuntimeDao().create(exchangeRate);
                }

                return exchangeRate.getId();
            }
        };

        try{
            query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Returns null when no rate exists for the given base-currency id and currency.
     */
    @Override
    public DBExchangeRate get(final int dbBaseCurrencyId, final String currency) throws DAOException {
        final QueryTemplate<DBExchangeRate> query = new QueryTemplate<DBExchangeRate>(getHelper()) {
            @Override
            public DBExchangeRate perform() throws SQLException {
                return find(dbBaseCurrencyId, currency);
            }
        };

        DBExchangeRate result = null;

        try{
            result = query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

        return result;
    }

    @Override
    public void deleteAll() throws DAOException {
        // Clears the entire exchange-rate table on the connection source, without QueryTemplate.
        ConnectionSource connectionSource = getHelper().getExchangeRateRuntimeDao().getConnectionSource();
        try{
            TableUtils.clearTable(connectionSource, DBExchangeRate.class );
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    private DBExchangeRate find(final int dbBaseCurrencyId, final String currency) throws SQLException {
        final QueryBuilder<DBExchangeRate, Integer> exchangeRateQueryBuilder = getHelper().getExchangeRateRuntimeDao().queryBuilder();
        final Where<DBExchangeRate, Integer> exchangeRateWhere = exchangeRateQueryBuilder.where();

        // Both columns must match. With several matching rows only the first is returned, and null
        // means there is none.
        exchangeRateWhere.eq("baseCurrencyId", dbBaseCurrencyId).and().eq("currency", currency);

        final DBExchangeRate result = exchangeRateWhere.queryForFirst();
        return result;
    }
}
