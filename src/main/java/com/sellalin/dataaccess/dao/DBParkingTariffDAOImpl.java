/*
 * Keeps parking tariff rows in the local database through the ORMLite runtime DAO that getHelper()
 * returns. Every public operation except deleteAll puts its work in the perform() of an anonymous
 * QueryTemplate and runs it with doQuery(). Any exception is logged under TAG and rethrown as a
 * DAOException built from its message and cause. insertOrUpdate and get both look rows up through
 * the private find, which matches the "id" column, while deleteAllParkingProfile deletes by the
 * "parkingProfile" column and deleteAll empties the whole table.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParkingTariff;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DBParkingTariffDAOImpl extends DAOImpl implements DBParkingTariffDao {

    private final static String TAG = DBParkingTariffDAOImpl.class.getName();


    /**
     * The context goes to DAOImpl, from which getHelper() and queryForFirst used below are
     * inherited.
     */
    public DBParkingTariffDAOImpl(Context applicationcontext) {
        super(applicationcontext);
    }

    @Override
    public void insertOrUpdate(final DBParkingTariff parkingTariff)
            throws DAOException {

        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

            public Integer perform() throws DAOException, SQLException {

                RuntimeExceptionDao<DBParkingTariff, Integer> dbParkingTariffsDao = getHelper()
                        .getParkingTariffRuntimeDao();
                // find returns null for a null id, so a tariff without an id always takes the
                // create branch.
                DBParkingTariff oldParkingTariff = find(parkingTariff.getId());
                if (oldParkingTariff == null)
                    return dbParkingTariffsDao.create(parkingTariff);

                // An existing row with the same id is overwritten with the fields of the given
                // tariff.
                return dbParkingTariffsDao.update(parkingTariff);

            }

        };

        try {
            query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // Callers only ever see DAOException; the full caught exception is written to the log
            // first.
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    @Override
    public void delete(final DBParkingTariff parkingTariff)
            throws DAOException {

        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

            public Integer perform() throws SQLException {
                // ORMLite deletes the row matching the given object's id; the 0 returned here is
                // not used by this method.
                getHelper().getParkingTariffRuntimeDao().delete(parkingTariff);
                return 0;
            }
        };

        try {
            query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void deleteAll() throws DAOException {

        // This method does not go through QueryTemplate, and the connection source is fetched
        // before the try, so a failure while getting it is not wrapped in DAOException.
        ConnectionSource connectionSource = getHelper()
                .getParkingTariffRuntimeDao().getConnectionSource();
        try {
            // clearTable deletes every row but leaves the table in place.
            TableUtils.clearTable(connectionSource, DBParkingTariff.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

    }

    @Override
    public List<DBParkingTariff> getAll() throws DAOException {

        QueryTemplate<List<DBParkingTariff>> query = new QueryTemplate<List<DBParkingTariff>>(
                getHelper()) {

            public List<DBParkingTariff> perform() {
                // An empty table yields an empty list rather than null.
                return getHelper().getParkingTariffRuntimeDao().queryForAll();
            }

        };

        try {
            return query.doQuery();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    private DBParkingTariff find(String id) throws SQLException {

        if (id == null)
            return null;
        // Only the first row whose "id" equals the argument is returned; insertOrUpdate reads a
        // null result as "no existing row".
        return queryForFirst(getHelper().getParkingTariffRuntimeDao(), "id", id);
    }

    @Override
    public void deleteAllParkingProfile(final String parkingProfileId)
            throws DAOException {

        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

            public Integer perform() throws DAOException, SQLException {

                // remove all previous entries
                DeleteBuilder<DBParkingTariff, Integer> deleteBuilder = getHelper()
                        .getParkingTariffRuntimeDao().deleteBuilder();
                // Removes every tariff whose parkingProfile column equals the given id; with no
                // match nothing is deleted and no error is raised.
                deleteBuilder.where().eq("parkingProfile", parkingProfileId);

                deleteBuilder.delete();
                return 0;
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
    public DBParkingTariff get(final String id) throws DAOException {

        QueryTemplate<DBParkingTariff> query = new QueryTemplate<DBParkingTariff>(
                getHelper()) {

            public DBParkingTariff perform() throws SQLException {
                // Null when the id is null or no row matches.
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

}
