/*
 * Declares upsert, lookup and delete by string id, list-all and clear-table operations for
 * DBSeasonalStatus, each failing with a checked DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBSeasonalStatus;

import java.util.List;

public interface DBSeasonalStatusDao {
    void insertOrUpdate(DBSeasonalStatus seasonalStatus) throws DAOException;

    DBSeasonalStatus get(String id) throws DAOException;

    void delete(String seasonalStatusId) throws DAOException;

    List<DBSeasonalStatus> getAll() throws DAOException;

    void deleteAll() throws DAOException;
}
