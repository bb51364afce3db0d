/*
 * Drawables shown while an image loads and when it fails or has no URL.
 */
package com.alsavo.image;

public class DDImageConfig {

	public final int loadingRes;
	public final int failRes;

	public DDImageConfig(int loadingRes, int failRes) {
		this.loadingRes = loadingRes;
		this.failRes = failRes;
	}
}
