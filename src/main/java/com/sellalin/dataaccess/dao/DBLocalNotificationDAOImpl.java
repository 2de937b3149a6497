/*
 * Stores and looks up local notification rows through the helper's DBLocalNotification runtime
 * DAO, matching each row on a ticket id, a booked flag, a parking id and a type. insert, delete by
 * key and get all go through the private find, so they match on the same columns: booked_ticket
 * for a booked ticket, ticket otherwise, plus parkingId and type. Each public method except
 * deleteAll runs its work in a QueryTemplate via doQuery. Every public method catches any
 * exception, logs it, and rethrows a DAOException built from the exception's message and its
 * cause.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBLocalNotification;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBLocalNotificationDAOImpl extends DAOImpl implements DBLocalNotificationDao {

    private static final String TAG = DBLocalNotificationDAOImpl.class.getName();

    public DBLocalNotificationDAOImpl(Context context) {
        super(context);
    }

    @Override
    public int insert(final String ticketId, final boolean isBookedTicket, final String parkingId, final long unixTime, final DBLocalNotification.Type type) throws DAOException {

        // Creates a row only when find returns nothing, so a repeat call with the same ticket,
        // booked flag, parking and type returns -1 and writes nothing.
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final DBLocalNotification oldLocalNotification = find(ticketId, isBookedTicket, parkingId, type);
                Integer notificationId = -1;
                if (null == oldLocalNotification) {
                    // For a booked ticket the id goes in the constructor's second argument with
                    // the first left null, and the other way round for a plain ticket, in step
                    // with the column that find checks.
                    final DBLocalNotification notification = isBookedTicket ? new DBLocalNotification(null, ticketId, parkingId, unixTime, type) : new DBLocalNotification(ticketId, null, parkingId, unixTime, type);
                    // The id of the object returned by createIfNotExists is what insert returns.
                    notificationId =  getHelper().getLocalNotificationRuntimeDao().createIfNotExists(notification).getId();
                }
                return notificationId;
            }
        };
        try {
            return template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Holds the one lookup rule shared by insert, delete and get. The booked flag decides whether
     * the ticket id is compared with the booked_ticket column or the ticket column, and all three
     * conditions are combined with and.
     */
    private DBLocalNotification find(String ticketId, boolean isBookedTicket, String parkingId, DBLocalNotification.Type type) throws SQLException {
        final QueryBuilder<DBLocalNotification, Integer> queryBuilder = getHelper().getLocalNotificationRuntimeDao().queryBuilder();
        if (isBookedTicket) {
            // These column names are plain strings and must match the column names of the
            // DBLocalNotification model.
            queryBuilder.where().eq("booked_ticket", ticketId).and().eq("parkingId", parkingId).and().eq("type", type);
        } else {
            queryBuilder.where().eq("ticket", ticketId).and().eq("parkingId", parkingId).and().eq("type", type);
        }
        // queryForFirst yields only one row even if several match, or null when none do.
        return queryBuilder.queryForFirst();
    }

    @Override
    public int delete(final String ticketId, final boolean isBookedTicket, final String parkingId, final DBLocalNotification.Type type) throws DAOException {
        // Returns the id of the row it removed, or -1 when find matched nothing.
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final DBLocalNotification oldLocalNotification = find(ticketId, isBookedTicket, parkingId, type);
                Integer notificationId = -1;
                if (null != oldLocalNotification) {
                    getHelper().getLocalNotificationRuntimeDao().delete(oldLocalNotification);
                    notificationId = oldLocalNotification.getId();
                }
                return notificationId;
            }
        };
        try {
            return template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public void delete(final int id) throws DAOException {

        QueryTemplate<Void> template = new QueryTemplate<Void>(getHelper()) {
            @Override
            public Void perform() throws DAOException, SQLException {
                // Deletes through a DeleteBuilder filtered on the id column, so an id with no
                // stored row matches nothing.
                DeleteBuilder<DBLocalNotification, Integer> deleteBuilder = getHelper().getLocalNotificationRuntimeDao().deleteBuilder();
                deleteBuilder.where().eq("id", id);
                deleteBuilder.delete();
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

    @Override
    public void deleteAll() throws DAOException {
        // Runs outside a QueryTemplate. TableUtils.clearTable removes every row but keeps the
        // table.
        ConnectionSource connectionSource = getHelper().getLocalNotificationRuntimeDao().getConnectionSource();
        try {
            TableUtils.clearTable(connectionSource, DBLocalNotification.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public DBLocalNotification get(final String ticketId, final boolean isBookedTicket, final String parkingId, final DBLocalNotification.Type type) throws DAOException {
        // Passes find's result straight through, so the result is null when no row matches.
        QueryTemplate<DBLocalNotification> query = new QueryTemplate<DBLocalNotification>(getHelper()) {
            @Override
            public DBLocalNotification perform() throws SQLException {
                return find(ticketId, isBookedTicket, parkingId, type);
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
    public List<DBLocalNotification> getAll() throws DAOException {
        // Returns every stored notification, with no filter or order applied.
        QueryTemplate<List<DBLocalNotification>> query = new QueryTemplate<List<DBLocalNotification>>(getHelper()) {
            @Override
            public List<DBLocalNotification> perform() throws SQLException {
                return getHelper().getLocalNotificationRuntimeDao().queryForAll();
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
