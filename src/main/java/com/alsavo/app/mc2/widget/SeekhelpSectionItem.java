/*
 * Section list row: a padded TextView whose text is refilled with the section's name on each bind.
 */
package com.alsavo.app.mc2.widget;

import android.content.Context;
import android.widget.TextView;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.ui.listview.ViewHolder;

public class SeekhelpSectionItem extends ViewHolder {

	public SeekhelpSectionItem(Context context) {
		super(new TextView(context));
		// 30 pixels of padding on every side.
		view.setPadding(30, 30, 30, 30);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		((TextView) view).setText(((SeekhelpSectionBean) data).name);
	}
}
