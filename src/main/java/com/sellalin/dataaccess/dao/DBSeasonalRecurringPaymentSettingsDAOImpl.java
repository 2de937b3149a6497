/*
 * Stores, reads and deletes DBSeasonalRecurringPaymentSettings rows through the ORMLite runtime
 * DAO that the inherited helper supplies. Every operation except deleteAll runs its database work
 * inside an anonymous QueryTemplate whose perform body is executed by doQuery. Every operation
 * logs any exception under TAG and rethrows it as a DAOException. insertOrUpdate and get share the
 * private find lookup, so both treat a null id the same way, as a missing row.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBSeasonalRecurringPaymentSettings;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBSeasonalRecurringPaymentSettingsDAOImpl extends DAOImpl implements DBSeasonalRecurringPaymentSettingsDao {

    /**
     * Log tag is the fully qualified class name, so log lines can be traced back to this DAO.
     */
    private static final String TAG = DBSeasonalRecurringPaymentSettingsDAOImpl.class.getName();

    public DBSeasonalRecurringPaymentSettingsDAOImpl(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Upserts by checking for an existing row first. If find returns null the object is created,
     * otherwise it is updated by its id. A null id also makes find return null, so such an object
     * goes to create. The row count from create or update is discarded.
     */
    @Override
    public void insertOrUpdate(final DBSeasonalRecurringPaymentSettings recurringPaymentSettings) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(this.getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {

                RuntimeExceptionDao<DBSeasonalRecurringPaymentSettings, Integer> seasonalDao = DBSeasonalRecurringPaymentSettingsDAOImpl.this.getHelper()
                        .getSeasonalRecurringPaymentSettingsRuntimeExceptionDao();
                DBSeasonalRecurringPaymentSettings oldRecurringPaymentSettings = DBSeasonalRecurringPaymentSettingsDAOImpl.this.find(recurringPaymentSettings.getId());
                if (oldRecurringPaymentSettings == null) {
                    return seasonalDao.create(recurringPaymentSettings);
                }
                return seasonalDao.update(recurringPaymentSettings);
            }

        };
        try {
            query.doQuery();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // The DAOException carries e's message and e.getCause(), not e itself, so the full
            // stack trace of e appears only in the log entry written just above.
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }


    /**
     * Returns the row whose id column equals id, or null when none matches or id is null.
     */
    @Override
    public DBSeasonalRecurringPaymentSettings get(final String id) throws DAOException {
        final QueryTemplate<DBSeasonalRecurringPaymentSettings> query = new QueryTemplate<DBSeasonalRecurringPaymentSettings>(this.getHelper()) {
            @Override
            public DBSeasonalRecurringPaymentSettings perform() throws SQLException {
                return find(id);
            }
        };
        try {
            return query.doQuery();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Empties the whole table with TableUtils.clearTable directly, not inside a QueryTemplate. The
     * connection source is taken from the helper's seasonal-status DAO.
     */
    @Override
    public void deleteAll() throws DAOException {
        ConnectionSource connectionSource = this.getHelper().getSeasonalStatusRuntimeExceptionDao().getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, DBSeasonalRecurringPaymentSettings.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }


    /**
     * Deletes rows whose id column equals id; a missing id deletes nothing and raises no error.
     * The Integer 0 only satisfies QueryTemplate's type parameter.
     */
    @Override
    public void delete( final  String id) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(this.getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                DeleteBuilder<DBSeasonalRecurringPaymentSettings, Integer> deleteSeasonalStatusBuilder = DBSeasonalRecurringPaymentSettingsDAOImpl.this.getHelper()
                        .getSeasonalRecurringPaymentSettingsRuntimeExceptionDao().deleteBuilder();
                deleteSeasonalStatusBuilder.where().eq("id", id);
                deleteSeasonalStatusBuilder.delete();
                return 0;
            }
        };
        try {
            query.doQuery();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }


    /**
     * A query builder with no where clause selects every row, and an empty table yields an empty
     * list.
     */
    @Override
    public List<DBSeasonalRecurringPaymentSettings> getAll() throws DAOException {
        final QueryTemplate<List<DBSeasonalRecurringPaymentSettings>> query = new QueryTemplate<List<DBSeasonalRecurringPaymentSettings>>(this.getHelper()) {
            @Override
            public List<DBSeasonalRecurringPaymentSettings> perform() throws SQLException {
                QueryBuilder<DBSeasonalRecurringPaymentSettings, Integer> seasonalStatusQueryBuilder = DBSeasonalRecurringPaymentSettingsDAOImpl.this.getHelper()
                        .getSeasonalRecurringPaymentSettingsRuntimeExceptionDao().queryBuilder();
                return seasonalStatusQueryBuilder.query();
            }

        };
        try {
            return query.doQuery();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }


    /**
     * Shared lookup that returns null for a null id without touching the database. Otherwise it
     * returns the first row with a matching id column, or null if there is none.
     */
    private DBSeasonalRecurringPaymentSettings find(String id) throws SQLException {
        if(id == null){
            return null;
        }
        QueryBuilder<DBSeasonalRecurringPaymentSettings, Integer> queryBuilder = this.getHelper().getSeasonalRecurringPaymentSettingsRuntimeExceptionDao()
                .queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

}
