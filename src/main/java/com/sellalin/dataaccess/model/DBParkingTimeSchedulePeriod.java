/*
 * Two period constants, MORNING and EVENING, carrying no data.
 */
package com.sellalin.dataaccess.model;

public enum DBParkingTimeSchedulePeriod {

	MORNING,
	EVENING
}
