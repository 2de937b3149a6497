/*
 * Holds the argument key under which the fragments store the library name.
 */
package com.bririno.licensesview.view;

public interface LicenseText {

	String KEY_LIBRARY = "library";
}
