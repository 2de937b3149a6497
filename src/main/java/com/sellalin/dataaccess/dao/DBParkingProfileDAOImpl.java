/*
 * Persists DBParkingProfile rows keyed by a string id, together with the tariffs and time
 * schedules held in each profile's to-store lists. Each call builds a DBParkingTariffDAOImpl and a
 * DBParkingTimeScheduleDAOImpl from applicationContext. insertOrUpdate replaces the child rows
 * first and then creates or updates the profile row. delete removes the profile row and then each
 * child listed on the object. deleteAll clears profiles, then all schedules, then all tariffs.
 * Failures are logged and rethrown as DAOException.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParkingProfile;
import com.sellalin.dataaccess.model.DBParkingTariff;
import com.sellalin.dataaccess.model.DBParkingTimeSchedule;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBParkingProfileDAOImpl extends DAOImpl implements DBParkingProfileDao {

    private static final String TAG = DBParkingProfileDAOImpl.class.getName();

    public DBParkingProfileDAOImpl(Context context) {
        super(context);
    }

    @Override
    public void insertOrUpdate(final DBParkingProfile parkingProfile) throws DAOException {
        // Tariffs are replaced only when the list is non-empty: every tariff stored under this
        // profile id is deleted, then each listed one is saved. For example, with two stored
        // tariffs, an empty list keeps both, while a list of one leaves exactly one.
        DBParkingTariffDao parkingTariffDAO = new DBParkingTariffDAOImpl(applicationContext);
        if (null != parkingProfile.getTariffsToStore() && !parkingProfile.getTariffsToStore().isEmpty()) {
            parkingTariffDAO.deleteAllParkingProfile(parkingProfile.getId());
            for (DBParkingTariff parkingTariff : parkingProfile.getTariffsToStore()) {
                // Links each tariff back to this profile before it is written, so it is stored
                // under this profile.
                parkingTariff.setParkingProfile(parkingProfile);
                parkingTariffDAO.insertOrUpdate(parkingTariff);
            }
        }
        DBParkingTimeScheduleDao parkingTimeScheduleDAO = new DBParkingTimeScheduleDAOImpl(applicationContext);
        // Time schedules follow the same rule: a null or empty list leaves the stored schedules
        // untouched.
        if (null != parkingProfile.getTimeSchedulesToStore() && !parkingProfile.getTimeSchedulesToStore().isEmpty()) {
            parkingTimeScheduleDAO.deleteAllParkingProfile(parkingProfile.getId());
            for (DBParkingTimeSchedule parkingTimeSchedule : parkingProfile.getTimeSchedulesToStore()) {
                parkingTimeSchedule.setParkingProfile(parkingProfile);
                parkingTimeScheduleDAO.insertOrUpdate(parkingTimeSchedule);
            }
        }
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final RuntimeExceptionDao<DBParkingProfile, String> parkingProfileDao = getHelper().getParkingProfileRuntimeDao();
                // create or update is chosen by looking the profile up by its id.
                final DBParkingProfile oldParkingProfile = find(parkingProfile.getId());
                if (null == oldParkingProfile) {
                    return Integer.valueOf(parkingProfileDao.create(parkingProfile));
                } else {
                    return Integer.valueOf(parkingProfileDao.update(parkingProfile));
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
    public void delete(final DBParkingProfile parkingProfile) throws DAOException {
        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws SQLException, DAOException {
                getHelper().getParkingProfileRuntimeDao().delete(parkingProfile);
                // Only children present in the object's in-memory lists are deleted here. Rows
                // stored under the profile id but missing from those lists remain, unlike in
                // insertOrUpdate, which deletes by profile id.
                DBParkingTimeScheduleDao dbParkingTimeScheduleDao = new DBParkingTimeScheduleDAOImpl(applicationContext);
                List<DBParkingTimeSchedule> dbParkingTimeSchedules = parkingProfile.getTimeSchedulesToStore();
                if (null != dbParkingTimeSchedules) {
                    for (DBParkingTimeSchedule dbParkingTimeSchedule : dbParkingTimeSchedules) {
                        dbParkingTimeScheduleDao.delete(dbParkingTimeSchedule);
                    }
                }
                DBParkingTariffDao dbParkingTariffDao = new DBParkingTariffDAOImpl(applicationContext);
                List<DBParkingTariff> dbParkingTariffs = parkingProfile.getTariffsToStore();
                if (null != dbParkingTariffs) {
                    for (DBParkingTariff dbParkingTariff : dbParkingTariffs) {
                        dbParkingTariffDao.delete(dbParkingTariff);
                    }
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
        // Runs outside a QueryTemplate in a fixed order. An exception at any step skips the
        // remaining clears and is rethrown.
        ConnectionSource connectionSource = getHelper().getParkingProfileRuntimeDao().getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, DBParkingProfile.class);
            DBParkingTimeScheduleDao parkingTimeScheduleDAO = new DBParkingTimeScheduleDAOImpl(applicationContext);
            parkingTimeScheduleDAO.deleteAll();
            DBParkingTariffDao parkingTariffDao = new DBParkingTariffDAOImpl(applicationContext);
            parkingTariffDao.deleteAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public DBParkingProfile get(final String id) throws DAOException {
        QueryTemplate<DBParkingProfile> query = new QueryTemplate<DBParkingProfile>(getHelper()) {
            @Override
            public DBParkingProfile perform() throws SQLException {
                // Passes find's result through unchanged.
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
    public List<DBParkingProfile> getAll() throws DAOException {
        QueryTemplate<List<DBParkingProfile>> query = new QueryTemplate<List<DBParkingProfile>>(getHelper()) {
            @Override
            public List<DBParkingProfile> perform() {
                return getHelper().getParkingProfileRuntimeDao().queryForAll();
            }
        };
        try {
            return query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Shared by insertOrUpdate and get. It matches on the id column through the inherited
     * queryForFirst helper.
     */
    private DBParkingProfile find(String id) throws SQLException {
        final DBParkingProfile oldParkingProfile = queryForFirst(getHelper().getParkingProfileRuntimeDao(), "id", id);
        return oldParkingProfile;
    }
}
