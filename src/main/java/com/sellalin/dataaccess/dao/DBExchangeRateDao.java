/*
 * Declares exchange-rate storage keyed by base-currency id and currency: save, lookup, and
 * clearing all.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBExchangeRate;

public interface DBExchangeRateDao {
    void insertOrUpdate(final DBExchangeRate exchangeRate) throws DAOException;
    DBExchangeRate get(final int dbBaseCurrencyId, String currency) throws DAOException;
    void deleteAll() throws DAOException;
}
