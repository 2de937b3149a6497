/*
 * Contract for storing payments: upsert, list all and clear all, each failing with DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBPayment;

import java.util.List;

public interface DBPaymentDao {

    void insertOrUpdate(DBPayment payment) throws DAOException;

    List<DBPayment> getAll() throws DAOException;

    void deleteAll() throws DAOException;
}
