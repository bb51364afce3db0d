/*
 * Robolectric tests of the section page against a local SeekhelpStubServer. Each test gets a fresh
 * server with the first section opened, drives the page through clicks, touches and child
 * activities, and checks visible text, toasts, adapter items and the server's posts. A check that
 * something must not happen uses assertFalse(waitFor(...)), so the page gets the full wait in
 * which to do it.
 */
package com.alsavo.app.mc2;

import static com.alsavo.app.mc2.SeekhelpStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.bean.SeekhelpDetailBean;
import com.alsavo.ui.context.DDUserSharePreference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.Consumer;

import stub.SeekhelpStubServer;

@RunWith(RobolectricTestRunner.class)
public class SeekhelpSectionTest {

	private SeekhelpStubServer stub;
	private SeekhelpSectionActivity page;

	@Before
	public void setUp() throws Exception {
		stub = serve();
		page = open(stub, 0);
	}

	@After
	public void tearDown() {
		// Several tests stop the server early so that later requests fail.
		stub.stop();
	}

	/**
	 * index is an adapter position, and the row must be on screen or row gives null.
	 */
	private void tap(int index, int id) {
		row(page, index).findViewById(id).performClick();
	}

	private String text(int index, int id) {
		return ((TextView) row(page, index).findViewById(id)).getText().toString();
	}

	private String id(int index) {
		return ((SeekhelpDetailBean) adapter(page).getItem(index)).id;
	}

	private boolean toast(String text) {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private boolean shows(Activity activity, String text) {
		return waitFor(() -> screen(activity.getWindow().getDecorView()).startsWith(text));
	}

	private void button(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}

	private String started() {
		return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Clicks view, runs the activity it started for result, lets act drive it, waits for it to
	 * finish, then hands its result code and intent back to page.
	 */
	private void run(View view, Consumer<Activity> act) {
		view.performClick();
		IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		Activity child = start(started.intent);
		act.accept(child);
		waitFor(child::isFinishing);
		shadowOf(page).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private void pickSection(int index) {
		// The click on view 1003 must come first so the section list is shown; index serves as
		// both position and id.
		page.findViewById(1003).performClick();
		ListView sections = page.findViewById(R.id.section_list);
		sections.performItemClick(sections.getChildAt(index), index, index);
	}

	/**
	 * The second open runs with the server stopped, so its five items and its header background
	 * must come from what the first visit cached.
	 */
	@Test
	public void opensSectionThenShowsCachedPageOnNextVisit() {
		assertTrue(shows(page, "求助问答\n成员128\n话题6\n阿明\n家里的路由器"));
		stub.stop();
		page = open(stub, 0);
		assertFalse(list(page).isNetWorkData());
		assertEquals(5, adapter(page).getCount());
		ImageView bg = page.findViewById(R.id.sk_main_header_bg);
		assertTrue(waitFor(() -> shadowOf(bg.getDrawable()).getCreatedFromResId() == R.drawable.seekhelp2_section_page_bg));
	}

	/**
	 * With the first two posts of the server's replied order removed, the default list starts with
	 * post 1; choosing the new-topic menu entry must reload with post 6 first and check that
	 * entry.
	 */
	@Test
	public void switchesToLatestTopicList() {
		stub.replied.subList(0, 2).clear();
		page = open(stub, 0);
		assertEquals("1", id(0));
		((ViewGroup) page.findViewById(1004)).getChildAt(0).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.seekhelp2_menu_newtopic).performClick();
		assertTrue(waitFor(() -> adapter(page).getCount() > 0 && id(0).equals("6")));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.seekhelp2_menu_topic_check).getVisibility());
	}

	/**
	 * A touch down at y 10 and up at y 300 is the pull to refresh and must show the edited
	 * content. Reaching position 5 must load a short page and toast that there is no more;
	 * scrolling away and back must neither toast again nor add items.
	 */
	@Test
	public void refreshesOnPullThenLoadsFromItemsShownUntilAShortPage() {
		stub.replied.remove(0);
		stub.posts.get(0).addProperty("content", "新内容");
		ListView view = list(page).getListView();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(waitFor(() -> text(0, R.id.sk_item_content).equals("新内容")));
		view.setSelection(5);
		assertTrue(toast("没有更多数据"));
		view.setSelection(0);
		view.setSelection(5);
		assertFalse(waitFor(() -> ShadowToast.shownToastCount() > 1));
		assertEquals(5, adapter(page).getCount());
	}

	/**
	 * Alpha follows scroll over 190 pixels: 95 pixels gives 95 * 255 / 190 = 127, within 1;
	 * scrolling further must cap it at 255.
	 */
	@Test
	public void barFadesInWithTheScroll() {
		View bar = (View) page.findViewById(1000).getParent();
		list(page).getListView().scrollListBy(95);
		assertTrue(waitFor(() -> bar.getBackground().getAlpha() > 0));
		assertEquals(list(page).getListView().getScroll() * 255 / 190, bar.getBackground().getAlpha(), 1);
		list(page).getListView().scrollListBy(200);
		assertTrue(waitFor(() -> bar.getBackground().getAlpha() == 255));
		assertTrue(((ViewGroup) page.findViewById(1004)).getChildAt(0).isShown());
	}

	/**
	 * Back must hide the picker opened by view 1003; picking the second section must then show its
	 * header.
	 */
	@Test
	public void sectionPickerClosesOnBackThenSwitchesSection() {
		View picker = page.findViewById(R.id.section_layout);
		page.findViewById(1003).performClick();
		assertTrue(picker.isShown());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(waitFor(() -> !picker.isShown()));
		pickSection(1);
		assertTrue(shows(page, "闲聊灌水\n成员36\n话题1\n"));
	}

	/**
	 * Signed in as the author of post 1: leaving its detail with back must keep it first, while
	 * deleting from the detail must remove it through the returned result.
	 */
	@Test
	public void detailReturnsThePostThenItsDeleteRemovesIt() {
		signIn("amin");
		run(row(page, 0), Activity::onBackPressed);
		assertEquals("1", id(0));
		run(row(page, 0), detail -> detail.findViewById(R.id.ll_delete_layout).performClick());
		assertEquals("6", id(0));
	}

	/**
	 * Row 1 is marked joined only on the client, so its tap must stop at 0. Row 0 must rise to 3
	 * and fall to 2 both on screen and on the server. Once a sixth item is loaded, a tap with the
	 * server stopped must toast a network failure and keep all six.
	 */
	@Test
	public void praiseCountsUpThenDownNeverBelowZeroKeepsLoadedPagesAndToastsAFailure() {
		signIn("hong");
		((SeekhelpDetailBean) adapter(page).getItem(1)).is_joint = true;
		tap(1, R.id.ll_praise_layout);
		assertEquals("赞 0", text(1, R.id.ll_praise_layout));
		tap(0, R.id.ll_praise_layout);
		assertEquals("已赞 3", text(0, R.id.ll_praise_layout));
		assertTrue(waitFor(() -> stub.posts.get(0).get("jointNum").getAsInt() == 3));
		tap(0, R.id.ll_praise_layout);
		assertEquals("赞 2", text(0, R.id.ll_praise_layout));
		assertTrue(waitFor(() -> stub.posts.get(0).get("jointNum").getAsInt() == 2));
		list(page).getListView().setSelection(5);
		assertTrue(waitFor(() -> adapter(page).getCount() == 6));
		list(page).getListView().setSelection(6);
		// Waits for row 5 to be laid out so tap can find it.
		waitFor(() -> row(page, 5) != null);
		stub.stop();
		tap(5, R.id.ll_praise_layout);
		assertEquals(6, adapter(page).getCount());
		assertTrue(toast("网络连接失败"));
	}

	/**
	 * A comment sent from row 1's comment page must show on the row as count and text, and must
	 * reach the server's sixth post.
	 */
	@Test
	public void commentShowsOnTheItem() {
		signIn("hong");
		run(row(page, 1).findViewById(R.id.ll_comment_layout), comment -> send(comment, "我也想知道"));
		assertEquals("评论 1", text(1, R.id.ll_comment_layout));
		assertEquals("hong：我也想知道", text(1, R.id.sk_item_comments));
		assertEquals(1, stub.posts.get(5).get("commentNum").getAsInt());
	}

	/**
	 * The started chooser wraps the send intent; the subject is the first 20 characters of the
	 * content, and the text holds the content, a page link and the image URL, one per line.
	 */
	@Test
	public void shareSendsTitleTextUrlAndImage() {
		signIn("hong");
		tap(0, R.id.ll_share_layout);
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String content = stub.posts.get(0).get("content").getAsString();
		assertEquals(content.substring(0, 20), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(content + "\nhttp://www.zenbefen.com/app/11542\n" + stub.url + "img/photo.png?w=200", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Only the positive button deletes: after the negative one, post 1 must stay first for the
	 * full wait; after the positive one, it must leave both the list and the server.
	 */
	@Test
	public void deleteAsksAndRemovesOnlyOnConfirm() {
		signIn("amin");
		tap(0, R.id.ll_delete_layout);
		button(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(waitFor(() -> !id(0).equals("1")));
		tap(0, R.id.ll_delete_layout);
		button(AlertDialog.BUTTON_POSITIVE);
		assertTrue(waitFor(() -> id(0).equals("6")));
		assertTrue(waitFor(() -> stub.posts.size() == 6));
	}

	/**
	 * The name in row 1 must open that author's page, and view 1000 must open the signed-in
	 * member's own page.
	 */
	@Test
	public void opensAuthorsAndOwnHomePages() {
		signIn("hong");
		tap(1, R.id.sk_detail_name);
		Activity home = start(shadowOf(page).getNextStartedActivity());
		assertTrue(shows(home, "阿明\n家里的路由器"));
		page.findViewById(1000).performClick();
		Activity own = start(shadowOf(page).getNextStartedActivity());
		assertTrue(shows(own, "小红\n天气真好"));
	}

	/**
	 * Publishing through view 1002 must put the new post first and store it on the server with
	 * this section's sortId.
	 */
	@Test
	public void publishesInThisSectionThenRefreshes() {
		signIn("hong");
		run(page.findViewById(1002), publish -> send(publish, "新帖子"));
		assertTrue(waitFor(() -> text(0, R.id.sk_item_content).equals("新帖子")));
		assertEquals("1", stub.posts.get(7).get("sortId").getAsString());
	}

	/**
	 * Signed out, praise must toast and start login; after signing in, resuming the content
	 * fragment must load an avatar bitmap into view 1000.
	 */
	@Test
	public void loggedOutActionsAskToSignInThenBarShowsAvatar() {
		tap(0, R.id.ll_praise_layout);
		assertTrue(toast("请先登录"));
		assertTrue(started().endsWith("DDLoginActivity"));
		signIn("amin");
		page.getFragmentManager().findFragmentById(android.R.id.content).onResume();
		assertTrue(waitFor(() -> ((ImageView) page.findViewById(1000)).getDrawable() instanceof BitmapDrawable));
	}

	/**
	 * Once the second section is removed on the server, picking it must toast and show the empty
	 * text. open then takes index 1 of the shortened list, the original third section; its refusal
	 * must toast, sign the member out and start login. With the server stopped, the page must
	 * offer a retry.
	 */
	@Test
	public void errorsToastRefusalsAskToSignInAgainAndShowFailure() {
		stub.sections.remove(1);
		pickSection(1);
		assertTrue(toast("版块不存在"));
		assertTrue(shows(page, "暂无数据"));
		signIn("amin");
		page = open(stub, 1);
		assertTrue(toast("请重新登录"));
		assertFalse(DDUserSharePreference.getSp().isLogin());
		assertTrue(started().endsWith("DDLoginActivity"));
		stub.stop();
		page = open(stub, 1);
		assertTrue(shows(page, "加载失败，点击重试"));
	}

	/**
	 * Both the first sibling of view 1000 and a full back key press must finish the page.
	 */
	@Test
	public void backArrowAndBackKeyClosePage() {
		((ViewGroup) page.findViewById(1000).getParent()).getChildAt(0).performClick();
		assertTrue(page.isFinishing());
		page = open(stub, 1);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}
}
