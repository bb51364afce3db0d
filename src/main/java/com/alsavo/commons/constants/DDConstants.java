package com.alsavo.commons.constants;

public class DDConstants {

	/**
	 * The backend's base URL, ending in "/". A setting: the start and the tests point it at the stub server.
	 */
	public static String API_HOST = System.getProperty("dd.api.host", "http://localhost:8080/");
}
