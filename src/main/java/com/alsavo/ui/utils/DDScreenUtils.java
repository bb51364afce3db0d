/*
 * Converts design sizes to pixels with system display metrics read once at class load; toDip
 * rounds to the nearest pixel.
 */
package com.alsavo.ui.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DDScreenUtils {

	private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

	public static final int WIDTH = METRICS.widthPixels;

	public static int toDip(float dp) {
		return (int) (dp * METRICS.density + 0.5f);
	}

	public static int to320(float n) {
		// Scales from a 320-pixel-wide design and truncates: 160 on a 1080-pixel screen gives 540.
		return (int) (n * WIDTH / 320);
	}
}
