/*
 * Declares credit-card storage: save a card, delete one by jwCreditCardId or delete all, and list
 * every card.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBCreditCard;

import java.util.List;

public interface DBCreditCardDao {
    void insertOrUpdate(final DBCreditCard creditCard) throws DAOException;
    void delete(final String jwCreditCardId) throws DAOException;
    void deleteAll() throws DAOException;
    List<DBCreditCard> getAll()  throws DAOException;
}
