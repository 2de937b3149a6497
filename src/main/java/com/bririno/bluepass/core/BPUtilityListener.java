/*
 * Callback through which a single log message string is handed to the implementer.
 */
package com.bririno.bluepass.core;

public interface BPUtilityListener {
	void log(String message);
}
