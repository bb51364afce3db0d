/*
 * Shared fixtures for the section page tests. serve starts a local server and points the app at
 * it, and open launches SeekhelpSectionActivity on one of that server's sections. The other
 * helpers find rows, run child activities, fill forms and read screen text. Background work is
 * awaited through waitFor, which alternately advances Robolectric's main looper and sleeps so that
 * replies from the server's thread can arrive.
 */
package com.alsavo.app.mc2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.control.DDLoginActivity;
import com.alsavo.ui.listview.*;
import com.alsavo.utils.DDJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stub.SeekhelpStubServer;

/** The start, run by mvn -q test -Dtest=SeekhelpStart; its helpers serve the tests. */
@RunWith(RobolectricTestRunner.class)
public class SeekhelpStart {

	@Test
	public void start() throws Exception {
		System.out.println(screen(open(serve(), 0).getWindow().getDecorView()));
	}

	static SeekhelpStubServer serve() throws Exception {
		SeekhelpStubServer stub = new SeekhelpStubServer();
		// API_HOST is static, so serve must run before open for requests to reach this server.
		DDConstants.API_HOST = stub.url;
		return stub;
	}

	static SeekhelpSectionActivity open(SeekhelpStubServer stub, int index) {
		// Sections are parsed from the server's own JSON, so the intent carries the data the
		// server uses; index picks the opened section.
		ArrayList<SeekhelpSectionBean> sections = new ArrayList<>(Arrays.asList(DDJsonUtils.parseBean(stub.sections.toString(), SeekhelpSectionBean[].class)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekhelpSectionActivity.class);
		intent.putExtra(SeekhelpUtil.SECTION_DATA, sections.get(index)).putExtra(SeekhelpUtil.SECTION_LIST, sections);
		SeekhelpSectionActivity activity = Robolectric.buildActivity(SeekhelpSectionActivity.class, intent).setup().get();
		// Returns once the list reports network data or its view is hidden, or when waitFor gives
		// up.
		waitFor(() -> list(activity).isNetWorkData() || !list(activity).getListView().isShown());
		return activity;
	}

	static ListViewLayout list(Activity activity) {
		return (ListViewLayout) activity.findViewById(R.id.seekhelp_list);
	}

	static DataAdapter adapter(Activity activity) {
		return (DataAdapter) list(activity).getListView().getMyAdapter();
	}

	static View row(Activity activity, int index) {
		ListView view = list(activity).getListView();
		// Maps an adapter position to a child: with one header and first visible position 0, index
		// 0 is child 1; a row off screen gives null.
		return view.getChildAt(index + view.getHeaderViewsCount() - view.getFirstVisiblePosition());
	}

	static Activity start(Intent intent) {
		try {
			// The intent needs an explicit component, since its class is loaded by that name.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void send(Activity page, String text) {
		// Expects a form whose first child is the text field and whose second child is the submit
		// button.
		ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		((TextView) form.getChildAt(0)).setText(text);
		form.getChildAt(1).performClick();
		waitFor(page::isFinishing);
	}

	static void signIn(String name) {
		send(start(new Intent(RuntimeEnvironment.getApplication(), DDLoginActivity.class)), name);
	}

	static boolean waitFor(BooleanSupplier done) {
		// At most 100 rounds, each advancing the looper 50 ms and sleeping 20 ms, so about five
		// looper seconds pass before it returns the last check.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			LockSupport.parkNanos(20_000_000);
		}
		return done.getAsBoolean();
	}

	static String screen(View view) {
		// Walks depth-first, adding one line per shown TextView; hidden branches add nothing.
		StringBuilder texts = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "");
		for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(screen(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
