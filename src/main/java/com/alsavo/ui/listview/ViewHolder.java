/*
 * Base for list row holders: the constructor tags the row view with its holder, and setData keeps
 * the bound item but ignores the position.
 */
package com.alsavo.ui.listview;

import android.view.View;

public abstract class ViewHolder {

	protected final View view;
	private Object data;

	public ViewHolder(View view) {
		this.view = view;
		view.setTag(this);
	}

	public View getView() {
		return view;
	}

	public void setData(int position, Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
