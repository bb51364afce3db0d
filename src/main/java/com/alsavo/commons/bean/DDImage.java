/*
 * Image reference whose size variants append query parameters, e.g. url "a.png" with 100 and 50
 * gives "a.png?w=100&h=50".
 */
package com.alsavo.commons.bean;

import java.io.Serializable;

public class DDImage implements Serializable {

	public String url;

	public String getImageUrl(int width) {
		return url + "?w=" + width;
	}

	public String getImageUrl(int width, int height) {
		return getImageUrl(width) + "&h=" + height;
	}

	@Override
	public String toString() {
		return url == null ? "" : url;
	}
}
