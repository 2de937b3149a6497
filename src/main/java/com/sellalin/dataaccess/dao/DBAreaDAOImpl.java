/*
 * Stores DBParkingArea rows through the shared helper's parking-area RuntimeExceptionDao. Every
 * operation except deleteAll wraps its work in an anonymous QueryTemplate whose perform() is run
 * by doQuery(). Any exception is logged and rethrown as a DAOException built from the caught
 * exception's message and cause. Single lookups match the "id" column and the per-parking list
 * matches "parkingId", both through the base class helpers.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParkingArea;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBAreaDAOImpl extends DAOImpl implements DBAreaDao {

    private static final String TAG = DBAreaDAOImpl.class.getName();

    public DBAreaDAOImpl(final Context context) {
        super(context);
    }

    @Override
    public void deleteAll() throws DAOException {
        // deleteAll works on the connection source directly and empties the whole DBParkingArea
        // table instead of going through QueryTemplate.
        ConnectionSource connectionSource = getHelper().getParkingAreaRuntimeDao().getConnectionSource();
        try{
            TableUtils.clearTable(connectionSource, DBParkingArea.class );
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Upsert by id: find() looks for an existing row first, then create() inserts a new row or
     * update() overwrites the stored one. The changed-row count returned by perform() is not
     * passed back to the caller.
     */
    @Override
    public void insertOrUpdate(final DBParkingArea area) throws DAOException {

        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final DBParkingArea oldArea = find(area.getId());

                if(oldArea == null) {
                    final int rowsChanged = getHelper().getParkingAreaRuntimeDao().create(area);
                    return rowsChanged;

                } else {
                    final int rowsChanged = getHelper().getParkingAreaRuntimeDao().update(area);
                    return rowsChanged;
                }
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
     * Returns null when no row has the given id, since find() relies on queryForFirst.
     */
    @Override
    public DBParkingArea get(final String id) throws DAOException {
        final QueryTemplate<DBParkingArea> query = new QueryTemplate<DBParkingArea>(getHelper()) {
            @Override
            public DBParkingArea perform() throws SQLException {
                return find(id);
            }
        };

        DBParkingArea result = null;

        try{
            result = query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

        return result;
    }

    @Override
    public void delete(final String id) throws DAOException {
        final QueryTemplate<Void> query = new QueryTemplate<Void>(getHelper()) {

            @Override
            public Void perform() throws DAOException, SQLException {
                // Removes every row whose id column equals the argument; an id with no rows
                // deletes nothing.
                final DeleteBuilder<DBParkingArea, String> deleteBuilder = getHelper().getParkingAreaRuntimeDao().deleteBuilder();
                deleteBuilder.where().eq("id", id);
                deleteBuilder.delete();
                return null;
            }
        };

        try{
            query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public List<DBParkingArea> getAllForParkingId(final String parkingId) throws DAOException {
        final QueryTemplate<List<DBParkingArea>> query = new QueryTemplate<List<DBParkingArea>>(getHelper()) {
            @Override
            public List<DBParkingArea> perform() throws SQLException {
                // Matches all areas whose parkingId column equals the argument, using the base
                // class SelectArg query; an unknown parkingId gives an empty list.
                List<DBParkingArea> list = queryForAll(getHelper().getParkingAreaRuntimeDao(),"parkingId", parkingId   );
                return list;
            }
        };

        List<DBParkingArea> result = null;

        try{
            result = query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

        return result;
    }

    @Override
    public List<DBParkingArea> getAll() throws DAOException {
        final QueryTemplate<List<DBParkingArea>> query = new QueryTemplate<List<DBParkingArea>>(getHelper()) {
            @Override
            public List<DBParkingArea> perform() throws SQLException {
                // Returns every stored area with no filter.
                return getHelper().getParkingAreaRuntimeDao().queryForAll();
            }
        };

        List<DBParkingArea> result = null;

        try{
            result = query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

        return result;
    }

    /**
     * Shared by get and insertOrUpdate; returns the first row whose id equals the argument, or
     * null.
     */
    private DBParkingArea find(String id)  throws SQLException {
        DBParkingArea result = queryForFirst( getHelper().getParkingAreaRuntimeDao(), "id", id );
        return result;
    }

}
