package com.alsavo.commons.constants;

public class DDConstants {

	/** The backend's base URL: a setting that the start and the tests point at the stub server. */
	public static String API_HOST = "http://localhost:8080/";
}
