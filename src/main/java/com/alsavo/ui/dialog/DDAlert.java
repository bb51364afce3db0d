/*
 * Buttons take the positive, negative, then neutral slot in the order added; clicks pass a null
 * view to listener.
 */
package com.alsavo.ui.dialog;

import android.app.*;
import android.view.View;

public class DDAlert extends AlertDialog {

	private int buttons;

	public DDAlert(Activity activity) {
		super(activity);
	}

	public void addButton(String text, final View.OnClickListener listener) {
		setButton(BUTTON_POSITIVE - buttons++, text, (dialog, which) -> listener.onClick(null));
	}
}
