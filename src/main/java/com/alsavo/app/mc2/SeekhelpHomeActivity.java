/*
 * Lists one member's posts, taking the member from the MEMBER_ID extra or, when that is absent,
 * from the signed-in user. onCreate builds a plain ListView over a DataAdapter that makes
 * SeekhelpItem rows without a click listener, then sends one GET; its list is appended to the
 * adapter, and a failure shows the server or network message.
 */
package com.alsavo.app.mc2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alsavo.app.mc2.bean.SeekhelpListBean;
import com.alsavo.app.mc2.widget.SeekhelpItem;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.*;

public class SeekhelpHomeActivity extends Activity {

	static final String MEMBER_ID = "member_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String memberId = getIntent().getStringExtra(MEMBER_ID);
		if (memberId == null) {
			memberId = DDUserSharePreference.getSp().getUser().memberId;
		}
		final DataAdapter adapter = new DataAdapter(() -> new SeekhelpItem(this, null));
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		setContentView(list);
		// start=0 and count=LIST_PAGE_COUNT ask for the first five posts only; no later page is
		// requested here.
		String url = DDConstants.API_HOST + "seekhelp/" + DDConfig.appConfig.appInfo.id + "/member?start=0&count=" + SeekhelpUtil.LIST_PAGE_COUNT + "&member_id=" + memberId;
		DDHttp.GET(url, new ObjectRCB<SeekhelpListBean>() {

			@Override
			public void onSuccess(SeekhelpListBean bean) {
				adapter.appendData(bean.getList());
			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(SeekhelpHomeActivity.this, msg);
			}
		});
	}
}
