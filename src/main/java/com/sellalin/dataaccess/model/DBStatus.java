/*
 * Ticket states held in DBTicketStatus.status, persisted under each constant's name.
 */
package com.sellalin.dataaccess.model;

public enum DBStatus {

	NOT_ACTIVE,
	
	ACTIVE,
	
	PAID,
	
	DISPOSED,
	
	CONSUMED,
	
	LOCALLY_DISPOSED_BY_APP,
	
	DISPOSED_BY_APP
	
}
