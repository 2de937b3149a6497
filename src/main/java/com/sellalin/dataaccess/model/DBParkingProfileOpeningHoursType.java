/*
 * Opening-hours kinds that a profile stores by constant name.
 */
package com.sellalin.dataaccess.model;

public enum DBParkingProfileOpeningHoursType {

	HOURS_24,
	CUSTOM
}
