/*
 * Contract for payment history storage: upsert, list all, clear all and delete the items of one
 * payment, plus access to the DatabaseHelper.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.DatabaseHelper;
import com.sellalin.dataaccess.model.DBPaymentHistoryItem;

import java.util.List;

public interface DBPaymentHistoryItemDao {

    void insertOrUpdate(DBPaymentHistoryItem dbPaymentHistoryItem) throws DAOException;

    List<DBPaymentHistoryItem> getAll() throws DAOException;

    void deleteAll() throws DAOException;

    void deleteAllPaymentHistories(String paymentId) throws DAOException;

    /**
     * Satisfied in DBPaymentHistoryItemDaoImpl by the getHelper() inherited from DAOImpl.
     */
    DatabaseHelper getHelper();
}
