/*
 * Runs a subclass's perform inside doQuery, opening an AndroidConnectionSource on the given
 * DatabaseHelper beforehand and closing it afterwards whether or not perform succeeds. Any failure
 * is turned into one DAOException thrown after cleanup.
 */
package com.sellalin.dataaccess;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.support.ConnectionSource;

import java.io.IOException;
import java.sql.SQLException;

public abstract class QueryTemplate<R> {

	private DatabaseHelper helper;
	
	public QueryTemplate(DatabaseHelper dbHelper) {
		this.helper = dbHelper;
	}
	
	public R doQuery() throws DAOException {
		R result = null;
		Throwable exception = null;
		DAOException myEx = null;
		
		// used to establish the connection with the database
		ConnectionSource connectionSource = new AndroidConnectionSource(helper);
		try {
			result = perform();
		} catch (Exception e) {
			exception = e;
		} finally {
			try {
				connectionSource.close();
			} catch (IOException e) {
				myEx = new DAOException(e); 
			}
			if (exception != null) {
				// An exception from perform replaces one from close; the new DAOException copies
				// the message and cause rather than wrapping the caught exception itself.
				myEx = new DAOException(exception.getMessage(), exception.getCause());
			}
		}
		
		if (myEx != null) {
			throw myEx;
		}
				
		return result;
	}
	
	public abstract R perform() throws DAOException, SQLException;
	
	
}
