/*
 * Stores, queries and deletes seasonal rows keyed by their jwSeasonalId string, together with what
 * hangs off them: a status, recurring payment settings and a list of seasonal cards. Saving writes
 * the status and payment settings through their own DAOs, then the seasonal row, then replaces all
 * its cards through DBSeasonalCardDaoImpl, which in turn replaces each card's identifiers and
 * saves their parkings. getList filters in SQL by the hasJpMediaType flag and by status state,
 * then narrows the result in memory by a text query over the seasonal id and parking names and
 * addresses. Failures are logged and rethrown as DAOException.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier;
import com.sellalin.dataaccess.model.DBSeasonalCard;
import com.sellalin.dataaccess.model.DBSeasonalRecurringPaymentSettings;
import com.sellalin.dataaccess.model.DBSeasonalStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DBSeasonal DAO implementation.
 */
public class DBSeasonalDAOImpl extends DAOImpl implements DBSeasonalDao {
    private static final String TAG = DBSeasonalDAOImpl.class.getName();

    public DBSeasonalDAOImpl(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void insertOrUpdate(final DBSeasonal seasonal) throws DAOException {

        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                // The stored row is looked up by jwSeasonalId before anything is written; whether
                // it exists decides create or update further down.
                DBSeasonal oldSeasonal = find(seasonal.getJwSeasonalId());
                DBSeasonalStatus dbSeasonalStatus = seasonal.getStatus();
                // Status and payment settings are each saved only when present, and both before
                // the seasonal row that refers to them.
                if (dbSeasonalStatus != null) {
                    new DBSeasonalStatusDAOImpl(applicationContext).insertOrUpdate(dbSeasonalStatus);
                }
                seasonal.setStatus(dbSeasonalStatus);

                DBSeasonalRecurringPaymentSettings dbRecurringPaymentSettings = seasonal.getRecurringPaymentSettings();
                if (dbRecurringPaymentSettings != null) {
                    new DBSeasonalRecurringPaymentSettingsDAOImpl(applicationContext).insertOrUpdate(dbRecurringPaymentSettings);
                }
                seasonal.setRecurringPaymentSettings(dbRecurringPaymentSettings);

                if (oldSeasonal == null) {
                    getHelper().getSeasonalRuntimeDao().create(seasonal);
                } else {
                    getHelper().getSeasonalRuntimeDao().update(seasonal);
                }

                // Every stored card of this seasonal, with its identifiers, is deleted and the
                // to-store list is written back, so the stored cards end up matching that list
                // exactly; a null list leaves none.
                new DBSeasonalCardDaoImpl(applicationContext).deleteAllWithSeasonalId(seasonal.getJwSeasonalId());

                DBSeasonalCardDao dbSeasonalCardDao = new DBSeasonalCardDaoImpl(applicationContext);
                if (seasonal.getSeasonalCardsToStore() != null) {
                    for (DBSeasonalCard seasonalCard : seasonal.getSeasonalCardsToStore()) {
                        // Linking each card back to this seasonal lets a later
                        // deleteAllWithSeasonalId find it by the seasonal column.
                        seasonalCard.setSeasonal(seasonal);
                        dbSeasonalCardDao.insertOrUpdate(seasonalCard);
                    }
                }

                return 1;
            }
        };

        try {
            template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public List<DBSeasonal> getAll() throws DAOException {

        QueryTemplate<List<DBSeasonal>> query = new QueryTemplate<List<DBSeasonal>>(getHelper()) {
            @Override
            public List<DBSeasonal> perform() throws SQLException {
                // Returns every seasonal row with no filter.
                return getHelper().getSeasonalRuntimeDao().queryForAll();
            }
        };
        try {
            return query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void delete(final DBSeasonal seasonal) throws DAOException {

        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                // Deletes the seasonal row by jwSeasonalId, then the status and payment settings
                // rows whose ids the passed object carries, then all cards of the seasonal.
                DeleteBuilder<DBSeasonal, String> deleteSeasonalBuilder = getHelper().getSeasonalRuntimeDao().deleteBuilder();
                deleteSeasonalBuilder.where().eq("jwSeasonalId", seasonal.getJwSeasonalId());
                deleteSeasonalBuilder.delete();

                if (seasonal.getStatus() != null) {
                    new DBSeasonalStatusDAOImpl(applicationContext).delete(seasonal.getStatus().getId());
                }

                if (seasonal.getRecurringPaymentSettings() != null) {
                    new DBSeasonalRecurringPaymentSettingsDAOImpl(applicationContext).delete(seasonal.getRecurringPaymentSettings().getId());
                }

                new DBSeasonalCardDaoImpl(applicationContext).deleteAllWithSeasonalId(seasonal.getJwSeasonalId());
                return 0;
            }
        };

        try {
            template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    @Override
    public DBSeasonal get(final String id) throws DAOException {

        QueryTemplate<DBSeasonal> query = new QueryTemplate<DBSeasonal>(getHelper()) {
            @Override
            public DBSeasonal perform() throws SQLException {
                return find(id);
            }
        };

        try {
            return query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public List<DBSeasonal> getListJP() throws DAOException {
        // Same as getList(null, true) with no states: only rows whose hasJpMediaType is true, with
        // no state filter and no text filter.
        return getList(null, true);
    }

    @Override
    public List<DBSeasonal> getListJP(DBSeasonalStatus.DBSeasonalState... state) throws DAOException {
        return getList(null, true, state);
    }

    @Override
    public List<DBSeasonal> getListJP(String query, DBSeasonalStatus.DBSeasonalState... state) throws DAOException {
        return getList(query, true, state);
    }

    /**
     * Both SQL filters are optional: a null hasJPMediaType skips the flag filter and a null or
     * empty state array skips the status filter. If both are skipped the result is an empty list
     * and no query runs. A non-empty text query then filters the rows in memory.
     */
    @Override
    public List<DBSeasonal> getList(String query, Boolean hasJPMediaType, DBSeasonalStatus.DBSeasonalState... state) throws DAOException {
        final DBSeasonalStatus.DBSeasonalState[] finalState = state;
        final Boolean finalHasJPMediaType = hasJPMediaType;

        QueryTemplate<List<DBSeasonal>> query2 = new QueryTemplate<List<DBSeasonal>>(getHelper()) {
            @Override
            public List<DBSeasonal> perform() throws SQLException {
                QueryBuilder<DBSeasonal, String> seasonalQueryBuilder = getHelper().getSeasonalRuntimeDao().queryBuilder();
                QueryBuilder<DBSeasonalStatus, Integer> seasonalStatusQueryBuilder = getHelper().getSeasonalStatusRuntimeExceptionDao().queryBuilder();
                Where <DBSeasonal, String> seasonalWhere = null;
                if (finalHasJPMediaType != null) {
                    seasonalWhere = seasonalQueryBuilder.where();
                    seasonalWhere.eq("hasJpMediaType", finalHasJPMediaType);
                }
                Where<DBSeasonalStatus, Integer> statusWhere = null;
                // The states are chained as equality clauses and or(n) folds the last n into one,
                // e.g. states A and B give state = A OR state = B.
                if (finalState != null && finalState.length > 0) {
                    statusWhere = seasonalStatusQueryBuilder.where();
                    for (DBSeasonalStatus.DBSeasonalState currentState : finalState) {
                        statusWhere = statusWhere.eq("state", currentState);
                    }
                    statusWhere.or(finalState.length);
                }
                List<DBSeasonal> mAllSeasonals;
                // With a status filter the seasonal builder is joined to the status builder so
                // both where clauses apply; distinct keeps one copy of each seasonal row.
                if (seasonalWhere != null && statusWhere != null) {
                    // Join the two query builders and run the query.
                    QueryBuilder<DBSeasonal, String> join = seasonalQueryBuilder.join(seasonalStatusQueryBuilder);
                    mAllSeasonals = join.distinct().query();
                } else if (seasonalWhere != null) {
                    // Flag filter only: the seasonal where clause runs alone, e.g. getListJP()
                    // returns every seasonal with hasJpMediaType true.
                    mAllSeasonals = seasonalWhere.query();
                } else if (statusWhere != null) {
                    // Join the two query builders and run the query.
                    QueryBuilder<DBSeasonal, String> join = seasonalQueryBuilder.join(seasonalStatusQueryBuilder);
                    mAllSeasonals = join.distinct().query();
                } else {
                    // With no filter at all this returns an empty list, not every row.
                    mAllSeasonals = new ArrayList<>();
                }
                return mAllSeasonals;
            }
        };
        try {
            List<DBSeasonal> dbSeasonals = query2.doQuery();
            // Null or empty text skips the in-memory filter and returns the SQL result as it is.
            if (query != null && !query.isEmpty()) {
                dbSeasonals = getFilterSeasonalsForQuery(query, dbSeasonals);
            }
            return dbSeasonals;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }
    @Override
    public void  deleteAll() throws DAOException {
        ConnectionSource connectionSource = getHelper().getSeasonalRuntimeDao().getConnectionSource();
        try {
            // Clears the seasonal table, then statuses, payment settings, and cards together with
            // their identifiers; parking rows are not cleared here.
            TableUtils.clearTable(connectionSource, DBSeasonal.class);
            DBSeasonalStatusDAOImpl seasonalStatusDAO = new DBSeasonalStatusDAOImpl(applicationContext);
            seasonalStatusDAO.deleteAll();
            DBSeasonalRecurringPaymentSettingsDAOImpl seasonalPaymentSettingsDAO = new DBSeasonalRecurringPaymentSettingsDAOImpl(applicationContext);
            seasonalPaymentSettingsDAO.deleteAll();
            DBSeasonalCardDao dbSeasonalCardDao = new DBSeasonalCardDaoImpl(applicationContext);
            dbSeasonalCardDao.deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void deleteNotJP() throws DAOException {
        // Loads every seasonal and deletes each one whose hasJpMediaType is false through delete,
        // so its status, payment settings and cards go with it; each delete runs as its own
        // template call.
        List<DBSeasonal> seasonals = getAll();
        for (DBSeasonal dbSeasonal : seasonals) {
            if (!dbSeasonal.hasJpMediaType()) {
                delete(dbSeasonal);
            }
        }
    }



    /**
     * Keeps the seasonals whose jwSeasonalId starts with the query, ignoring case, or whose cards
     * reach a parking whose name and address contain it; e.g. query "ab" keeps id "ABC1". A
     * seasonal with a null card list is dropped even when its id would match.
     */
    private List<DBSeasonal> getFilterSeasonalsForQuery(String query, List<DBSeasonal> dbSeasonals) {
        List<DBSeasonal> dbSeasonalsFiltered = new ArrayList<>();
        for (DBSeasonal dbSeasonal : dbSeasonals) {
            if (dbSeasonal.getSeasonalCards() != null) {
                boolean foundInId = (dbSeasonal.getJwSeasonalId().toLowerCase().startsWith(query.toLowerCase()));
                if (foundInId) {
                    dbSeasonalsFiltered.add(dbSeasonal);
                } else {
                    if(queryMatchInParkings(query, dbSeasonal)) {
                        dbSeasonalsFiltered.add(dbSeasonal);
                    }
                }
            }
        }
        return dbSeasonalsFiltered;
    }

    private boolean queryMatchInParkings(String query, DBSeasonal dbSeasonal) {
        boolean result = false;
        // The labeled break leaves both loops at the first matching parking; cards with no
        // identifiers are skipped, and a seasonal with no match returns false.
        cardLoop: for (DBSeasonalCard dbSeasonalCard : dbSeasonal.getSeasonalCards()) {
            if (dbSeasonalCard.getSeasonalAccessIdentifiers() == null) {
                continue ;
            }
            for (DBSeasonalAccessIdentifier dbSessionalAccessIdentifier : dbSeasonalCard.getSeasonalAccessIdentifiers()) {
                DBParking dbParking = dbSessionalAccessIdentifier.getParking();
                result = parkingContainsQueryString(query, dbParking);
                if (result) {
                    break cardLoop;
                }
            }
        }
        return result;
    }

    private boolean parkingContainsQueryString(String query, DBParking dbParking) {
        boolean result;
        if (dbParking != null) {
            String parkingName = dbParking.getName();
            String parkingAddress = dbParking.getAddress();
            // Name and address are joined with no separator and nulls read as empty, e.g. name
            // "North" and address "Quay 1" give "northquay 1", so a query can span the end of the
            // name and the start of the address.
            String nameAndAddress = (parkingName == null ? "" : parkingName) + (parkingAddress == null ? "" : parkingAddress);
            nameAndAddress = nameAndAddress.toLowerCase();
            result = nameAndAddress.contains(query.toLowerCase());
        } else {
            result = false;
        }
        return result;
    }

    private DBSeasonal find(String id) throws SQLException {
        // Returns the first row whose jwSeasonalId equals id; insertOrUpdate and get take a null
        // result as no stored seasonal.
        return queryForFirst(getHelper().getSeasonalRuntimeDao(), "jwSeasonalId", id);
    }
}
