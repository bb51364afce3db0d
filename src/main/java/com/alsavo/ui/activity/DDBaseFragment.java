/*
 * Base fragment that stacks its content under an action bar of height DDScreenUtils.toDip(45) and
 * gives subclasses the activity, a main-thread handler and a cache database. onAttach opens dd.db
 * with the dd_cache table, and onDestroy closes it.
 */
package com.alsavo.ui.activity;

import android.app.*;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.alsavo.ui.DDActionBar;
import com.alsavo.ui.utils.DDScreenUtils;

public abstract class DDBaseFragment extends Fragment {

	protected Activity mActivity;
	protected Context mContext;
	protected final Handler mHandler = new Handler(Looper.getMainLooper());
	protected SQLiteDatabase db;
	protected DDActionBar actionBar;

	protected abstract View getContentView(LayoutInflater inflater);

	protected void initActionBar() {
	}

	public void onMenuClick(int mid, View v) {
	}

	protected boolean isBelowActionBar() {
		return true;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
		mContext = context;
		db = context.openOrCreateDatabase("dd.db", Context.MODE_PRIVATE, null);
		// url is the primary key, so the table holds one row per URL, with columns matching
		// DDCacheBean's fields.
		db.execSQL("CREATE TABLE IF NOT EXISTS dd_cache (url TEXT PRIMARY KEY, data TEXT, savetime TEXT)");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Made before initActionBar so subclasses can add to it; clicks reach onMenuClick with the
		// view's id.
		actionBar = new DDActionBar(mContext, v -> onMenuClick(v.getId(), v));
		initActionBar();
		int barHeight = DDScreenUtils.toDip(45);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
		lp.topMargin = isBelowActionBar() ? barHeight : 0;
		FrameLayout root = new FrameLayout(mContext);
		root.addView(getContentView(inflater), lp);
		// Added after the content so the bar draws on top; with isBelowActionBar false, content
		// runs under it.
		root.addView(actionBar, -1, barHeight);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
	}

	protected View getActionView(int drawableId) {
		ImageView view = new ImageView(mContext);
		view.setImageResource(drawableId);
		view.setOnClickListener(v -> mActivity.finish());
		return view;
	}

	protected boolean activityIsNULL() {
		return getActivity() == null;
	}
}
