/*
 * Turns the byte callback into text: getData decodes the bytes as UTF-8 and passes the string to
 * onResponse, which subclasses implement along with onSuccess and onFail.
 */
package com.android.volley;

import java.nio.charset.StandardCharsets;

public abstract class RequestCallBack<T> extends DownloadCallBack<byte[]> {

	protected String resultData;

	public abstract void onResponse(String data);

	protected abstract void onSuccess(int code, String msg, String data);

	protected abstract void onFail(int code, String msg);

	@Override
	public void getData(byte[] data) {
		onResponse(new String(data, StandardCharsets.UTF_8));
	}
}
