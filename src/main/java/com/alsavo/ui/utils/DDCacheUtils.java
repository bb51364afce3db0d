/*
 * Reads and writes url-keyed rows of the dd_cache table through a database the caller opens and
 * closes.
 */
package com.alsavo.ui.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alsavo.commons.dbbean.DDCacheBean;

public class DDCacheUtils {

	public static DDCacheBean readCache(SQLiteDatabase db, String url) {
		try (Cursor cursor = db.rawQuery("SELECT data, savetime FROM dd_cache WHERE url = ?", new String[] { url })) {
			// No row for the url gives null; try-with-resources closes the cursor on every path.
			if (!cursor.moveToFirst()) {
				return null;
			}
			DDCacheBean bean = new DDCacheBean(url, cursor.getString(0));
			bean.savetime = cursor.getString(1);
			return bean;
		}
	}

	public static void saveCache(SQLiteDatabase db, DDCacheBean bean) {
		// The insert names no columns, so the table's columns must be in the order url, data,
		// savetime.
		db.execSQL("INSERT OR REPLACE INTO dd_cache VALUES (?, ?, ?)", new Object[] { bean.url, bean.getData(), bean.getSavetime() });
	}
}
