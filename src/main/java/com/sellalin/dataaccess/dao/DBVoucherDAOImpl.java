/*
 * Stores and reads vouchers through ORMLite. Each public method puts its database work in an
 * anonymous QueryTemplate, whose perform() runs through doQuery(). Any exception is logged and
 * rethrown as a DAOException built from the caught exception's message and cause. Reads and writes
 * go through the helper's voucher runtime DAO, except deleteAll, which empties the DBVoucher table
 * through the connection source of the transient card runtime DAO. Lookups by id go through the
 * private find on the jwVoucherId column, and insertOrUpdate uses it to choose between create and
 * update.
 */
package com.sellalin.dataaccess.dao;

import android.content.Context;
import android.util.Log;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.QueryTemplate;
import com.sellalin.dataaccess.model.DBVoucher;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public class DBVoucherDAOImpl extends DAOImpl implements DBVoucherDao {

    private static final String TAG = DBVoucherDAOImpl.class.getName();

    public DBVoucherDAOImpl(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public void deleteAll() throws DAOException {
        // clearTable needs only a connection source and the DBVoucher class to know which table to
        // empty, so any DAO of the same helper can supply the source.
        QueryTemplate<Void> template = new QueryTemplate<Void>(getHelper()) {
            @Override
            public Void perform() throws DAOException, SQLException {
                ConnectionSource connectionSource = getHelper().getTransientCardRuntimeDao().getConnectionSource();

                try {
                    TableUtils.clearTable(connectionSource, DBVoucher.class);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                    throw new DAOException(e.getMessage(), e.getCause());
                }

                return null;
            }
        };

        // The DAOException raised inside perform is caught here too and wrapped again, so callers
        // only ever see DAOException.
        try {
            template.doQuery();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            throw new DAOException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Three cases. Statuses alone give an OR of status equalities. Text alone gives a prefix match
     * on discountIdentifier OR voucherCode. Both are joined with AND. For example, statuses {A, B}
     * with "AB" gives (status=A OR status=B) AND (discountIdentifier LIKE 'AB%' OR voucherCode
     * LIKE 'AB%'). A null or empty status list together with null or empty text returns every
     * voucher.
     */
    @Override
    public List<DBVoucher> getFilterByQueryWithStatus(final String stringQuery, final DBVoucher.Status... statuses) throws DAOException {
        QueryTemplate<List<DBVoucher>> query = new QueryTemplate<List<DBVoucher>>(getHelper()) {
            @Override
            public List<DBVoucher> perform() throws SQLException, DAOException {
                QueryBuilder<DBVoucher, String> voucherQueryBuilder = getHelper().getVoucherRuntimeDao().queryBuilder();
                Where<DBVoucher, String> vouchersWhere = voucherQueryBuilder.where();

                // With statuses present, their OR group becomes the first clause on the Where.
                // Without statuses or text there is nothing to filter on.
                if ((statuses != null) && (statuses.length > 0)) {
                    vouchersWhere = getDbVoucherStatusesWhere(vouchersWhere);
                } else if (!hasStringQuery()) {
                    // getAll runs its own QueryTemplate and its own DAOException handling inside
                    // this one.
                    return getAll();
                }

                if (hasStringQuery()) {
                    // Prefix match: a query of "AB" becomes LIKE 'AB%', so "ABC1" matches and
                    // "XAB" does not.
                    // A number column takes its pattern as a text parameter, unquoted it breaks the SQL.
                    vouchersWhere.like("discountIdentifier", new SelectArg(SqlType.STRING, stringQuery + "%"));
                    // or() with no count is infix: it joins the clause before it to the next
                    // clause added, so the two LIKEs become one OR group.
                    vouchersWhere.or();
                    vouchersWhere.like("voucherCode", new SelectArg(SqlType.STRING, stringQuery + "%"));
                }

                // Combine the text filter with the status filter
                if (hasStringQuery() && ((statuses != null) && (statuses.length > 0))) {
                    // and(2) merges the last two clauses on ORMLite's clause stack, the status
                    // group and the text group, into a single condition for the WHERE.
                    vouchersWhere.and(2);
                }

                return vouchersWhere.query();
            }

            // Null and "" count the same, as no text filter.
            private boolean hasStringQuery() {
                return (stringQuery != null) && !stringQuery.isEmpty();
            }

            // Adds one eq per status, then or(n) folds those n clauses into one. For example,
            // statuses {A, B, C} give three clauses, and or(3) makes (status=A OR status=B OR
            // status=C). A repeated status only adds a redundant equality. Statuses come from the
            // enclosing method's varargs.
            private Where<DBVoucher, String> getDbVoucherStatusesWhere(Where<DBVoucher, String> vouchersWhere) throws SQLException {
                Where<DBVoucher, String> localVouchersWhere = vouchersWhere;

                for (DBVoucher.Status state : statuses) {
                    localVouchersWhere = localVouchersWhere.eq("status", state);
                }

                localVouchersWhere.or(statuses.length);
                return localVouchersWhere;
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
     * With a null query, a null or empty status list falls through to getAll. Otherwise only the
     * status OR filter applies.
     */
    @Override
    public List<DBVoucher> getFilterByStatuses(DBVoucher.Status... statuses) throws DAOException {
        return getFilterByQueryWithStatus(null, statuses);
    }

    @Override
    public void insertOrUpdate(final DBVoucher voucher) throws DAOException {
        QueryTemplate<Integer> template = new QueryTemplate<Integer>(getHelper()) {
            @Override
            public Integer perform() throws DAOException, SQLException {

                // A null id makes find return null without querying, so the voucher is created.
                DBVoucher oldVoucher = find(voucher.getJwVoucherId());

                if (oldVoucher == null) {
                    // The row count returned by create or update is not passed on, because
                    // doQuery's result is ignored below.
                    return getHelper().getVoucherRuntimeDao().create(voucher);
                } else {
                    return getHelper().getVoucherRuntimeDao().update(voucher);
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

    /**
     * The parking id match always applies. A null status drops the status condition, so every
     * voucher of that parking is returned.
     */
    @Override
    public List<DBVoucher> getFilterByParkingAndStatus(final String jwParkingId, final DBVoucher.Status status) throws DAOException {
        QueryTemplate<List<DBVoucher>> query = new QueryTemplate<List<DBVoucher>>(getHelper()) {
            @Override
            public List<DBVoucher> perform() throws SQLException, DAOException {
                QueryBuilder<DBVoucher, String> voucherQueryBuilder = getHelper().getVoucherRuntimeDao().queryBuilder();
                Where<DBVoucher, String> vouchersWhere = voucherQueryBuilder.where();


                vouchersWhere = vouchersWhere.eq("jwParkingId", jwParkingId);

                if (status != null) {
                    // and() is infix, joining the parking clause to the status clause that follows
                    // it.
                    vouchersWhere = vouchersWhere.and().eq("status", status);
                }

                return vouchersWhere.query();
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
     * Delegates to find, so a null id yields null without touching the database.
     */
    @Override
    public DBVoucher get(final String id) throws DAOException {
        QueryTemplate<DBVoucher> query = new QueryTemplate<DBVoucher>(getHelper()) {
            @Override
            public DBVoucher perform() throws SQLException {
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

    /**
     * Only the voucher's jwVoucherId is used, and every row with that id is removed; its other
     * fields play no part.
     */
    @Override
    public void delete(final DBVoucher voucher) throws DAOException {
        QueryTemplate<Void> template = new QueryTemplate<Void>(getHelper()) {
            @Override
            public Void perform() throws DAOException, SQLException {
                DeleteBuilder<DBVoucher, String> deleteVoucherBuilder = getHelper().getVoucherRuntimeDao().deleteBuilder();
                deleteVoucherBuilder.where().eq("jwVoucherId", voucher.getJwVoucherId());
                deleteVoucherBuilder.delete();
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
    public List<DBVoucher> getAll() throws DAOException {
        QueryTemplate<List<DBVoucher>> query = new QueryTemplate<List<DBVoucher>>(getHelper()) {
            @Override
            public List<DBVoucher> perform() throws SQLException {
                return getHelper().getVoucherRuntimeDao().queryForAll();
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
     * Null short-circuits to null. Otherwise the inherited queryForFirst matches the jwVoucherId
     * column.
     */
    private DBVoucher find(String id) throws SQLException {
        return (id == null) ? null : queryForFirst(getHelper().getVoucherRuntimeDao(), "jwVoucherId", id);
    }

}
