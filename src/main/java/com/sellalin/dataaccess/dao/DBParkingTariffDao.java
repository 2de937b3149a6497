/*
 * Contract for storing parking tariffs: upsert, delete one, clear all, delete those of one parking
 * profile, list all and fetch one by id, each reporting failure as DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParkingTariff;

import java.util.List;

public interface DBParkingTariffDao {

	public abstract void insertOrUpdate(DBParkingTariff parkingTariff)
			throws DAOException;

	public abstract void delete(DBParkingTariff parkingTariff)
			throws DAOException;

	public abstract void deleteAll() throws DAOException;

	public abstract void deleteAllParkingProfile(String parkingProfileId) throws DAOException;

	public abstract List<DBParkingTariff> getAll() throws DAOException;

    public abstract DBParkingTariff get(String id) throws DAOException;

}
