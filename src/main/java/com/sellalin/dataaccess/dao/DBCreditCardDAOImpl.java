/*
 * Stores DBCreditCard rows through the shared helper's credit-card RuntimeExceptionDao. Rows are
 * matched by the jwCreditCardId string column, not by the DAO's Integer key. Save, list and delete
 * run inside an anonymous QueryTemplate via doQuery(), while deleteAll clears the table directly.
 * Every failure is logged and rethrown as DAOException with the caught exception's message and
 * cause.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBCreditCard;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBCreditCardDAOImpl  extends DAOImpl implements DBCreditCardDao{

    private static final String TAG = DBCreditCardDAOImpl.class.getName();

    public DBCreditCardDAOImpl(final Context context) {
        super(context);
    }

    /**
     * Removes all credit-card rows at once, without QueryTemplate.
     */
    @Override
    public void deleteAll() throws DAOException {
        ConnectionSource connectionSource = getHelper().getCreditCardRuntimeDao().getConnectionSource();
        try{
            TableUtils.clearTable(connectionSource, DBCreditCard.class );
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * find() by jwCreditCardId chooses create() for an unknown card and update() for a known one.
     * update() finds its row by the id field of the passed object, not by jwCreditCardId. The
     * changed-row count is not returned to the caller.
     */
    @Override
    public void insertOrUpdate(final DBCreditCard creditCard) throws DAOException {
        final QueryTemplate<Integer> query = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {
                final DBCreditCard oldCreditCard = find(creditCard.getJwCreditCardId());

                if(oldCreditCard == null) {
                    final int rowsChanged = getHelper().getCreditCardRuntimeDao().create(creditCard);
                    return rowsChanged;

                } else {
                    final int rowsChanged = getHelper().getCreditCardRuntimeDao().update(creditCard);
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
     * Returns every stored card with no filter.
     */
    @Override
    public List<DBCreditCard> getAll() throws DAOException {
        final QueryTemplate<List<DBCreditCard>> query = new QueryTemplate<List<DBCreditCard>>(getHelper()) {
            @Override
            public List<DBCreditCard> perform() throws SQLException {
                return getHelper().getCreditCardRuntimeDao().queryForAll();
            }
        };

        List<DBCreditCard> result = null;

        try{
            result = query.doQuery();
        }catch(final Exception e){
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }

        return result;
    }

    @Override
    public void delete(final String jwCreditCardId) throws DAOException {
        final QueryTemplate<Void> query = new QueryTemplate<Void>(getHelper()) {

            @Override
            public Void perform() throws DAOException, SQLException {
                // Deletes all rows with that jwCreditCardId; if none exist, nothing changes.
                final DeleteBuilder<DBCreditCard, Integer> deleteBuilder = getHelper().getCreditCardRuntimeDao().deleteBuilder();
                deleteBuilder.where().eq("jwCreditCardId", jwCreditCardId);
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

    /**
     * Returns the first card with the given jwCreditCardId, or null if there is none, using the
     * base class SelectArg query.
     */
    private DBCreditCard find(String id)  throws SQLException {
        DBCreditCard result = queryForFirst( getHelper().getCreditCardRuntimeDao(), "jwCreditCardId", id );
        return result;
    }
}
