/*
 * List adapter over an in-memory item list; each change updates the list and notifies the view at
 * once. New row views come from the delegate, and recycled ones are rebound.
 */
package com.alsavo.ui.listview;

import android.view.*;
import android.widget.BaseAdapter;

import java.util.*;

public class DataAdapter extends BaseAdapter {

	private final ViewHolderDelegate delegate;
	private final ArrayList<Object> items = new ArrayList<>();

	public DataAdapter(ViewHolderDelegate delegate) {
		this.delegate = delegate;
	}

	public void appendData(List<?> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clearData() {
		items.clear();
		notifyDataSetChanged();
	}

	public void removeItem(Object item) {
		// Removes the first item equal to the argument only.
		items.remove(item);
		notifyDataSetChanged();
	}

	public void setItem(int position, Object item) {
		items.set(position, item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row's holder is found through its view's tag, so a holder's view must carry
		// that holder as its tag.
		ViewHolder holder = convertView == null ? delegate.getItemView() : (ViewHolder) convertView.getTag();
		holder.setData(position, items.get(position));
		return holder.getView();
	}
}
