package com.alsavo.app.mc2;

public class SeekhelpFragment {

	/**
	 * The colour of the board's bars and progress.
	 */
	public static int getThemeColor() {
		return 0xFF1E88E5;
	}
}
