/*
 * Persists DBSeasonalStatus rows via the helper's seasonal-status ORMLite runtime DAO. Each method
 * except deleteAll wraps its work in an anonymous QueryTemplate run by doQuery. All of them log
 * failures under TAG and rethrow them as DAOException. insertOrUpdate and get share the private
 * find lookup, so a null id counts as a missing row in both.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBSeasonalStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBSeasonalStatusDAOImpl extends DAOImpl implements DBSeasonalStatusDao {

    private static final String TAG = DBSeasonalStatusDAOImpl.class.getName();

    public DBSeasonalStatusDAOImpl(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Upsert where find decides between create and update. Create is used when no row exists or
     * the id is null, and update when a row with the same id exists. The affected-row count is
     * dropped.
     */
    @Override
    public void insertOrUpdate(final DBSeasonalStatus seasonalStatus) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(this.getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {

                RuntimeExceptionDao<DBSeasonalStatus, Integer> seasonalDao = DBSeasonalStatusDAOImpl.this.getHelper()
                        .getSeasonalStatusRuntimeExceptionDao();
                DBSeasonalStatus oldStatus = DBSeasonalStatusDAOImpl.this.find(seasonalStatus.getId());
                if (oldStatus == null) {
                    return seasonalDao.create(seasonalStatus);
                }
                return seasonalDao.update(seasonalStatus);
            }

        };
        try {
            query.doQuery();
        } catch (final Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // Only e's message and cause travel in the DAOException; e's own stack trace is kept
            // just in the log entry above.
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Returns the status with the given id, or null if it is absent or id is null.
     */
    @Override
    public DBSeasonalStatus get(final String id) throws DAOException {
        final QueryTemplate<DBSeasonalStatus> query = new QueryTemplate<DBSeasonalStatus>(this.getHelper()) {
            @Override
            public DBSeasonalStatus perform() throws SQLException {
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
     * Removes all rows from the DBSeasonalStatus table at once, through the seasonal-status DAO's
     * connection source and outside QueryTemplate.
     */
    @Override
    public void deleteAll() throws DAOException {
        ConnectionSource connectionSource = this.getHelper().getSeasonalStatusRuntimeExceptionDao().getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, DBSeasonalStatus.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }


    /**
     * Deletes rows whose id equals seasonalStatusId, and deleting a missing id is a no-op. The
     * returned 0 is only a placeholder for QueryTemplate's Integer.
     */
    @Override
    public void delete( final  String seasonalStatusId) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(this.getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                DeleteBuilder<DBSeasonalStatus, Integer> deleteSeasonalStatusBuilder = DBSeasonalStatusDAOImpl.this.getHelper()
                        .getSeasonalStatusRuntimeExceptionDao().deleteBuilder();
                deleteSeasonalStatusBuilder.where().eq("id", seasonalStatusId);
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
     * The unfiltered query builder returns every row, or an empty list for an empty table.
     */
    @Override
    public List<DBSeasonalStatus> getAll() throws DAOException {
        final QueryTemplate<List<DBSeasonalStatus>> query = new QueryTemplate<List<DBSeasonalStatus>>(this.getHelper()) {
            @Override
            public List<DBSeasonalStatus> perform() throws SQLException {
                QueryBuilder<DBSeasonalStatus, Integer> seasonalStatusQueryBuilder = DBSeasonalStatusDAOImpl.this.getHelper()
                        .getSeasonalStatusRuntimeExceptionDao().queryBuilder();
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
     * A null id short-circuits to null. Otherwise it returns the first row with an equal id
     * column, or null if none matches.
     */
    private DBSeasonalStatus find(String id) throws SQLException {
        if(id == null){
            return null;
        }
        QueryBuilder<DBSeasonalStatus, Integer> queryBuilder = this.getHelper().getSeasonalStatusRuntimeExceptionDao()
                .queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

}
