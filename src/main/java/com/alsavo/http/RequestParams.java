/*
 * Accumulates a URL-encoded form body, e.g. put("a","x y") then put("b","1") gives "a=x+y&b=1";
 * keys are not encoded and a null value throws.
 */
package com.alsavo.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestParams {

	private final StringBuilder form = new StringBuilder();

	public void put(String key, String value) {
		form.append(form.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	public void add(String key, String value) {
		put(key, value);
	}

	@Override
	public String toString() {
		return form.toString();
	}
}
