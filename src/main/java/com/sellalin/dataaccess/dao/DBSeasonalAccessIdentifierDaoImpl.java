/*
 * Stores, lists and deletes seasonal access identifier rows through the helper's access identifier
 * DAO. Each public method runs its work through a QueryTemplate or TableUtils, logs any failure
 * and rethrows it as DAOException. Saving an identifier first saves its parking through
 * DBParkingDAOImpl, then chooses create or update by looking the identifier up by id. Deletion
 * works either on the whole table or on the rows tied to one seasonal card, which is how the
 * seasonal card DAO replaces a card's identifiers.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBSeasonalAccessIdentifierDaoImpl extends DAOImpl implements DBSeasonalAccessIdentifierDao {
    private static final String TAG = DBSeasonalAccessIdentifierDaoImpl.class.getName();

    public DBSeasonalAccessIdentifierDaoImpl(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void insertOrUpdate(final DBSeasonalAccessIdentifier accessIdentifier) throws DAOException {
        // The parking is stored outside the template, before the identifier row is written.
        DBParking dbParking = accessIdentifier.getParking();
        DBParkingDao dbParkingDAO = new DBParkingDAOImpl(applicationContext);
        dbParkingDAO.insertOrUpdate(dbParking);
        accessIdentifier.setParking(dbParking);

        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                // A null id, or an id with no stored row, leads to create; a found row leads to
                // update, e.g. an identifier with id 7 already stored updates row 7 in place.
                DBSeasonalAccessIdentifier oldAccessIdentifier = find(accessIdentifier.getId());
                Integer rowsChanged;
                if (oldAccessIdentifier == null) {
                    Log.d(TAG,"SeasonalAccessIdentifier created");
                    rowsChanged = getHelper().getSeasonalAccessIdentifierRuntimeDao().create(accessIdentifier);
                } else {
                    Log.d(TAG,"SeasonalAccessIdentifier updated");
                    rowsChanged = getHelper().getSeasonalAccessIdentifierRuntimeDao().update(accessIdentifier);
                }
                return rowsChanged;
            }
        };
        try {
            template.doQuery();
        }catch(Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // Callers only see DAOException, carrying the message and cause of the caught
            // exception.
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public List<DBSeasonalAccessIdentifier> getAll() throws DAOException {
        QueryTemplate<List<DBSeasonalAccessIdentifier>> query = new QueryTemplate<List<DBSeasonalAccessIdentifier>>(getHelper()) {
            @Override
            public List<DBSeasonalAccessIdentifier> perform() throws SQLException {
                // Returns every identifier row with no filter.
                return getHelper().getSeasonalAccessIdentifierRuntimeDao().queryForAll();
            }
        };
        try {
            return query.doQuery();
        } catch (Exception e) {
            Log.e(TAG,e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void deleteAll() throws DAOException {
        ConnectionSource connectionSource = getHelper().getSeasonalAccessIdentifierRuntimeDao().getConnectionSource();
        try {
            // clearTable empties the whole identifier table without looking at seasonal cards or
            // parkings.
            TableUtils.clearTable(connectionSource, DBSeasonalAccessIdentifier.class);
        } catch (Exception e) {
            Log.e(TAG,e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    private DBSeasonalAccessIdentifier find(Integer id) throws SQLException {
        // Returns null for a null id without querying, otherwise the first row whose id column
        // matches; insertOrUpdate takes null as no stored row.
        return id == null ? null : queryForFirst(getHelper().getSeasonalAccessIdentifierRuntimeDao(), "id", id);
    }


    @Override
    public void deleteAllForSeasonalCard(final Integer seasonalCardId) throws DAOException {
        // A null card id makes this a no-op: nothing is deleted and no exception is thrown.
        if (seasonalCardId != null) {
            QueryTemplate<Void> template = new QueryTemplate<Void>(getHelper()) {
                @Override
                public Void perform() throws DAOException, SQLException {
                    DeleteBuilder<DBSeasonalAccessIdentifier, Integer> deleteAccessIdentifierBuilder = getHelper().getSeasonalAccessIdentifierRuntimeDao().deleteBuilder();
                    // Matches every identifier whose seasonalCard column holds the given card id,
                    // e.g. 12 removes all identifiers of card 12.
                    deleteAccessIdentifierBuilder.where().eq("seasonalCard", seasonalCardId);
                    // The prepared SQL is logged at debug level before it runs, showing which rows
                    // the delete targets.
                    Log.d(TAG, "perform: " + deleteAccessIdentifierBuilder.prepareStatementString());
                    deleteAccessIdentifierBuilder.delete();
                    return null;
                }
            };
            try {
                template.doQuery();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                throw new DAOException(e.getMessage(), e.getCause());
            }
        }
    }
}
