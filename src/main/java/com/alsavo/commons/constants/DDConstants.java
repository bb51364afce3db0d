/*
 * Base URL in front of every request path; the paths add no slash of their own.
 */
package com.alsavo.commons.constants;

public class DDConstants {

	/** A setting: the start and the tests point it at the stub server. */
	public static String API_HOST = "http://localhost:8080/";
}
