/*
 * Publishes the application in a static field on create; getView and DDUserSharePreference need it
 * set first.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.view.*;

public class DDUIApplication extends Application {

	static DDUIApplication app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	public static View getView(int layoutId) {
		return LayoutInflater.from(app).inflate(layoutId, null);
	}
}
