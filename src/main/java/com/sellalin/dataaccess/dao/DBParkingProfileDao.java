/*
 * Declares the parking profile store: insert-or-update, deletion, clearing, lookup by id and
 * listing. Every method reports failure as a DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParkingProfile;

import java.util.List;

public interface DBParkingProfileDao {
    void insertOrUpdate(final DBParkingProfile parkingProfile) throws DAOException;
    void delete(final DBParkingProfile parkingProfile) throws DAOException;
    void deleteAll() throws DAOException;
    DBParkingProfile get(final String id) throws DAOException;
    List<DBParkingProfile> getAll() throws DAOException;
}
