/*
 * Declares the data-access contract for DBSeasonal records: list queries filtered by filename,
 * status and states, lookup by string id, upsert, getAll, and the deletes delete, deleteAll and
 * deleteNotJP. Every operation reports failure as a checked DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBSeasonal;
import com.sellalin.dataaccess.model.DBSeasonalStatus;

import java.util.List;

public interface DBSeasonalDao
{
    /**
     * states is varargs, so callers may pass none, one or several DBSeasonalState values, while
     * status is a boxed Boolean and so may be null.
     */
    List<DBSeasonal> getList( String filename, Boolean status, DBSeasonalStatus.DBSeasonalState... states) throws DAOException;
    List<DBSeasonal> getListJP( String filename, DBSeasonalStatus.DBSeasonalState... states) throws DAOException;
    List<DBSeasonal> getListJP( DBSeasonalStatus.DBSeasonalState... states) throws DAOException;
    List<DBSeasonal> getListJP() throws DAOException;
    void insertOrUpdate(DBSeasonal seasonal) throws DAOException;
    DBSeasonal get( String id) throws DAOException;
    List<DBSeasonal> getAll() throws DAOException;
    void deleteAll() throws DAOException;
    void deleteNotJP() throws DAOException;
    void delete(DBSeasonal seasonal) throws DAOException;

}
