/*
 * Horizontal bar around a flexible spacer: left views go just before it, menus go after it at the
 * right end, and each menu view gets its id and the shared click listener.
 */
package com.alsavo.ui;

import android.content.Context;
import android.view.*;
import android.widget.LinearLayout;

public class DDActionBar extends LinearLayout {

	private final OnClickListener menuListener;
	private final View space;

	public DDActionBar(Context context, OnClickListener menuListener) {
		super(context);
		this.menuListener = menuListener;
		setGravity(Gravity.CENTER_VERTICAL);
		space = new View(context);
		// Zero width with weight 1 lets the spacer take all free space.
		addView(space, new LayoutParams(0, 1, 1));
	}

	public void setActionView(View view) {
		addView(view, 0);
	}

	public void addLeftView(int id, View view) {
		addView(menu(id, view), indexOfChild(space));
	}

	public void addMenu(int id, View view) {
		addView(menu(id, view));
	}

	public void addCustomerMenu(int id, View view) {
		addMenu(id, view);
	}

	private View menu(int id, View view) {
		view.setId(id);
		view.setOnClickListener(menuListener);
		return view;
	}
}
