/*
 * Hosts one SeekhelpSectionFragment for a section and can swap in another. Each switch builds
 * fresh arguments, the chosen section plus the section list carried unchanged from the launching
 * intent, and replaces whatever fragment fills the content area.
 */
package com.alsavo.app.mc2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;

public class SeekhelpSectionActivity extends Activity {

	private SeekhelpSectionFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		switchSection((SeekhelpSectionBean) getIntent().getSerializableExtra(SeekhelpUtil.SECTION_DATA));
	}

	public void switchSection(SeekhelpSectionBean section) {
		Bundle args = new Bundle();
		args.putSerializable(SeekhelpUtil.SECTION_DATA, section);
		args.putSerializable(SeekhelpUtil.SECTION_LIST, getIntent().getSerializableExtra(SeekhelpUtil.SECTION_LIST));
		fragment = new SeekhelpSectionFragment();
		fragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current fragment sees the back key first; only when it returns false does the
		// activity handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && fragment.onKeyBack(event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
