/*
 * Builds a URL: the first keyed add inserts '?', later ones '&', so add("a",1) then add("b",2)
 * appends "?a=1&b=2"; values are appended unencoded.
 */
package com.alsavo.http;

public class DDUrlBuilder {

	private final StringBuilder url;

	public DDUrlBuilder(String host) {
		url = new StringBuilder(host);
	}

	public void add(String part) {
		url.append(part);
	}

	public void add(String key, Object value) {
		url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(value);
	}

	@Override
	public String toString() {
		return url.toString();
	}
}
