/*
 * Declares the seasonal card store: save or update one card, read all or one by Integer id, and
 * delete by id, by seasonal string id, or everything.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBSeasonalCard;

import java.util.List;

public interface DBSeasonalCardDao {
    void insertOrUpdate(DBSeasonalCard dbSeasonal) throws DAOException;
    List<DBSeasonalCard> getAll() throws DAOException;
    void delete(Integer id) throws DAOException;
    DBSeasonalCard get(Integer id) throws DAOException;
    void deleteAllWithSeasonalId(String seasonalId) throws DAOException;
    void deleteAll() throws DAOException;
}
