/*
 * Wraps a list with a centred progress bar and a tappable message, and drives loading through one
 * DataLoadListener. A refresh comes from firstLoad, a tap on the message or a downward pull from
 * the very top; more data comes when the list scrolls to its end with pull loading on. The
 * listener ends each load with showData, showFailure or showEmpty.
 */
package com.alsavo.ui.listview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;

import com.alsavo.ui.utils.DDScreenUtils;

public class ListViewLayout extends FrameLayout implements View.OnClickListener {

	private final DDListView listView;
	private final TextView stateView;
	private final ProgressBar progressBar;
	private DataLoadListener<ListViewLayout> loadCall;
	private boolean netWorkData;
	/**
	 * True from every load until showState, so end-of-list scrolls start no second load while one
	 * runs.
	 */
	private boolean loading;
	private String refreshTime;

	public ListViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new DDListView(context);
		addView(listView);
		stateView = new TextView(context);
		stateView.setGravity(Gravity.CENTER);
		stateView.setOnClickListener(this);
		addView(stateView);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(-2, -2, Gravity.CENTER));
		// The message is null, so the check stops before reading the adapter, which is still unset
		// here.
		showState(null);
	}

	public DDListView getListView() {
		return listView;
	}

	public void setListLoadCall(DataLoadListener<ListViewLayout> loadCall) {
		this.loadCall = loadCall;
	}

	public void setProgressBarColor(int color) {
		progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	public void setRefreshHeaderView(View header) {
		listView.addHeaderView(header, null, false);
	}

	public void firstLoad() {
		onRefresh();
	}

	public void onRefresh() {
		load(true);
	}

	@Override
	public void onClick(View v) {
		onRefresh();
	}

	private void load(boolean isRefresh) {
		loading = true;
		loadCall.onLoadData(this, isRefresh);
	}

	public boolean isNetWorkData() {
		return netWorkData;
	}

	public void updateRefreshTime(String millis) {
		refreshTime = millis;
	}

	public void showData(boolean fromNetwork) {
		// Sticky: once any data came from the network, it stays true.
		netWorkData |= fromNetwork;
		showState(null);
	}

	public void showFailure() {
		showState("加载失败，点击重试");
	}

	public void showEmpty() {
		showState("暂无数据");
	}

	/** Ends loading. A message takes the list's place only while the list has no items. */
	private void showState(String message) {
		loading = false;
		progressBar.setVisibility(GONE);
		// Needs an adapter once a message is given; e.g. a failure with 3 items loaded keeps the
		// list and hides the message.
		boolean shown = message != null && listView.adapter.getCount() == 0;
		stateView.setText(message);
		stateView.setVisibility(shown ? VISIBLE : GONE);
		listView.setVisibility(shown ? GONE : VISIBLE);
	}

	public class DDListView extends ListView implements AbsListView.OnScrollListener {

		private ListAdapter adapter;
		private OnScrollListener scrollListener;
		private boolean pullLoad;
		private float downY;

		DDListView(Context context) {
			super(context);
			// Registered through super, so the list always gets scroll events; the override below
			// only stores an outside listener, which onScroll forwards to.
			super.setOnScrollListener(this);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			super.setAdapter(adapter);
		}

		public ListAdapter getMyAdapter() {
			return adapter;
		}

		public void setPullLoadEnable(boolean enable) {
			pullLoad = enable;
		}

		public void showRefreshProgress() {
			progressBar.setVisibility(VISIBLE);
		}

		/** Pixels scrolled from the top; Integer.MAX_VALUE once the header is gone. */
		public int getScroll() {
			View first = getChildAt(0);
			if (first == null) {
				return 0;
			}
			return getFirstVisiblePosition() == 0 ? -first.getTop() : Integer.MAX_VALUE;
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			scrollListener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (scrollListener != null) {
				scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			// e.g. first row 6 with 4 visible of 10 gives 6 + 4 >= 10 and loads; an empty list (0
			// + 0 >= 0) also qualifies.
			if (pullLoad && !loading && firstVisibleItem + visibleItemCount >= totalItemCount) {
				load(false);
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// A pull only counts when it starts with the list at the very top; otherwise
				// Float.MAX_VALUE makes the later distance test fail. A release more than
				// DDScreenUtils.toDip(80) lower refreshes, even during a load.
				downY = getScroll() == 0 ? ev.getY() : Float.MAX_VALUE;
			} else if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > DDScreenUtils.toDip(80)) {
				onRefresh();
			}
			return super.dispatchTouchEvent(ev);
		}
	}
}
