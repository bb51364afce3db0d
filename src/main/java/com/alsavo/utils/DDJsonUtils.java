/*
 * JSON helpers over one shared Gson instance and Gson's JsonParser.
 */
package com.alsavo.utils;

import com.google.gson.*;

public class DDJsonUtils {

	private static final Gson GSON = new Gson();

	public static String parseJsonBykey(String json, String key) {
		// Returns the value as JSON text, so {"a":"b"} with key a gives "b" with its quotes; a
		// missing key throws NullPointerException.
		return JsonParser.parseString(json).getAsJsonObject().get(key).toString();
	}

	public static <T> T parseBean(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}

	public static String toJson(Object bean) {
		return GSON.toJson(bean);
	}
}
