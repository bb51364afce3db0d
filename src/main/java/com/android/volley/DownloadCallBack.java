/*
 * Callback base for a download: subclasses must handle errors and data, while progress and cancel
 * default to doing nothing.
 */
package com.android.volley;

import com.alsavo.http.NetCode;

public abstract class DownloadCallBack<T> {

	public void progress(int downLoadedSize) {
	}

	public abstract void onError(NetCode netCode);

	public void onCancel() {
	}

	public abstract void getData(T data);
}
