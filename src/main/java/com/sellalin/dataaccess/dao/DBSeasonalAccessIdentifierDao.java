/*
 * Contract for storing seasonal access identifiers: upsert, list all, clear all and delete those
 * of one seasonal card, failing with DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBSeasonalAccessIdentifier;

import java.util.List;

public interface DBSeasonalAccessIdentifierDao {

	public abstract void insertOrUpdate(
			DBSeasonalAccessIdentifier seasonalAccessIdentifier)
			throws DAOException;

	public abstract List<DBSeasonalAccessIdentifier> getAll()
			throws DAOException;

	public abstract void deleteAll() throws DAOException;

	public abstract void deleteAllForSeasonalCard(Integer id)
			throws DAOException;

}
