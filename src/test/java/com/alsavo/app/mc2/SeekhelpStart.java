package com.alsavo.app.mc2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.ui.listview.DataAdapter;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.utils.DDJsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.SeekhelpStubServer;

/**
 * Starts the app as Android would, under Robolectric (the host), against the stub server, and
 * prints what the screen shows: mvn -q test -Dtest=SeekhelpStart. Its helpers serve the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekhelpStart {

	@Test
	public void start() throws Exception {
		SeekhelpSectionActivity activity = open(serve(), 0);
		System.out.println(screen(activity.getWindow().getDecorView()));
	}

	/** Starts the stub server and points the app at it. */
	static SeekhelpStubServer serve() throws Exception {
		SeekhelpStubServer stub = new SeekhelpStubServer();
		DDConstants.API_HOST = stub.url();
		return stub;
	}

	/** Starts the page on the stub's section at index, with the stub's sections, and waits for its list. */
	static SeekhelpSectionActivity open(SeekhelpStubServer stub, int index) {
		ArrayList<SeekhelpSectionBean> sections = new ArrayList<>(Arrays.asList(DDJsonUtils.parseBean(stub.sections.toString(), SeekhelpSectionBean[].class)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekhelpSectionActivity.class);
		intent.putExtra(SeekhelpUtil.SECTION_DATA, sections.get(index)).putExtra(SeekhelpUtil.SECTION_LIST, sections);
		final SeekhelpSectionActivity activity = Robolectric.buildActivity(SeekhelpSectionActivity.class, intent).setup().get();
		waitFor(() -> list(activity).isNetWorkData() || list(activity).getListView().getVisibility() != View.VISIBLE);
		return activity;
	}

	static ListViewLayout list(SeekhelpSectionActivity activity) {
		return (ListViewLayout) activity.findViewById(R.id.seekhelp_list);
	}

	static DataAdapter adapter(SeekhelpSectionActivity activity) {
		return (DataAdapter) list(activity).getListView().getMyAdapter();
	}

	/** Runs the main looper until done holds, for five seconds at most. */
	static boolean waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return done.getAsBoolean();
	}

	/** The texts shown under view, top to bottom. */
	static String screen(View view) {
		if (!view.isShown()) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(screen(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
