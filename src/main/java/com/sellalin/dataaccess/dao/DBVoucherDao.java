/*
 * Contract for voucher persistence; every operation reports failure as DAOException, and the
 * filters take Status varargs so callers may pass zero, one or many statuses.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBVoucher;

import java.util.List;

public interface DBVoucherDao {

    void insertOrUpdate(DBVoucher voucher) throws DAOException;

    DBVoucher get(String id) throws DAOException;

    void delete(DBVoucher voucher) throws DAOException;

    void deleteAll() throws DAOException;

    List<DBVoucher> getAll() throws DAOException;

    List<DBVoucher> getFilterByQueryWithStatus(String stringQuery, DBVoucher.Status... statuses) throws DAOException;

    List<DBVoucher> getFilterByStatuses(DBVoucher.Status... statuses) throws DAOException;

    /**
     * The first argument is matched against jwParkingId in the implementation.
     */
    List<DBVoucher> getFilterByParkingAndStatus(String id, DBVoucher.Status status) throws DAOException;
}
