/*
 * Numeric codes for the font_style attribute, which the views implementing this interface map to
 * typefaces.
 */
package com.sellalin.jmsenduserapp.common.view.components;

interface FontStyleConstants {
	int LIGHT = 1;
	int REGULAR = 2;
	int SEMIBOLD = 3;
	int BOLD = 4;
}
