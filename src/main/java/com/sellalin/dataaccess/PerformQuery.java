/*
 * Callback interface with one method, perform, taking no arguments and returning nothing.
 */
package com.sellalin.dataaccess;

public interface PerformQuery {
	
	public abstract void perform();
	
}
