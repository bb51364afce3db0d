/*
 * Shows one help-seeking section as a pull-to-refresh list under a header with the section's
 * background, avatar, name and member and topic counts. onLoadData builds the request URL from the
 * app id, the section id and the current mode (latest comments or topics). On a first refresh it
 * shows cached data, then fetches from the network into whichever of the two adapters is attached.
 * Action-bar menus open the user home page, a slide-in section picker and the publish page, and
 * the list's scroll offset fades the action bar in. Item taps go through one shared listener that
 * records the tapped row and bean, which the dialog callbacks, onActivityResult and resetItemView
 * later use to update or remove that row.
 */
package com.alsavo.app.mc2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.android.volley.DownloadCallBack;
import com.android.volley.RequestCallBack;
import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.bean.SeekhelpCommentBean;
import com.alsavo.app.mc2.bean.SeekhelpDetailBean;
import com.alsavo.app.mc2.bean.SeekhelpListBean;
import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.app.mc2.widget.SeekHelpRefreshHeader;
import com.alsavo.app.mc2.widget.SeekhelpItem;
import com.alsavo.app.mc2.widget.SeekhelpSectionItem;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.control.DDController;
import com.alsavo.commons.dbbean.DDCacheBean;
import com.alsavo.http.DDHttp;
import com.alsavo.http.DDUrlBuilder;
import com.alsavo.http.NetCode;
import com.alsavo.http.RequestParams;
import com.alsavo.http.data.ObjectRCB;
import com.alsavo.http.data.ResultBean;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageConfig;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.activity.DDBaseFragment;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.dialog.DDAlert;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.listview.DataAdapter;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.listview.ListViewLayout;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;
import com.alsavo.ui.utils.DDCacheUtils;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.view.RoundImageView;
import com.alsavo.utils.DDJsonUtils;

import java.util.ArrayList;

/**
 * Registers itself as the list's DataLoadListener in getContentView, so the list layout calls
 * onLoadData for both refreshes and page loads.
 */
public class SeekhelpSectionFragment extends DDBaseFragment implements DataLoadListener<ListViewLayout> {

	@InjectByName
	private ListViewLayout seekhelp_list;
	// page condition
	private SeekhelpSectionBean mSection;
	/**
	 * Last list response, from the cache or the network. onMenuClick ignores the user, section and
	 * edit menus while this is still null, so they do nothing until a first load has parsed.
	 */
	private SeekhelpListBean mListBean;
	/**
	 * Holds the latest-comment list. newTopicAdapter holds the topic list. Only one is attached to
	 * the list view at a time, and a detached adapter keeps its rows, so switching back shows them
	 * without a new request.
	 */
	private DataAdapter newReplyAdapter;
	private DataAdapter newTopicAdapter;

	// menu switch
	private PopupWindow menuSwitchPop;
	/**
	 * Action-bar title that shows mListBean.name and opens the mode popup when tapped. The scroll
	 * listener shows it only once the header has scrolled away.
	 */
	private TextView menuSwitch;
	private TextView menu_newreply;
	/**
	 * The two check markers mark the active mode in the popup. The menu_newreply and menu_newtopic
	 * click handlers set one visible and the other invisible.
	 */
	private TextView menu_topic_check;
	private TextView menu_newtopic;
	private TextView menu_reply_check;
	private ImageView menuUser;
	private ImageView menuCorner;
	private ImageView menuSection;
	private ImageView menuEdit;
	/**
	 * Tag passed to DDImageLoader.loadBitmap for the header background, so onDestroy can cancel
	 * those loads by tag.
	 */
	private final String IMG_TAG = "imageLoader";

	// header view
	private ImageView sk_main_header_bg;
	private ImageView sk_header_image;
	private TextView sk_header_name;
	private TextView sk_header_member_count;
	private TextView sk_header_topic_count;
	/**
	 * Pull-to-refresh header built from the seekhelp2_main_header layout. initHeader reads the
	 * sk_header_* views out of it.
	 */
	private SeekHelpRefreshHeader headerView;

	// boolean replyList
	private boolean isReplyList = true;

	// section list
	@InjectByName
	private LinearLayout section_layout;
	@InjectByName
	private ListView section_list;
	/**
	 * Adapter for the section picker. It is filled once from sectionList in initMenuSection.
	 */
	private DataAdapter sectionAdapter;
	/**
	 * Sections passed in through the fragment arguments. It may be null, in which case the picker
	 * stays empty. It is also forwarded to the publish page.
	 */
	private ArrayList<SeekhelpSectionBean> sectionList;
	@InjectByName
	private LinearLayout section_label;
	@InjectByName
	private View section_shadow;
	/**
	 * sectionShow plays when the picker slides in. sectionHide gets a fresh listener on each
	 * sectionListHide call, and that listener hides the views once the animation ends.
	 */
	private Animation sectionShow;
	private Animation sectionHide;

	// bottom button
	private SeekhelpDetailBean cacheBean;// 记录正在操作的bean
	private SeekhelpItem cacheView;// 正在操作的item

	// item click listener
	private OnClickListener operationListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each clickable part of a SeekhelpItem carries the item as its tag. The item and its
			// bean are stored so that the delete dialog and onActivityResult can update the same
			// row later.
			cacheView = (SeekhelpItem) v.getTag();
			cacheBean = (SeekhelpDetailBean) cacheView.getData();
			int viewId = v.getId();
			// Opening the detail page needs no login. Every other action below first checks the
			// login state.
			if (viewId == R.id.sk_item_layout) {
				Intent intent = new Intent(mActivity, SeekhelpDetailActivity.class);
				intent.putExtra(SeekhelpUtil.SEEKHELP_DATA, cacheBean);
				// Request code 2000. onActivityResult removes the row when the detail page answers
				// 2003, and otherwise replaces the row with the bean the detail page returns.
				startActivityForResult(intent, 2000);
				return;
			}

			if (DDUserSharePreference.getSp().isLogin()) {

				if (viewId == R.id.ll_praise_layout) {
					// The praise state and count change locally at once, while the server request
					// runs separately. The count is clamped so that it cannot drop below zero; for
					// example, jointNum 0 with is_joint true becomes -1 and is then set back to 0.
					if (cacheBean.is_joint) {
						cacheBean.is_joint = false;
						cancelPraise(cacheBean.id);
						cacheBean.jointNum--;
						if (cacheBean.jointNum < 0) {
							cacheBean.jointNum = 0;
						}
					} else {
						cacheBean.is_joint = true;
						postPraise(cacheBean.id);
						cacheBean.jointNum++;
					}
					// false means the row is updated in place, not removed.
					resetItemView(cacheView, cacheBean, false);

				} else if (viewId == R.id.ll_comment_layout) {

					Intent intent = new Intent(mActivity, SeekhelpCommentCreateActivity.class);
					SeekhelpCommentBean commentBean = new SeekhelpCommentBean();
					commentBean.cid = cacheBean.id;
					// Marks a top-level comment on this post. Request code 2002 brings the new
					// comment back to onActivityResult, which appends it to this bean.
					commentBean.commentType = "main";
					commentBean.sortId = cacheBean.sortId;
					intent.putExtra(SeekhelpUtil.COMMENT_DATA, commentBean);
					startActivityForResult(intent, 2002);

				} else if (viewId == R.id.ll_share_layout) {

					DDImage cover = null;
					// Sharing happens only for a post with text. The cover is the first content
					// image at size 200, or an empty string when there is none.
					if (cacheBean != null && !cacheBean.content.isEmpty()) {
						if (cacheBean.getContentImg() != null && cacheBean.getContentImg().size() > 0) {
							cover = cacheBean.getContentImg().get(0);
						}

						String shortContent = SeekhelpUtil.contentReplace(cacheBean.content);
						// The title is the first 20 characters of the cleaned text. A 35-character
						// text gives its first 20 characters, and a 12-character text is used
						// whole.
						DDController.share(mActivity, shortContent.substring(0, shortContent.length() <= 20 ? shortContent.length() : 20), shortContent,
								DDConfig.appConfig.appInfo.shareUrl, cover != null ? cover.getImageUrl(200) : "", "");
					}

				} else if (viewId == R.id.ll_delete_layout) {

					// Asks for confirmation before deleting. Only the confirm button calls
					// postDelete.
					final DDAlert dialog = new DDAlert(getActivity());
					dialog.setTitle("提示");
					dialog.setMessage("确定要删除该帖子吗?");
					dialog.addButton("确定", new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The row is removed from the attached adapter right after the request
							// is sent, without waiting for its response.
							postDelete(cacheBean);
							resetItemView(cacheView, cacheBean, true);
						}
					});
					dialog.addButton("取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else if (viewId == R.id.sk_detail_head || viewId == R.id.sk_detail_name) {
					// Tapping the author's head or name opens that member's home page.
					SeekhelpUtil.goToHomePage(mContext, cacheBean.memberId);
				}

			} else {
				// When logged out, any of the actions above shows a toast and opens the login
				// page.
				DDToast.showToast(mContext, mContext.getResources().getString(R.string.seekhelp2_check_after_login));
				DDController.goToLogin(mActivity);
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both arguments are read before super.onCreate. mSection must be non-null because
		// onLoadData puts mSection.id into every request URL.
		mSection = (SeekhelpSectionBean) getArguments().getSerializable(SeekhelpUtil.SECTION_DATA);
		sectionList = (ArrayList<SeekhelpSectionBean>) getArguments().getSerializable(SeekhelpUtil.SECTION_LIST);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Injection.init has to run before any code below, which uses the injected seekhelp_list
		// and section_* views.
		View root = DDUIApplication.getView(R.layout.seekhelp2_main);
		Injection.init(this, root);

		// Both adapters create SeekhelpItem rows that share operationListener, so every row action
		// goes through the same handler.
		newReplyAdapter = new DataAdapter(new ViewHolderDelegate() {

			@Override
			public ViewHolder getItemView() {
				return new SeekhelpItem(getActivity(), operationListener);
			}
		}) {

			// Always reports non-empty. The list-switch handlers test getCount instead, so a list
			// with no items yet is loaded when switched to.
			@Override
			public boolean isEmpty() {
				return false;
			}
		};
		newTopicAdapter = new DataAdapter(new ViewHolderDelegate() {

			@Override
			public ViewHolder getItemView() {
				return new SeekhelpItem(getActivity(), operationListener);
			}
		}) {

			@Override
			public boolean isEmpty() {
				return false;
			}
		};
		sectionShow = AnimationUtils.loadAnimation(mContext, R.anim.seekhelp2_section_menushow);
		sectionHide = AnimationUtils.loadAnimation(mContext, R.anim.seekhelp2_section_menuhide);

		seekhelp_list.setListLoadCall(this);
		seekhelp_list.setProgressBarColor(SeekhelpFragment.getThemeColor());
		// Starts on the reply adapter, which matches the initial isReplyList = true. Pull-load
		// stays off until a response shows that a full page arrived.
		seekhelp_list.getListView().setAdapter(newReplyAdapter);
		seekhelp_list.getListView().setPullLoadEnable(false);
		// Scroll distance in pixels at which the action bar becomes fully opaque. It is slightly
		// less than the header's 195 dip height.
		final int headerTop = DDScreenUtils.toDip(190);
		seekhelp_list.getListView().setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Between 0 and headerTop the bar's alpha grows with the offset. For example, if
				// headerTop is 380 px, an offset of 190 gives 190 * 255 / 380 = 127. Multiplying
				// before dividing keeps that precision in integer math. A negative offset changes
				// nothing.
				int top = seekhelp_list.getListView().getScroll();
				if (top > headerTop) {
					menuSwitch.setVisibility(View.VISIBLE);
					menuCorner.setVisibility(View.VISIBLE);
					if (!DDUserSharePreference.getSp().isLogin()) {
						// The user icon is swapped only when logged out, because a logged-in
						// user's avatar is set by resetUserInfo and should not be overwritten.
						menuUser.setImageResource(R.drawable.seekhelp2_user_center_nor);
					}
					menuSection.setImageResource(R.drawable.seekhelp2_menu_section_nor);
					menuEdit.setImageResource(R.drawable.seekhelp2_menu_edit_nor);
					actionBar.getBackground().setAlpha(255);
				} else if (top >= 0 && top <= headerTop) {
					actionBar.getBackground().setAlpha(top * 255 / headerTop);
					menuSwitch.setVisibility(View.GONE);
					menuCorner.setVisibility(View.GONE);
					if (!DDUserSharePreference.getSp().isLogin()) {
						menuUser.setImageResource(R.drawable.seekhelp2_user_center_shadow);
					}
					menuSection.setImageResource(R.drawable.seekhelp2_menu_section_shadow);
					menuEdit.setImageResource(R.drawable.seekhelp2_menu_edit_shadow);
				}
			}
		});

		// initHeader must come after this line, because it looks up its views inside headerView.
		headerView = new SeekHelpRefreshHeader(mContext, R.layout.seekhelp2_main_header, DDScreenUtils.toDip(195));
		seekhelp_list.setRefreshHeaderView(headerView);
		initHeader();
		initMenuSection();

		// The first load is posted through mHandler 100 ms later instead of being called inline,
		// so it runs after getContentView has returned the root view.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				seekhelp_list.firstLoad();
			}
		}, 100);
		return root;
	}

	@Override
	protected void initActionBar() {
		// The bar starts fully transparent over the header. The scroll listener raises the alpha.
		actionBar.setBackgroundColor(SeekhelpFragment.getThemeColor());
		actionBar.getBackground().setAlpha(0);
		actionBar.setActionView(getActionView(R.drawable.seekhelp2_navbar_back_selector));

		menuUser = getMenuView(new RoundImageView(mContext, null));
		menuUser.setImageResource(R.drawable.seekhelp2_user_center_nor);
		// The menu ids 1000, 1003 and 1002 are matched in onMenuClick. The left view 1004 has no
		// case there, because menuSwitch handles its own taps.
		actionBar.addMenu(1000, menuUser);

		LinearLayout menuRoot = new LinearLayout(mContext);
		menuRoot.setOrientation(LinearLayout.HORIZONTAL);

		menuSwitch = new TextView(mContext);
		menuSwitch.setTextSize(16);
		menuSwitch.setSingleLine();
		// The title is capped at 40% of the screen width and ends in an ellipsis when the section
		// name is longer.
		menuSwitch.setMaxWidth((int) (DDScreenUtils.WIDTH * 0.4));
		menuSwitch.setEllipsize(TruncateAt.END);
		menuSwitch.setTextColor(Color.WHITE);
		menuSwitch.setPadding(DDScreenUtils.toDip(10), 0, 0, 0);
		menuSwitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenuSwitch();
			}
		});
		menuRoot.addView(menuSwitch);

		menuCorner = new ImageView(mContext);
		LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(DDScreenUtils.toDip(8), DDScreenUtils.toDip(8));
		cp.gravity = Gravity.BOTTOM;
		menuCorner.setImageResource(R.drawable.seekhelp2_menu_icon_nor);
		menuRoot.addView(menuCorner, cp);

		actionBar.addLeftView(1004, menuRoot);

		menuSection = getMenuView(new ImageView(mContext));
		// The section and edit icons start in their shadow variants, which match the transparent
		// bar shown over the header.
		menuSection.setImageResource(R.drawable.seekhelp2_menu_section_shadow);
		actionBar.addCustomerMenu(1003, menuSection);

		menuEdit = getMenuView(new ImageView(mContext));
		menuEdit.setImageResource(R.drawable.seekhelp2_menu_edit_shadow);
		actionBar.addCustomerMenu(1002, menuEdit);

	}

	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
		case 1000:
			if (mListBean != null) {
				if (DDUserSharePreference.getSp().isLogin()) {
					SeekhelpUtil.goToHomePage(mContext, null);
				} else {
					DDController.goToLogin(mActivity);
					DDToast.showToast(mContext, mContext.getResources().getString(R.string.seekhelp2_check_after_login));
				}
			}
			break;

		case 1003:
			if (mListBean != null) {
				// Toggles the picker according to whether its layout is currently shown.
				if (!section_layout.isShown()) {
					sectionListShow();
				} else {
					sectionListHide();
				}
			}

			break;
		case 1002:
			if (mListBean != null) {
				if (DDUserSharePreference.getSp().isLogin()) {
					Intent it = new Intent(mActivity, SeekhelpPublishActivity.class);
					it.putExtra(SeekhelpUtil.SECTION_DATA, mSection);
					it.putExtra(SeekhelpUtil.SECTION_LIST, sectionList);
					// Request code 2001. onActivityResult refreshes the list for this code
					// whatever the result code is.
					startActivityForResult(it, 2001);
				} else {
					DDToast.showToast(mContext, mContext.getResources().getString(R.string.seekhelp2_check_after_login));
					DDController.goToLogin(mActivity);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}

	/**
	 * Builds the mode popup the first time showMenuSwitch runs. The popup is created focusable, a
	 * tap on its background dismisses it, and every dismiss resets the corner arrow icon.
	 */
	private void initMenuSwitch() {
		View popRoot = mActivity.getLayoutInflater().inflate(R.layout.seekhelp2_menu_switch, null, false);
		menu_newreply = popRoot.findViewById(R.id.seekhelp2_menu_newreply);
		menu_reply_check = popRoot.findViewById(R.id.seekhelp2_menu_reply_check);
		menu_newtopic = popRoot.findViewById(R.id.seekhelp2_menu_newtopic);
		menu_topic_check = popRoot.findViewById(R.id.seekhelp2_menu_topic_check);

		menuSwitchPop = new PopupWindow(popRoot, DDScreenUtils.to320(113), LayoutParams.WRAP_CONTENT, true);

		popRoot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (menuSwitchPop != null && menuSwitchPop.isShowing()) {
					menuSwitchPop.dismiss();
				}
			}
		});
		menuSwitchPop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuCorner.setImageResource(R.drawable.seekhelp2_menu_icon_nor);
			}
		});

		menu_newreply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu_reply_check.setVisibility(View.VISIBLE);
				menu_topic_check.setVisibility(View.INVISIBLE);
				// The adapter is attached before the refresh, and isReplyList is set before it as
				// well, because onLoadData takes both its target adapter and its URL path from
				// these. The load is triggered by getCount, since isEmpty is overridden to report
				// false.
				seekhelp_list.getListView().setAdapter(newReplyAdapter);
				isReplyList = true;
				if (newReplyAdapter.getCount() == 0) {
					seekhelp_list.onRefresh();
				}
				menuSwitchPop.dismiss();

			}
		});

		menu_newtopic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu_topic_check.setVisibility(View.VISIBLE);
				menu_reply_check.setVisibility(View.INVISIBLE);
				// Same steps as the reply handler, for the topic adapter and the /seekhelp path.
				seekhelp_list.getListView().setAdapter(newTopicAdapter);
				isReplyList = false;
				if (newTopicAdapter.getCount() == 0) {
					seekhelp_list.onRefresh();
				}
				menuSwitchPop.dismiss();

			}
		});
	}

	/**
	 * The popup is placed 10 dip to the right of the title's screen x position. For example, with
	 * the title at x = 40 px and 10 dip = 20 px, it is offset by 60 px. Each call toggles the
	 * popup between shown and dismissed.
	 */
	private void showMenuSwitch() {
		int[] location = new int[2];
		menuSwitch.getLocationOnScreen(location);
		int paddingLeft = location[0] + DDScreenUtils.toDip(10);

		if (menuSwitchPop == null) {
			initMenuSwitch();
			menuCorner.setImageResource(R.drawable.seekhelp2_menu_icon_exp);
			menuSwitchPop.showAsDropDown(actionBar, paddingLeft, 0);
		} else {
			if (menuSwitchPop.isShowing()) {
				menuSwitchPop.dismiss();
			} else {
				menuCorner.setImageResource(R.drawable.seekhelp2_menu_icon_exp);
				menuSwitchPop.showAsDropDown(actionBar, paddingLeft, 0);
			}
		}
	}

	/**
	 * Gives a menu icon a 45 dip square size with 10 dip padding on every side.
	 */
	private ImageView getMenuView(ImageView v) {
		LayoutParams lp = new LayoutParams(DDScreenUtils.toDip(45), DDScreenUtils.toDip(45));
		int p = DDScreenUtils.toDip(10);
		v.setPadding(p, p, p, p);
		v.setLayoutParams(lp);
		return v;
	}

	private void initMenuSection() {

		sectionAdapter = new DataAdapter(new ViewHolderDelegate() {
			@Override
			public ViewHolder getItemView() {
				return new SeekhelpSectionItem(mContext);
			}
		});
		section_shadow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sectionListHide();
			}
		});
		if (sectionList != null) {
			sectionAdapter.appendData(sectionList);
		}
		// A row position matches its index in sectionList, because the adapter was filled from
		// that list.
		section_list.setAdapter(sectionAdapter);
		section_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the picker at once, without the hide animation, then asks the host to
				// switch section. The cast requires the host activity to be a
				// SeekhelpSectionActivity.
				section_layout.setVisibility(View.GONE);
				section_shadow.setVisibility(View.GONE);
				((SeekhelpSectionActivity) getActivity()).switchSection(sectionList.get(position));
			}
		});
	}

	private void initHeader() {
		sk_main_header_bg = headerView.findViewById(R.id.sk_main_header_bg);
		sk_header_image = headerView.findViewById(R.id.sk_header_image);
		sk_header_name = headerView.findViewById(R.id.sk_header_name);
		sk_header_member_count = headerView.findViewById(R.id.sk_header_member_count);
		sk_header_topic_count = headerView.findViewById(R.id.sk_header_topic_count);
	}

	private void showHeader(SeekhelpListBean sectionDetail) {
		// The background is loaded at 800 x 400. The default page background is used when there is
		// no background, or when the load fails, is cancelled or yields a null bitmap.
		if (sectionDetail.background != null && !TextUtils.isEmpty(sectionDetail.background.toString())) {
			final String headerBgUrl = sectionDetail.background.getImageUrl(800, 400);
			DDImageLoader.loadBitmap(headerBgUrl, IMG_TAG, new DownloadCallBack<Bitmap>() {

				@Override
				public void progress(int downLoadedSize) {

				}

				@Override
				public void onError(NetCode netCode) {
					sk_main_header_bg.setImageResource(R.drawable.seekhelp2_section_page_bg);
				}

				@Override
				public void onCancel() {
					sk_main_header_bg.setImageResource(R.drawable.seekhelp2_section_page_bg);
				}

				@Override
				public void getData(Bitmap data) {
					if (data != null) {
						DDFirstFadeInDisplay.getDefaultListener().display(headerBgUrl, sk_main_header_bg, data);
					} else {
						sk_main_header_bg.setImageResource(R.drawable.seekhelp2_section_page_bg);
					}
				}
			});
		} else {
			sk_main_header_bg.setImageResource(R.drawable.seekhelp2_section_page_bg);
		}

		// A null avatar becomes an empty URL, and the default logo is configured for both loading
		// and failure.
		DDImageLoader.loadImage(sectionDetail.avatar == null ? "" : sectionDetail.avatar.getImageUrl(100), sk_header_image, new DDImageConfig(R.drawable.seekhelp2_default_logo, R.drawable.seekhelp2_default_logo),
				DDFirstFadeInDisplay.getDefaultListener());
		sk_header_name.setText(sectionDetail.name);
		sk_header_member_count.setText("成员" + sectionDetail.memberTotal);
		sk_header_topic_count.setText("话题" + sectionDetail.seekhelpTotal);
	}

	@Override
	public void onLoadData(final ListViewLayout listView, final boolean isRefresh) {
		// Works on whichever adapter is attached, so results land in the current mode's list. A
		// refresh asks from start 0, and a page load starts at the current row count; for example,
		// with 20 rows loaded the next page starts at 20.
		final DataAdapter adapter = (DataAdapter) listView.getListView().getMyAdapter();
		DDUrlBuilder builder = new DDUrlBuilder(DDConstants.API_HOST);
		builder.add("seekhelp/");
		builder.add(String.valueOf(DDConfig.appConfig.appInfo.id));
		if (isReplyList) {
			builder.add("/latest_comment");
		} else {
			builder.add("/seekhelp");
		}
		builder.add("?section_id=" + mSection.id);
		builder.add("start", isRefresh ? "0" : adapter.getCount());
		builder.add("count", SeekhelpUtil.LIST_PAGE_COUNT);
		final String url = builder.toString();

		if (isRefresh) {
			listView.getListView().showRefreshProgress();
		}
		// Cached data is read only on a refresh while the list does not yet hold network data. The
		// cache is keyed by the full URL, and only its "data" field is parsed. Cached rows are
		// shown only when there is at least one. The network request below runs either way.
		if (isRefresh && !listView.isNetWorkData()) {
			DDCacheBean cacheBean = DDCacheUtils.readCache(db, url);
			if (cacheBean != null) {
				String cacheData = DDJsonUtils.parseJsonBykey(cacheBean.getData(), "data");
				mListBean = DDJsonUtils.parseBean(cacheData, SeekhelpListBean.class);
				if (mListBean != null) {
					menuSwitch.setText(mListBean.name);
					showHeader(mListBean);

					ArrayList<SeekhelpDetailBean> tempList = mListBean.getList();
					if (tempList != null && tempList.size() > 0) {
						adapter.clearData();
						adapter.appendData(tempList);
						listView.updateRefreshTime(cacheBean.getSavetime());
						listView.showData(false);
					}
				}
			}
		}

		DDHttp.GET(url, new ObjectRCB<SeekhelpListBean>() {

			@Override
			public void onSuccess(SeekhelpListBean listBean) {
				// Skips the response once the activity is gone, so views are not touched after
				// detach.
				if (activityIsNULL() || listBean == null) {
					return;
				}
				mListBean = listBean;
				menuSwitch.setText(mListBean.name);
				showHeader(listBean);
				ArrayList<SeekhelpDetailBean> tempList = listBean.getList();
				// A page load that returns no rows shows a toast and appends nothing. A refresh
				// stores the raw response under the same URL that the cache step reads, then
				// clears the adapter before appending.
				if (!isRefresh && tempList.size() == 0) {
					DDToast.showToast(mContext, "没有更多数据");
				} else {
					if (isRefresh) {
						listView.updateRefreshTime(String.valueOf(System.currentTimeMillis()));
						DDCacheUtils.saveCache(db, new DDCacheBean(url, this.getData()));
						adapter.clearData();
					}
					adapter.appendData(listBean.getList());
				}
				listView.showData(true);
				// Pull-load stays enabled only while a full page arrives. For example, with a page
				// size of 20, a reply of 12 rows turns it off.
				listView.getListView().setPullLoadEnable(tempList.size() >= SeekhelpUtil.LIST_PAGE_COUNT);
			}

			@Override
			public void onError(NetCode netCode) {
				if (activityIsNULL()) {
					return;
				}
				listView.showFailure();
			}

			@Override
			protected void onFail(int code, String msg) {
				if (activityIsNULL()) {
					return;
				}
				// An expired token clears the stored user data and shows the empty state before
				// opening the login page. Any other failure message is shown as a toast.
				if (TextUtils.equals(msg, "NO_ACCESS_TOKEN")) {
					DDUserSharePreference.getSp().clear();
					DDToast.showToast(mContext, "请重新登录");
					listView.showEmpty();
					DDController.goToLogin(mActivity);
				} else {
					DDToast.showToast(mContext, msg);
					listView.showEmpty();
				}
			}

		});
	}

	/**
	 * Consumes a back key down while the section picker is shown and hides the picker. It returns
	 * false otherwise, so the caller handles the key.
	 */
	public boolean onKeyBack(KeyEvent event) {
		if (section_layout.isShown() && event.getAction() == KeyEvent.ACTION_DOWN) {
			sectionListHide();
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the menu avatar on every resume, so a login made on another page shows up when
		// the user returns.
		resetUserInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels header background loads that are still pending under IMG_TAG.
		DDImageLoader.cancel(IMG_TAG);
	}

	protected void resetUserInfo() {
		DDUserBean userBean = DDUserSharePreference.getSp().getUser();
		if (userBean != null && userBean.avatar != null) {
			// A logged-in user with an avatar gets it at size 50. Otherwise, or when the load
			// fails, the default user icon is shown.
			DDImageLoader.loadImage(userBean.avatar.getImageUrl(50), menuUser, new DDImageConfig(R.drawable.seekhelp2_user_center_nor, R.drawable.seekhelp2_user_center_nor), null);
		} else {
			menuUser.setImageResource(R.drawable.seekhelp2_user_center_nor);
		}
	}

	private void sectionListShow() {
		// The dim shadow appears at once, and the layout is made visible while its slide-in
		// animation runs.
		section_shadow.setVisibility(View.VISIBLE);
		section_layout.startAnimation(sectionShow);
		section_layout.setVisibility(View.VISIBLE);
	}

	private void sectionListHide() {
		// The views are hidden only in onAnimationEnd, so the slide-out can play first. Each call
		// replaces the previous listener.
		section_layout.startAnimation(sectionHide);
		sectionHide.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				section_layout.setVisibility(View.GONE);
				section_shadow.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2000:
			// the detail page reports 2003 when the post was deleted
			if (resultCode == 2003) {
				resetItemView(cacheView, cacheBean, true);
			} else {
				// When the result is not 2003, the detail page is expected to return the updated
				// bean, which replaces the stored row.
				SeekhelpDetailBean bean = (SeekhelpDetailBean) data.getSerializableExtra(SeekhelpUtil.SEEKHELP_DATA);
				resetItemView(cacheView, bean, false);
			}
			break;
		case 2001:
			seekhelp_list.onRefresh();
			break;
		case 2002:
			// Only a 2002 result carries a new comment. The comment gets the current user's
			// avatar, id and name, then joins the stored bean's list, and the comment count goes
			// up by one.
			if (resultCode == 2002) {
				SeekhelpCommentBean backBean = (SeekhelpCommentBean) data.getSerializableExtra(SeekhelpUtil.COMMENT_DATA);
				DDUserBean userBean = DDUserSharePreference.getSp().getUser();
				backBean.memberAvatar = userBean.avatar;
				backBean.memberId = userBean.memberId;
				backBean.memberName = userBean.memberName;
				cacheBean.commentNum++;
				cacheBean.getCommentList().add(backBean);
				resetItemView(cacheView, cacheBean, false);
			}
			break;

		default:
			break;
		}
		// The superclass receives every result after the cases above have been handled.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the post id and the access token as path segments of a GET. A success response is
	 * ignored, while a failure code or a network error ends in a toast with the message.
	 */
	private void postDelete(final SeekhelpDetailBean bean) {
		String token = DDUserSharePreference.getSp().getToken();
		DDUrlBuilder builder = new DDUrlBuilder(DDConstants.API_HOST);
		builder.add("seekhelp/delete/");
		builder.add(bean.id);
		builder.add("/");
		builder.add(token);
		DDHttp.GET(builder.toString(), new RequestCallBack<ResultBean>() {
			@Override
			public void onResponse(String data) {
				try {
					ResultBean bean = new ResultBean(data);
					if (bean.code == NetCode.RESULT_OK.code) {
						resultData = bean.data;
						onSuccess(bean.code, bean.msg, resultData);
					} else {
						onFail(bean.code, bean.msg);
					}
				} catch (Exception e) {
					onError(NetCode.DATA_ERROR);
				}
			}

			@Override
			public void onError(NetCode netCode) {
				// Network errors reach the same toast path with code 0 and the error's codeStr.
				onFail(0, netCode.codeStr);
			}

			@Override
			protected void onSuccess(int code, String msg, String data) {

			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(mContext, msg);
			}
		});
	}

	/**
	 * Adds a praise by POST with the post id, the token and the type "main". Only failures are
	 * reported, as a toast.
	 */
	private void postPraise(String cid) {
		String token = DDUserSharePreference.getSp().getToken();
		DDUrlBuilder builder = new DDUrlBuilder(DDConstants.API_HOST);
		builder.add("seekhelp/joint/create");
		RequestParams params = new RequestParams();
		params.put("contentId", cid);
		params.put("accessToken", token);
		params.put("jointType", "main");
		DDHttp.POST(builder.toString(), params, new RequestCallBack<ResultBean>() {
			@Override
			public void onResponse(String data) {
				try {
					ResultBean bean = new ResultBean(data);
					if (bean.code == NetCode.RESULT_OK.code) {
						resultData = bean.data;
						onSuccess(bean.code, bean.msg, resultData);
					} else {
						onFail(bean.code, bean.msg);
					}
				} catch (Exception e) {
					onError(NetCode.DATA_ERROR);
				}
			}

			@Override
			public void onError(NetCode netCode) {
				onFail(0, netCode.codeStr);
			}

			@Override
			protected void onSuccess(int code, String msg, String data) {

			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(mContext, msg);
			}
		});
	}

	/**
	 * Removes a praise. It has the same request shape and error handling as postPraise, but its
	 * parameters are set with add instead of put.
	 */
	private void cancelPraise(String cid) {
		String token = DDUserSharePreference.getSp().getToken();
		DDUrlBuilder builder = new DDUrlBuilder(DDConstants.API_HOST);
		builder.add("seekhelp/joint/delete");
		RequestParams params = new RequestParams();

		params.add("contentId", cid);
		params.add("accessToken", token);
		params.add("jointType", "main");
		DDHttp.POST(builder.toString(), params, new RequestCallBack<ResultBean>() {
			@Override
			public void onResponse(String data) {
				try {
					ResultBean bean = new ResultBean(data);
					if (bean.code == NetCode.RESULT_OK.code) {
						resultData = bean.data;
						onSuccess(bean.code, bean.msg, resultData);
					} else {
						onFail(bean.code, bean.msg);
					}
				} catch (Exception e) {
					onError(NetCode.DATA_ERROR);
				}
			}

			@Override
			public void onError(NetCode netCode) {
				onFail(0, netCode.codeStr);
			}

			@Override
			protected void onSuccess(int code, String msg, String data) {

			}

			@Override
			protected void onFail(int code, String msg) {
				DDToast.showToast(mContext, msg);
			}
		});
	}

	/**
	 * A delete removes the bean from the attached adapter only. Otherwise the attached adapter's
	 * item with the same id is replaced. With no match, only the item view changes.
	 */
	private void resetItemView(SeekhelpItem item, SeekhelpDetailBean newbean, boolean isDelete) {
		if (isDelete) {
			DataAdapter adapter = (DataAdapter)seekhelp_list.getListView().getMyAdapter();
			adapter.removeItem(newbean);
		} else {
			item.setData(0,newbean);

			DataAdapter adapter = (DataAdapter)seekhelp_list.getListView().getMyAdapter();
			// Every row whose id equals newbean.id is replaced, so duplicate rows are all updated.
			// TextUtils.equals also treats two null ids as equal.
			for (int i = 0 ; i < adapter.getCount() ; i++ ) {
				if (TextUtils.equals(((SeekhelpDetailBean) adapter.getItem(i)).id, newbean.id)) {
					adapter.setItem(i, newbean);
				}
			}
		}

	}
}
