/*
 * Persists DBParking rows keyed by jwParkingId and keeps each parking's DBParkingProfile in step
 * through a DBParkingProfileDAOImpl built from applicationContext. On a write the profile is saved
 * before the parking row. On a delete the parking row goes first, then its profile, and deleteAll
 * clears parkings and then every profile. Favourites live in a boolean favourite column:
 * getFavourites reads rows where it is true, setFavourite changes one row through get and
 * insertOrUpdate, and setAllAsNotFavourite resets all rows. Failures are logged and rethrown as
 * DAOException.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParking;
import com.sellalin.dataaccess.model.DBParkingProfile;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBParkingDAOImpl extends DAOImpl implements DBParkingDao {

    private static final String TAG = DBParkingDAOImpl.class.getName();

    public DBParkingDAOImpl(Context context) {
        super(context);
    }

    @Override
    public void insertOrUpdate(final DBParking parking) throws DAOException {
        // The profile is written through its own DAO before the template runs. That DAO also
        // replaces the profile's tariffs and time schedules when it carries any.
        DBParkingProfile dbParkingProfile = parking.getParkingProfile();
        if (null != dbParkingProfile) {
            DBParkingProfileDao parkingProfileDao = new DBParkingProfileDAOImpl(applicationContext);
            parkingProfileDao.insertOrUpdate(dbParkingProfile);
        }
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final RuntimeExceptionDao<DBParking, String> parkingDao = getHelper().getParkingRuntimeDao();
                // create or update is chosen by looking the parking up by its jwParkingId.
                final DBParking oldParking = find(parking.getJWParkingId());
                if (null == oldParking) {
                    // create returns a row count, which insertOrUpdate discards, as it does every
                    // result of this template.
                    return parkingDao.create(parking);
                } else {
                    // When a row was found but the incoming parking has no jwParkingId, nothing is
                    // updated and 0 is returned.
                    if (null == parking.getJWParkingId()) {
                        return Integer.valueOf(0);
                    }
                    // Copies the stored profile onto the incoming parking. Without this, updating
                    // from a parking that carries no profile would overwrite the stored profile
                    // link with null.
                    if (null == parking.getParkingProfile() && null != oldParking.getParkingProfile()) {
                        parking.setParkingProfile(oldParking.getParkingProfile());
                    }
                    return Integer.valueOf(parkingDao.update(parking));
                }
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
    public void delete(final DBParking parking) throws DAOException {
        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws SQLException, DAOException {
                // The parking row is removed before its profile. The profile DAO's delete also
                // removes the tariffs and schedules listed on that profile object.
                getHelper().getParkingRuntimeDao().delete(parking);
                if (null != parking.getParkingProfile()) {
                    DBParkingProfileDao parkingProfileDao = new DBParkingProfileDAOImpl(applicationContext);
                    parkingProfileDao.delete(parking.getParkingProfile());
                }
                return Integer.valueOf(0);
            }
        };
        try {
            query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void deleteAll() throws DAOException {
        // Runs outside a QueryTemplate. The parking table is cleared first; if that throws, the
        // profile tables are not cleared.
        ConnectionSource connectionSource = getHelper().getParkingRuntimeDao().getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, DBParking.class);
            DBParkingProfileDao parkingProfileDao = new DBParkingProfileDAOImpl(applicationContext);
            // Clears profiles too, and through them all time schedules and tariffs.
            parkingProfileDao.deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public DBParking get(final String jwParkingId) throws DAOException {
        QueryTemplate<DBParking> query = new QueryTemplate<DBParking>(getHelper()) {
            @Override
            public DBParking perform() throws SQLException {
                return find(jwParkingId);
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
    public DBParking getForInstallationCode(final String installationCode) throws DAOException {
        QueryTemplate<DBParking> query = new QueryTemplate<DBParking>(getHelper()) {
            @Override
            public DBParking perform() throws DAOException, SQLException {
                // Looks up by the installationCode column through the inherited queryForFirst
                // helper.
                return queryForFirst(getHelper().getParkingRuntimeDao(), "installationCode", installationCode);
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
    public List<DBParking> getAll() throws DAOException {
        QueryTemplate<List<DBParking>> query = new QueryTemplate<List<DBParking>>(getHelper()) {
            @Override
            public List<DBParking> perform() {
                return getHelper().getParkingRuntimeDao().queryForAll();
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
    public List<DBParking> getFavourites() throws DAOException {
        QueryTemplate<List<DBParking>> query = new QueryTemplate<List<DBParking>>(getHelper()) {
            @Override
            public List<DBParking> perform() throws DAOException, SQLException {
                // Selects rows through the inherited queryForAll helper where the favourite column
                // equals true.
                return queryForAll(getHelper().getParkingRuntimeDao(), "favourite", true);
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
    public boolean setFavourite(boolean favourite, String jwParkingId) throws DAOException {
        DBParking parking;
        try {
            parking = get(jwParkingId);
            if (null == parking) {
                return false;
            }
        } catch (DAOException e) {
            Log.e(TAG, "setFavourite: ", e);
            return false;
        }
        parking.setFavourite(favourite);
        // Goes through the full insertOrUpdate, so a profile attached to the loaded parking is
        // written again as well.
        insertOrUpdate(parking);
        return true;
    }

    @Override
    public void setAllAsNotFavourite() throws DAOException {
        QueryTemplate<Void> query = new QueryTemplate<Void>(getHelper()) {
            @Override
            public Void perform() throws DAOException, SQLException {
                // The UpdateBuilder has no where clause, so favourite is set to false on every
                // parking row.
                UpdateBuilder<DBParking, String> updateBuilder = getHelper().getParkingRuntimeDao().updateBuilder();
                updateBuilder.updateColumnValue("favourite", false);
                updateBuilder.update();
                return null;
            }
        };
        try {
            query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Shared by insertOrUpdate and get. It matches on the jwParkingId column through the inherited
     * queryForFirst helper.
     */
    private DBParking find(String jwParkingId) throws SQLException {
        final DBParking oldParking = queryForFirst(getHelper().getParkingRuntimeDao(), "jwParkingId", jwParkingId);
        return oldParking;
    }
}
