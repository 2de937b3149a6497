/*
 * Declares the data-access contract for DBSeasonalRecurringPaymentSettings: upsert, lookup and
 * delete by string id, listing all rows and clearing the table, each reporting failure as a
 * checked DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBSeasonalRecurringPaymentSettings;

import java.util.List;

public interface DBSeasonalRecurringPaymentSettingsDao {
    void insertOrUpdate(DBSeasonalRecurringPaymentSettings recurringPaymentSettings) throws DAOException;

    DBSeasonalRecurringPaymentSettings get(String id) throws DAOException;

    void delete(String id) throws DAOException;

    List<DBSeasonalRecurringPaymentSettings> getAll() throws DAOException;

    void deleteAll() throws DAOException;
}
