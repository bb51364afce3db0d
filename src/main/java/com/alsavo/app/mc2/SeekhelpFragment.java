/*
 * Returns one fixed colour value for callers to use as a theme colour.
 */
package com.alsavo.app.mc2;

public class SeekhelpFragment {

	public static int getThemeColor() {
		return 0xFF1E88E5;
	}
}
