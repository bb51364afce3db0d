/*
 * Callback to load data: true reloads from the start, false fetches more.
 */
package com.alsavo.ui.listview;

public interface DataLoadListener<T> {

	void onLoadData(T listView, boolean isRefresh);
}
