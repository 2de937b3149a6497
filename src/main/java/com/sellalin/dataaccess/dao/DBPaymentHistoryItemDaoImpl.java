/*
 * Stores payment history items through the ORMLite runtime DAO from getHelper(), keyed by an
 * Integer id. Each operation except deleteAll wraps its work in an anonymous QueryTemplate run by
 * doQuery(); failures are logged under TAG and rethrown as DAOException. DBPaymentDaoImpl drives
 * this class, deleting a payment's items with deleteAllPaymentHistories before inserting the new
 * ones through insertOrUpdate.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBPaymentHistoryItem;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBPaymentHistoryItemDaoImpl extends DAOImpl implements DBPaymentHistoryItemDao {
    public final static String TAG = DBPaymentHistoryItemDaoImpl.class.getName();

    public DBPaymentHistoryItemDaoImpl(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void insertOrUpdate(final DBPaymentHistoryItem dbPaymentHistoryItem) throws DAOException {
        // insert or update the payment history item
        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

            public Integer perform() throws DAOException, SQLException {

                RuntimeExceptionDao<DBPaymentHistoryItem, Integer> paymentHistoryDao = getHelper()
                        .getPaymentHistoryItemRuntimeDao();
                // An item with a null id finds nothing and is always created.
                DBPaymentHistoryItem oldDBPaymentHistoryItem = find(dbPaymentHistoryItem.getId());
                if (oldDBPaymentHistoryItem == null)
                    return paymentHistoryDao.create(dbPaymentHistoryItem);
                // Update path for an item whose id is already stored.
                return paymentHistoryDao.update(dbPaymentHistoryItem);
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
    public List<DBPaymentHistoryItem> getAll() throws DAOException {
        QueryTemplate<List<DBPaymentHistoryItem>> query = new QueryTemplate<List<DBPaymentHistoryItem>> (getHelper()) {
            public List<DBPaymentHistoryItem> perform() throws SQLException {
                return getHelper().getPaymentHistoryItemRuntimeDao().queryForAll();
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
        // Clearing skips QueryTemplate; a failure while getting the connection source is not
        // wrapped.
        ConnectionSource connectionSource = getHelper()
                .getPaymentHistoryItemRuntimeDao().getConnectionSource();
        try {
            TableUtils
                    .clearTable(connectionSource, DBPaymentHistoryItem.class);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    private DBPaymentHistoryItem find(Integer id) throws SQLException {

        if (id == null)
            return null;
        // insertOrUpdate treats a null result here as "no such item".
        return queryForFirst(getHelper().getPaymentHistoryItemRuntimeDao(),
                "id", id);

    }

    /**
     * Implements the interface method of the same name.
     */
    public void deleteAllPaymentHistories(final String paymentId)
            throws DAOException {

        QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {

            public Integer perform() throws DAOException, SQLException {

                // remove all previous entries
                DeleteBuilder<DBPaymentHistoryItem, Integer> deleteBuilder = getHelper()
                        .getPaymentHistoryItemRuntimeDao().deleteBuilder();
                // Matches items whose dbPayment column equals the payment id; none matching
                // deletes nothing.
                deleteBuilder.where().eq("dbPayment", paymentId);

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
}
