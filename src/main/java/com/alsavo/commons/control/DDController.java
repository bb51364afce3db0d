/*
 * Static helpers that open a system share chooser or the login screen.
 */
package com.alsavo.commons.control;

import android.app.Activity;
import android.content.Intent;

public class DDController {

	public static void share(Activity activity, String title, String text, String url, String imageUrl, String extra) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Body is text, url and, if non-empty, imageUrl, one per line; a null imageUrl throws.
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url + (imageUrl.isEmpty() ? "" : "\n" + imageUrl));
		activity.startActivity(Intent.createChooser(intent, title));
	}

	public static void goToLogin(Activity activity) {
		activity.startActivity(new Intent(activity, DDLoginActivity.class));
	}
}
