/*
 * Stores payments keyed by the jwPaymentId column together with their history items.
 * insertOrUpdate first replaces the payment's history rows through a DBPaymentHistoryItemDaoImpl
 * built from applicationContext, then upserts the payment row inside a QueryTemplate. deleteAll
 * clears the payment table and then the history table. Exceptions inside the templates and in
 * deleteAll are logged under TAG and rethrown as DAOException.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBPayment;
import com.sellalin.dataaccess.model.DBPaymentHistoryItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBPaymentDaoImpl extends DAOImpl implements DBPaymentDao {

    public final static String TAG = DBPaymentDaoImpl.class.getName();

    public DBPaymentDaoImpl(Context applicationcontext) {
        super(applicationcontext);
    }

    @Override
    public void insertOrUpdate(final DBPayment dbPayment) throws DAOException {

        // DAOExceptions from this history DAO propagate straight to the caller without being
        // logged here.
        DBPaymentHistoryItemDao dbPaymentHistoryItemDao = new DBPaymentHistoryItemDaoImpl(applicationContext);

        // History rows are touched only when the list to store is non-empty; with a null or empty
        // list the existing history stays as it is.
        if (dbPayment.getDBPaymentHistoryItemsToStore() != null && !dbPayment.getDBPaymentHistoryItemsToStore().isEmpty()) {
            // Old history rows of this payment are removed first so the stored set matches the new
            // list exactly.
            dbPaymentHistoryItemDao.deleteAllPaymentHistories(dbPayment.getJwPaymentId());
            for (DBPaymentHistoryItem dbPaymentHistoryItem : dbPayment.getDBPaymentHistoryItemsToStore()) {
                // Links each item to this payment, the relation deleteAllPaymentHistories filters
                // on through the dbPayment column.
                dbPaymentHistoryItem.setDbPayment(dbPayment);
                dbPaymentHistoryItemDao.insertOrUpdate(dbPaymentHistoryItem);
            }
        }

        // insert or update the payment
        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

            public Integer perform() throws DAOException, SQLException {

                RuntimeExceptionDao<DBPayment, String> paymentDao = getHelper()
                        .getPaymentRuntimeDao();
                // Lookup is by jwPaymentId; a null id returns null, so the payment is created.
                DBPayment oldPayment = find(dbPayment.getJwPaymentId());
                if (oldPayment == null)
                    return paymentDao.create(dbPayment);

                return paymentDao.update(dbPayment);

            }

        };

        try {
            // History rows are written in separate queries before this one, so if the payment
            // upsert fails, the replaced history rows remain.
            query.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    @Override
    public List<DBPayment> getAll() throws DAOException {
        QueryTemplate<List<DBPayment>> query = new QueryTemplate<List<DBPayment>>
                (getHelper()) {
            public List<DBPayment> perform() throws SQLException {
                return getHelper().getPaymentRuntimeDao().queryForAll();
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
    public void deleteAll() throws DAOException {
        ConnectionSource connectionSource = getHelper().getPaymentRuntimeDao()
                .getConnectionSource();

        try {
            TableUtils.clearTable(connectionSource, DBPayment.class);
            // Runs only if clearing payments succeeded; its DAOException is caught below and
            // wrapped again.
            new DBPaymentHistoryItemDaoImpl(applicationContext).deleteAll();

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    private DBPayment find(String id) throws SQLException {

        if (id == null)
            return null;
        return queryForFirst(getHelper().getPaymentRuntimeDao(),
                "jwPaymentId", id);

    }
}
