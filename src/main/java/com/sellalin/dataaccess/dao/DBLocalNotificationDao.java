/*
 * Declares the local notification store: insert, delete and get keyed by ticket id, booked flag,
 * parking id and type, plus deletion by id, clearing and listing. Every method reports failure as
 * a DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBLocalNotification;

import java.util.List;

public interface DBLocalNotificationDao {
    /**
     * In the implementation shown, this returns the new row's id, or -1 when a matching row
     * already exists.
     */
    int insert(final String ticketId, final boolean isBookedTicket, final String parkingId, final long unixTime, final DBLocalNotification.Type type) throws DAOException;
    int delete(final String ticketId, final boolean isBookedTicket, final String parkingId, final DBLocalNotification.Type type) throws DAOException;
    void delete(final int id) throws DAOException;
    void deleteAll() throws DAOException;
    DBLocalNotification get(final String ticketId, final boolean isBookedTicket, final String parkingId, final DBLocalNotification.Type type) throws DAOException;
    List<DBLocalNotification> getAll() throws DAOException;
}
