/*
 * Fetches images through DDHttp and decodes them. loadImage sets a placeholder, records which URL
 * each view awaits, and applies a result only if the view still awaits that URL, so a recycled
 * list row never shows an earlier row's image.
 */
package com.alsavo.image;

import android.graphics.*;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alsavo.http.*;
import com.android.volley.DownloadCallBack;

import java.util.*;

public class DDImageLoader {

	/** Cancels of each tag: a load started before a cancel answers onCancel. */
	private static final Map<String, Integer> CANCELS = new HashMap<>();
	private static final Map<ImageView, String> BOUND = new WeakHashMap<>();

	public static void loadBitmap(String url, final String tag, final DownloadCallBack<Bitmap> callBack) {
		final int cancels = CANCELS.getOrDefault(tag, 0);
		DDHttp.GET(url, new DownloadCallBack<byte[]>() {

			@Override
			public void onError(NetCode netCode) {
				if (cancels == CANCELS.getOrDefault(tag, 0)) {
					callBack.onError(netCode);
				} else {
					callBack.onCancel();
				}
			}

			@Override
			public void getData(byte[] data) {
				if (cancels == CANCELS.getOrDefault(tag, 0)) {
					// An undecodable body gives a null bitmap, which loadImage shows as failRes.
					callBack.getData(BitmapFactory.decodeByteArray(data, 0, data.length));
				} else {
					callBack.onCancel();
				}
			}
		});
	}

	public static void cancel(String tag) {
		CANCELS.merge(tag, 1, Integer::sum);
	}

	public static void loadImage(final String url, final ImageView imageView, final DDImageConfig config, final DDFirstFadeInDisplay listener) {
		// Recorded before the empty-URL return, so a later empty bind also voids an earlier load
		// still in flight.
		BOUND.put(imageView, url);
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(config.failRes);
			return;
		}
		imageView.setImageResource(config.loadingRes);
		// A null tag shares one cancel count, so cancel(null) makes these loads answer onCancel
		// instead.
		loadBitmap(url, null, new DownloadCallBack<Bitmap>() {

			@Override
			public void onError(NetCode netCode) {
				// Errors reuse getData's bound check and end in failRes.
				getData(null);
			}

			@Override
			public void getData(Bitmap data) {
				if (!url.equals(BOUND.get(imageView))) {
					return;
				}
				if (data == null) {
					imageView.setImageResource(config.failRes);
				} else if (listener == null) {
					imageView.setImageBitmap(data);
				} else {
					listener.display(url, imageView, data);
				}
			}
		});
	}
}
