/*
 * Declares ticket-status persistence: upsert, delete by entity, lookup by string id, clear-table
 * and list-all, each failing with DAOException. getHelper exposes the underlying DatabaseHelper.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.DatabaseHelper;
import com.sellalin.dataaccess.model.DBTicketStatus;

import java.util.List;

public interface DBTicketStatusDao {
     DatabaseHelper getHelper();
     void insertOrUpdate(DBTicketStatus ticketStatus) throws DAOException;
     void delete(DBTicketStatus ticketStatus) throws DAOException;
     DBTicketStatus get(String id) throws DAOException;
     void deleteAll() throws DAOException;
     List<DBTicketStatus> getAll() throws DAOException;
}
