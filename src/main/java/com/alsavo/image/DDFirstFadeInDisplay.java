/*
 * Sets the bitmap and fades it in over 300 ms only the first time each URL is shown; the shared
 * default instance never forgets a URL.
 */
package com.alsavo.image;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.*;

public class DDFirstFadeInDisplay {

	private static final DDFirstFadeInDisplay DEFAULT = new DDFirstFadeInDisplay();

	private final Set<String> shown = new HashSet<>();

	public static DDFirstFadeInDisplay getDefaultListener() {
		return DEFAULT;
	}

	public void display(String url, ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		if (shown.add(url)) {
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(300);
			imageView.startAnimation(fadeIn);
		}
	}
}
