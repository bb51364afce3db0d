/*
 * Keeps the signed-in user as JSON and the token in the dd_user preferences file; getSp makes a
 * fresh wrapper on each call, all over the same file.
 */
package com.alsavo.ui.context;

import android.content.*;

import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.utils.DDJsonUtils;

public class DDUserSharePreference {

	private final SharedPreferences prefs = DDUIApplication.app.getSharedPreferences("dd_user", Context.MODE_PRIVATE);

	public static DDUserSharePreference getSp() {
		return new DDUserSharePreference();
	}

	public boolean isLogin() {
		// Signed in means a token is stored; clear removes it.
		return getToken() != null;
	}

	public DDUserBean getUser() {
		return DDJsonUtils.parseBean(prefs.getString("user", null), DDUserBean.class);
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	public void save(DDUserBean user, String token) {
		prefs.edit().putString("user", DDJsonUtils.toJson(user)).putString("token", token).apply();
	}

	public void clear() {
		prefs.edit().clear().apply();
	}
}
