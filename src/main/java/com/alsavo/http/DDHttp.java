/*
 * Runs each request on a cached thread pool and reports back on the main thread: the body bytes go
 * to getData, or NET_ERROR goes to onError when fetching fails. GET sends no body; POST writes the
 * RequestParams form as UTF-8.
 */
package com.alsavo.http;

import android.os.*;

import com.android.volley.DownloadCallBack;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.*;

public class DDHttp {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void GET(String url, DownloadCallBack<byte[]> callBack) {
		download(url, null, callBack);
	}

	public static void POST(String url, RequestParams params, DownloadCallBack<byte[]> callBack) {
		download(url, params.toString(), callBack);
	}

	private static void download(final String url, final String form, final DownloadCallBack<byte[]> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(() -> {
			byte[] body;
			try {
				body = fetch(url, form);
			} catch (IOException e) {
				// Only IOException is mapped here; since getInputStream throws one for an HTTP
				// error status, 4xx and 5xx answers also arrive as NET_ERROR.
				body = null;
			}
			final byte[] data = body;
			main.post(() -> {
				if (data == null) {
					callBack.onError(NetCode.NET_ERROR);
				} else {
					callBack.getData(data);
				}
			});
		});
	}

	private static byte[] fetch(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}
}
