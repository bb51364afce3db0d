package com.alsavo.ui.dialog;

import android.app.*;
import android.view.View;
import android.widget.*;

/** A dialog whose buttons each run their listener, then close it. */
public class DDAlert extends AlertDialog {

	private final LinearLayout buttons;

	public DDAlert(Activity activity) {
		super(activity);
		buttons = new LinearLayout(activity);
		setView(buttons);
	}

	public void addButton(String text, final View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(v -> {
			listener.onClick(v);
			dismiss();
		});
		buttons.addView(button);
	}
}
