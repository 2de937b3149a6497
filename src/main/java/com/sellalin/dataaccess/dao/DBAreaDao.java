/*
 * Declares the parking-area storage operations: upsert, lookup and deletion by id, clearing the
 * table, and listing all areas or those of one parking. Every method reports failure as
 * DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParkingArea;

import java.util.List;

public interface DBAreaDao {
    void insertOrUpdate(final DBParkingArea area) throws DAOException;
    DBParkingArea get(final String id) throws DAOException;
    void delete(final String id) throws DAOException;
    void deleteAll() throws DAOException;

    List<DBParkingArea> getAllForParkingId(final String parkingId)  throws DAOException;

   List<DBParkingArea> getAll()  throws DAOException;
}
