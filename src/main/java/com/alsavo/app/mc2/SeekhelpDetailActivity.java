/*
 * Shows one post as a single SeekhelpItem row and handles only that row's delete control. The
 * activity is the row's click listener; a delete sends a GET to the post's delete path with the
 * stored token appended, finishes on success, and toasts the server or network message on failure.
 */
package com.alsavo.app.mc2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.bean.SeekhelpDetailBean;
import com.alsavo.app.mc2.widget.SeekhelpItem;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;

/** A post's page. It returns the post as SEEKHELP_DATA, or 2003 once its delete has gone through. */
public class SeekhelpDetailActivity extends Activity implements OnClickListener {

	private SeekhelpDetailBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (SeekhelpDetailBean) getIntent().getSerializableExtra(SeekhelpUtil.SEEKHELP_DATA);
		SeekhelpItem item = new SeekhelpItem(this, this);
		item.setData(0, bean);
		setContentView(item.getView());
		// Set at once, so leaving without deleting returns RESULT_OK with the incoming intent and
		// its post.
		setResult(RESULT_OK, getIntent());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.ll_delete_layout) {
			return;
		}
		String url = DDConstants.API_HOST + "seekhelp/delete/" + bean.id + "/" + DDUserSharePreference.getSp().getToken();
		DDHttp.GET(url, new ObjectRCB<Object>() {

			@Override
			public void onSuccess(Object data) {
				setResult(2003);
				finish();
			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(SeekhelpDetailActivity.this, msg);
			}
		});
	}
}
