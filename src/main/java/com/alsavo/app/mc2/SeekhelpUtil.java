/*
 * Intent-extra keys, the list page size and two small helpers shared by the seekhelp screens.
 */
package com.alsavo.app.mc2;

import android.content.*;

public class SeekhelpUtil {

	public static final String SEEKHELP_DATA = "seekhelp_data";
	public static final String COMMENT_DATA = "comment_data";
	public static final String SECTION_DATA = "section_data";
	public static final String SECTION_LIST = "section_list";
	public static final int LIST_PAGE_COUNT = 5;

	public static String contentReplace(String content) {
		// Removes every <...> tag and keeps the text between, so "<b>hi</b>" becomes "hi"; null
		// content throws.
		return content.replaceAll("<[^>]*>", "");
	}

	public static void goToHomePage(Context context, String memberId) {
		context.startActivity(new Intent(context, SeekhelpHomeActivity.class).putExtra(SeekhelpHomeActivity.MEMBER_ID, memberId));
	}
}
