/*
 * Sends a comment through DDEditActivity's send flow, then returns the comment to the caller under
 * result code 2002 with the typed text filled in.
 */
package com.alsavo.app.mc2;

import android.content.Intent;

import com.alsavo.app.mc2.bean.SeekhelpCommentBean;
import com.alsavo.http.RequestParams;
import com.alsavo.ui.activity.DDEditActivity;

public class SeekhelpCommentCreateActivity extends DDEditActivity {

	private SeekhelpCommentBean bean;

	@Override
	protected void onSend(String text) {
		// onSent returns this field, so it is read here, before post() can lead to onSent.
		bean = (SeekhelpCommentBean) getIntent().getSerializableExtra(SeekhelpUtil.COMMENT_DATA);
		bean.content = text;
		RequestParams params = new RequestParams();
		params.put("cid", bean.cid);
		params.put("commentType", bean.commentType);
		params.put("sortId", bean.sortId);
		params.put("content", text);
		post("seekhelp/comment/create", params);
	}

	@Override
	protected void onSent() {
		setResult(2002, new Intent().putExtra(SeekhelpUtil.COMMENT_DATA, bean));
		finish();
	}
}
