/*
 * Declares storage for base-currency records keyed by a date-time and a currency: saving one and
 * getting its id, lookup, and clearing all.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBBaseCurrency;

import org.joda.time.DateTime;

public interface DBBaseCurrencyDao {
    Integer insertOrUpdate(final DBBaseCurrency dbBaseCurrency) throws DAOException;
    DBBaseCurrency get(final DateTime baseCurrencyDateTime, String currency) throws DAOException;
    void deleteAll() throws DAOException;
}
