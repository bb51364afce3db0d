/*
 * Cache entry of a URL and its data; savetime is the creation time in milliseconds, as a decimal
 * string.
 */
package com.alsavo.commons.dbbean;

public class DDCacheBean {

	public final String url;
	public final String data;
	public String savetime = String.valueOf(System.currentTimeMillis());

	public DDCacheBean(String url, String data) {
		this.url = url;
		this.data = data;
	}

	public String getData() {
		return data;
	}

	public String getSavetime() {
		return savetime;
	}
}
