/*
 * Declares the parking store: insert-or-update, deletion, clearing, lookup by jwParkingId or
 * installation code, listing, and favourite handling. Every method reports failure as a
 * DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParking;

import java.util.List;

public interface DBParkingDao {
    void insertOrUpdate(final DBParking parking) throws DAOException;
    void delete(final DBParking parking) throws DAOException;
    void deleteAll() throws DAOException;
    DBParking get(final String jwParkingId) throws DAOException;
    DBParking getForInstallationCode(final String installationCode) throws DAOException;
    List<DBParking> getAll() throws DAOException;
    List<DBParking> getFavourites() throws DAOException;
    /**
     * The implementation shown returns false when no parking with that id could be loaded.
     */
    boolean setFavourite(boolean favourite, String jwParkingId) throws DAOException;
    void setAllAsNotFavourite() throws DAOException;
}
