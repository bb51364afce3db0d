/*
 * Base screen of one text box and a button titled with the activity title. A click trims the text
 * and refuses empty input with a toast; otherwise onSend builds params and may call post, which
 * adds the stored token, sends to API_HOST plus path, and calls onSent on success or toasts the
 * message on failure.
 */
package com.alsavo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.*;

import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.*;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDToast;

public abstract class DDEditActivity extends Activity implements OnClickListener {

	private EditText editText;

	protected abstract void onSend(String text);

	protected void onSent() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		editText = new EditText(this);
		root.addView(editText);
		Button send = new Button(this);
		send.setText(getTitle());
		send.setOnClickListener(this);
		root.addView(send);
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		String text = editText.getText().toString().trim();
		if (text.isEmpty()) {
			DDToast.showToast(this, "请输入内容");
		} else {
			onSend(text);
		}
	}

	protected void post(String path, RequestParams params) {
		// Appended after the subclass's fields; with no stored token, encoding the null value
		// throws.
		params.put("accessToken", DDUserSharePreference.getSp().getToken());
		DDHttp.POST(DDConstants.API_HOST + path, params, new ObjectRCB<Object>() {

			@Override
			public void onSuccess(Object data) {
				onSent();
			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(DDEditActivity.this, msg);
			}
		});
	}
}
