/*
 * Contract for parking time schedule storage: upsert, delete one, clear all, delete every schedule
 * of one parking profile, list all and fetch by id; failures surface as DAOException.
 */
package com.sellalin.dataaccess.dao;

import com.sellalin.dataaccess.DAOException;
import com.sellalin.dataaccess.model.DBParkingTimeSchedule;

import java.util.List;

public interface DBParkingTimeScheduleDao {

	public abstract void insertOrUpdate(
			DBParkingTimeSchedule parkingTimeSchedule) throws DAOException;

	public abstract void delete(DBParkingTimeSchedule parkingTimeSchedule)
			throws DAOException;

	public abstract void deleteAll() throws DAOException;

	public abstract void deleteAllParkingProfile(String parkingProfileId)
			throws DAOException;

	public abstract List<DBParkingTimeSchedule> getAll() throws DAOException;

	public abstract DBParkingTimeSchedule get(String id) throws DAOException;
}
