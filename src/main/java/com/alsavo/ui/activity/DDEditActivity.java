package com.alsavo.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alsavo.ui.dialog.DDToast;

/**
 * A text field and a button named by the page's title. An empty text is refused with a toast,
 * any other goes to onSend.
 */
public abstract class DDEditActivity extends Activity implements OnClickListener {

	protected EditText editText;

	protected abstract void onSend(String text);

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
}
