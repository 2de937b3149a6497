/*
 * Base class for the table-specific DAOs. It keeps a context and hands out one DatabaseHelper,
 * held in a static field and shared by every instance. It also offers two generic queries that
 * match a single column by equality. Subclasses call getHelper() to reach a per-table
 * RuntimeExceptionDao and pass it into queryForFirst or queryForAll.
 */
package com.sellalin.dataaccess.dao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DAOImpl {

    private static final String TAG = DAOImpl.class.getName();

    /**
     * Static, so all DAO instances and subclasses reuse the same helper until it is found closed.
     */
    private static DatabaseHelper databaseHelper = null;

    protected Context applicationContext = null;

    public DAOImpl(Context applicationContext) {
        // An Activity context is only logged as a warning; it is still stored and later passed to
        // the helper.
        if(applicationContext instanceof Activity){
            Log.w(TAG,"DAOImpl: pay attention, the context should be an application context to avoid memory leak");
        }
        this.applicationContext = applicationContext;
    }

    public DatabaseHelper getHelper() {
        // A new helper is built on first use, or when the current one reports that it is no longer
        // open.
        if (DAOImpl.databaseHelper == null || !DAOImpl.databaseHelper.isOpen()) {
            DAOImpl.databaseHelper = new DatabaseHelper(applicationContext);
        }
        return DAOImpl.databaseHelper;
    }

    public <O, K> O queryForFirst(RuntimeExceptionDao<O,K> runtimeExceptionDao, String key, Object value  )  throws SQLException {
        final QueryBuilder<O, K> queryBuilder = runtimeExceptionDao.queryBuilder();
        final Where<O, K> where = queryBuilder.where();
        // The SelectArg placeholder gets its value only after prepare(), so the value reaches the
        // query as a bound parameter rather than as SQL text. queryForAll uses the same steps but
        // returns every match instead of the first, or null.
        final SelectArg selectArg = new SelectArg();
        where.eq(key, selectArg);
        final PreparedQuery<O> preparedQuery = queryBuilder.prepare();
        selectArg.setValue(value);
        return runtimeExceptionDao.queryForFirst(preparedQuery);
    }

    public <O, K> List<O> queryForAll(RuntimeExceptionDao<O,K> runtimeExceptionDao, String key, Object value  )  throws SQLException {
        final QueryBuilder<O, K> queryBuilder = runtimeExceptionDao.queryBuilder();
        final Where<O, K> where = queryBuilder.where();
        final SelectArg selectArg = new SelectArg();
        where.eq(key, selectArg);
        final PreparedQuery<O> preparedQuery = queryBuilder.prepare();
        selectArg.setValue(value);
        return runtimeExceptionDao.query(preparedQuery);
    }


}
