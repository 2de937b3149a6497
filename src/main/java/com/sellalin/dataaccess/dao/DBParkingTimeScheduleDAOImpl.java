/*
 * Keeps parking time schedule rows through the ORMLite runtime DAO from getHelper(), following the
 * same pattern as the tariff DAO. Each operation except deleteAll wraps its work in an anonymous
 * QueryTemplate whose perform() runs inside doQuery(). Exceptions are logged under TAG and
 * rethrown as DAOException with the caught message and cause. insertOrUpdate and get share the
 * private find on the "id" column; deleteAllParkingProfile filters on "parkingProfile"; deleteAll
 * clears the table.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBParkingTimeSchedule;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DBParkingTimeScheduleDAOImpl extends DAOImpl implements
		DBParkingTimeScheduleDao {

	private final static String TAG = DBParkingTimeScheduleDAOImpl.class
			.getName();


    /**
     * getHelper() and queryForFirst come from DAOImpl, which receives this context.
     */
    public DBParkingTimeScheduleDAOImpl(Context applicationcontext) {
		super(applicationcontext);
	}

	@Override
	public void insertOrUpdate(final DBParkingTimeSchedule parkingTimeSchedule)
			throws DAOException {

		QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

			public Integer perform() throws DAOException, SQLException {

				RuntimeExceptionDao<DBParkingTimeSchedule, Integer> parkingTimeScheduleDao = getHelper()
						.getParkingTimeScheduleRuntimeDao();
				// A null id makes find return null, so such a schedule is always created as a new
				// row.
				DBParkingTimeSchedule oldParkingTimeSchedule = find(parkingTimeSchedule
						.getId());
				if (oldParkingTimeSchedule == null)
					return parkingTimeScheduleDao.create(parkingTimeSchedule);

				// Reached only when a row with this id exists; its fields are replaced by the
				// given schedule's.
				return parkingTimeScheduleDao.update(parkingTimeSchedule);

			}

		};

		try {
			query.doQuery();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			// Logged in full first, since callers only get the DAOException.
			throw new DAOException(e.getMessage(), e.getCause());
		}

	}

	@Override
	public void delete(final DBParkingTimeSchedule parkingTimeSchedule)
			throws DAOException {

		QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

			public Integer perform() throws SQLException {
				// Deletion is matched on the schedule's id; the returned 0 is not read here.
				getHelper().getParkingTimeScheduleRuntimeDao().delete(
						parkingTimeSchedule);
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

		// Fetched outside the try and without QueryTemplate, so an exception from getHelper() here
		// reaches the caller unwrapped.
		ConnectionSource connectionSource = getHelper()
				.getParkingTimeScheduleRuntimeDao().getConnectionSource();
		try {
			// Removes all rows while keeping the table.
			TableUtils
					.clearTable(connectionSource, DBParkingTimeSchedule.class);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new DAOException(e.getMessage(), e.getCause());
		}

	}

	@Override
	public List<DBParkingTimeSchedule> getAll() throws DAOException {

		QueryTemplate<List<DBParkingTimeSchedule>> query = new QueryTemplate<List<DBParkingTimeSchedule>>(
				getHelper()) {

			public List<DBParkingTimeSchedule> perform() {
				// No rows gives an empty list.
				return getHelper().getParkingTimeScheduleRuntimeDao()
						.queryForAll();
			}

		};

		try {
			return query.doQuery();

		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new DAOException(e.getMessage(), e.getCause());
		}

	}

	private DBParkingTimeSchedule find(String id) throws SQLException {

		if (id == null)
			return null;
		// First row with a matching "id", or null, which insertOrUpdate takes to mean the schedule
		// is new.
		return queryForFirst(getHelper().getParkingTimeScheduleRuntimeDao(),
				"id", id);

	}

	@Override
	public void deleteAllParkingProfile(final String parkingProfileId)
			throws DAOException {

		QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

			public Integer perform() throws DAOException, SQLException {

				// remove all previous entries
				DeleteBuilder<DBParkingTimeSchedule, Integer> deleteBuilder = getHelper()
						.getParkingTimeScheduleRuntimeDao().deleteBuilder();
				// All schedules of the given parking profile are removed; none matching is not an
				// error.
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
    public DBParkingTimeSchedule get(final String id) throws DAOException {

        QueryTemplate<DBParkingTimeSchedule> query = new QueryTemplate<DBParkingTimeSchedule>(
                getHelper()) {

            public DBParkingTimeSchedule perform() throws SQLException {
                // Returns null for a null id or when no row matches.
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
