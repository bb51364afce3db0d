package com.android.volley;

import com.alsavo.http.NetCode;

public abstract class RequestCallBack<T> {

	protected String resultData;

	public abstract void onResponse(String data);

	public abstract void onError(NetCode netCode);

	protected abstract void onSuccess(int code, String msg, String data);

	protected abstract void onFail(int code, String msg);
}
