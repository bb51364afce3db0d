/*
 * Publishes a post: the typed text goes to seekhelp/create with the SECTION_DATA section's id, and
 * the inherited onSent closes the screen on success.
 */
package com.alsavo.app.mc2;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.http.RequestParams;
import com.alsavo.ui.activity.DDEditActivity;

public class SeekhelpPublishActivity extends DDEditActivity {

	@Override
	protected void onSend(String text) {
		RequestParams params = new RequestParams();
		params.put("section_id", ((SeekhelpSectionBean) getIntent().getSerializableExtra(SeekhelpUtil.SECTION_DATA)).id);
		params.put("content", text);
		post("seekhelp/create", params);
	}
}
