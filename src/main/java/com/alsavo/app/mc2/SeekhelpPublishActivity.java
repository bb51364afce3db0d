package com.alsavo.app.mc2;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.RequestParams;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.activity.DDEditActivity;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;

/**
 * Makes a post in the section SECTION_DATA.
 */
public class SeekhelpPublishActivity extends DDEditActivity {

	@Override
	protected void onSend(String text) {
		SeekhelpSectionBean section = (SeekhelpSectionBean) getIntent().getSerializableExtra(SeekhelpUtil.SECTION_DATA);
		RequestParams params = new RequestParams();
		params.put("section_id", section.id);
		params.put("content", text);
		params.put("accessToken", DDUserSharePreference.getSp().getToken());
		DDHttp.POST(DDConstants.API_HOST + "seekhelp/create", params, new ObjectRCB<Object>() {

			@Override
			public void onSuccess(Object data) {
				finish();
			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(SeekhelpPublishActivity.this, msg);
			}
		});
	}
}
