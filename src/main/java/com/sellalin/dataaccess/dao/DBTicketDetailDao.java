/*
 * Declares ticket-detail persistence: upsert, delete by entity, lookup by string id, bulk delete
 * by transient card id, list-all and clear-table, each failing with DAOException. getHelper
 * exposes the DatabaseHelper behind these operations.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.DatabaseHelper;
import com.sellalin.dataaccess.model.DBTicketDetail;

import java.util.List;

public interface DBTicketDetailDao {

     void insertOrUpdate(DBTicketDetail ticketDetail) throws DAOException;
     void delete(DBTicketDetail ticketDetail) throws DAOException;
     DatabaseHelper getHelper();
     DBTicketDetail get(String id) throws DAOException;
     void deleteAllForTransientCard(String transientCardId) throws DAOException;
     List<DBTicketDetail> getAll() throws DAOException;
     void deleteAll() throws DAOException;
}
