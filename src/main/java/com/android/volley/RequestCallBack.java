package com.android.volley;

import com.alsavo.http.NetCode;

/**
 * DDHttp's callback: onResponse gets the raw body, onError a failed connection.
 */
public abstract class RequestCallBack<T> {

	protected String resultData;

	public abstract void onResponse(String data);

	public abstract void onError(NetCode netCode);

	protected abstract void onSuccess(int code, String msg, String data);

	protected abstract void onFail(int code, String msg);
}
