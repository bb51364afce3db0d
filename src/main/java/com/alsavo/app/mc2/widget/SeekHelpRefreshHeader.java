/*
 * List header inflated from a layout; its AbsListView params give it full width and the given
 * height.
 */
package com.alsavo.app.mc2.widget;

import android.content.Context;
import android.widget.*;

public class SeekHelpRefreshHeader extends FrameLayout {

	public SeekHelpRefreshHeader(Context context, int layoutId, int height) {
		super(context);
		inflate(context, layoutId, this);
		setLayoutParams(new AbsListView.LayoutParams(-1, height));
	}
}
