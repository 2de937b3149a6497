/*
 * Stores DBBaseCurrency rows, each identified by an encoded UTC date-time string together with a
 * base currency code. insertOrUpdate and get both use the private find(), which filters on the
 * dateUTC and baseCurrency columns. get first turns its DateTime into a string with
 * DBBaseCurrency.encodeDateTime. Work runs inside QueryTemplate.doQuery(), and failures are logged
 * and rethrown as DAOException.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBBaseCurrency;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import org.joda.time.DateTime;

public class DBBaseCurrencyDAOImpl extends DAOImpl implements DBBaseCurrencyDao {

    private static final String TAG = DBBaseCurrencyDAOImpl.class.getName();

    public DBBaseCurrencyDAOImpl(final Context context) {
        super(context);
    }

    /**
     * An existing row for the same date string and currency is kept unchanged and its id is
     * returned; only a missing pair leads to create(). Example: a second call with the same
     * dateUTC string and "EUR" returns the first row's id and writes nothing.
     */
    @Override
    public Integer insertOrUpdate(final DBBaseCurrency dbBaseCurrency) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final DBBaseCurrency oldBaseCurrency = find(dbBaseCurrency.getStringDateTime(), dbBaseCurrency.getBaseCurrency());

                if(oldBaseCurrency == null) {
                    getHelper().getBaseCurrencyRuntimeDao().create(dbBaseCurrency);
                } else {
                    return oldBaseCurrency.getId();
                }

                // After create(), the id is read back from the object that was just inserted.
                return dbBaseCurrency.getId();
            }
        };

        try{
            return query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public DBBaseCurrency get(final DateTime baseCurrencyDateTime, final String currency) throws DAOException {
        final QueryTemplate<DBBaseCurrency> query = new QueryTemplate<DBBaseCurrency>(getHelper()) {
            @Override
            public DBBaseCurrency perform() throws SQLException {
                return find(DBBaseCurrency.encodeDateTime(baseCurrencyDateTime), currency);
            }
        };

        DBBaseCurrency result = null;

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
        // Empties the whole base-currency table directly on the connection source, outside
        // QueryTemplate.
        ConnectionSource connectionSource = getHelper().getBaseCurrencyRuntimeDao().getConnectionSource();
        try{
            TableUtils.clearTable(connectionSource, DBBaseCurrency.class );
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Both conditions must hold (AND). If several rows match, only the first one returned is used,
     * and null means there is no match.
     */
    private DBBaseCurrency find(final String baseCurrencyDateTime, final String currency) throws SQLException {
        final QueryBuilder<DBBaseCurrency, Integer> baseCurrencyQueryBuilder = getHelper().getBaseCurrencyRuntimeDao().queryBuilder();
        final Where<DBBaseCurrency, Integer> baseCurrencyWhere = baseCurrencyQueryBuilder.where();

        baseCurrencyWhere.eq("dateUTC", baseCurrencyDateTime).and().eq("baseCurrency", currency);

        final DBBaseCurrency result = baseCurrencyWhere.queryForFirst();
        return result;
    }
}
