package com.alsavo.app.mc2;

import android.content.Intent;

import com.alsavo.app.mc2.bean.SeekhelpCommentBean;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.RequestParams;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.activity.DDEditActivity;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;

/**
 * Comments on the post in COMMENT_DATA and returns 2002 with the comment.
 */
public class SeekhelpCommentCreateActivity extends DDEditActivity {

	@Override
	protected void onSend(String text) {
		final SeekhelpCommentBean bean = (SeekhelpCommentBean) getIntent().getSerializableExtra(SeekhelpUtil.COMMENT_DATA);
		bean.content = text;
		RequestParams params = new RequestParams();
		params.put("cid", bean.cid);
		params.put("commentType", bean.commentType);
		params.put("sortId", bean.sortId);
		params.put("content", text);
		params.put("accessToken", DDUserSharePreference.getSp().getToken());
		DDHttp.POST(DDConstants.API_HOST + "seekhelp/comment/create", params, new ObjectRCB<Object>() {

			@Override
			public void onSuccess(Object data) {
				setResult(2002, new Intent().putExtra(SeekhelpUtil.COMMENT_DATA, bean));
				finish();
			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(SeekhelpCommentCreateActivity.this, msg);
			}
		});
	}
}
