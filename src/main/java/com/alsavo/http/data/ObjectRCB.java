/*
 * Turns a raw JSON answer into callbacks: onResponse unwraps the code, msg and data envelope,
 * parses data into the subclass's type argument, then calls onSuccess for code 200 or onFail
 * otherwise. Parse errors and network errors both end in onFail with a NetCode.
 */
package com.alsavo.http.data;

import com.alsavo.http.NetCode;
import com.alsavo.utils.DDJsonUtils;
import com.android.volley.RequestCallBack;

import java.lang.reflect.ParameterizedType;

/** Parses a RESULT_OK answer's data as the type argument. */
public abstract class ObjectRCB<T> extends RequestCallBack<T> {

	private String data;

	public abstract void onSuccess(T bean);

	public String getData() {
		return data;
	}

	@Override
	public void onResponse(String data) {
		this.data = data;
		ResultBean result;
		T bean;
		try {
			result = new ResultBean(data);
			bean = DDJsonUtils.parseBean(result.data, beanClass());
		} catch (RuntimeException e) {
			onError(NetCode.DATA_ERROR);
			return;
		}
		if (result.code == NetCode.RESULT_OK.code) {
			onSuccess(bean);
		} else {
			onFail(result.code, result.msg);
		}
	}

	@Override
	public void onError(NetCode netCode) {
		onFail(netCode.code, netCode.codeStr);
	}

	@Override
	protected void onSuccess(int code, String msg, String data) {
	}

	private Class<T> beanClass() {
		// Reads T from the direct superclass, so it works only for a subclass that fixes T, as in
		// new ObjectRCB<Object>() {...}.
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
