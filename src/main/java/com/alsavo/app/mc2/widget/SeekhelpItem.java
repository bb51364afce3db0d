/*
 * Renders one post into the seekhelp2_item layout and refills every field on each bind, so a
 * recycled row keeps none of another post's text or visibility. The constructor wires the
 * clickable views once; setData loads the avatar, fills the texts, joins the comments and shows
 * delete only to the signed-in author.
 */
package com.alsavo.app.mc2.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.*;

import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.SeekhelpUtil;
import com.alsavo.app.mc2.bean.*;
import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.image.*;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.listview.ViewHolder;

/** A post's row. Each view that listener gets carries this row as its tag. */
public class SeekhelpItem extends ViewHolder {

	public SeekhelpItem(Activity activity, OnClickListener listener) {
		super(activity.getLayoutInflater().inflate(R.layout.seekhelp2_item, null));
		for (int id : new int[] { R.id.sk_item_layout, R.id.sk_detail_head, R.id.sk_detail_name, R.id.ll_praise_layout, R.id.ll_comment_layout,
				R.id.ll_share_layout, R.id.ll_delete_layout }) {
			// listener is null in the member list, so these views then do nothing on click.
			view.findViewById(id).setOnClickListener(listener);
			view.findViewById(id).setTag(this);
		}
	}

	/**
	 * Each id must name a TextView in the layout; since every field passes through here, each bind
	 * resets visibility as well as text.
	 */
	private void show(int id, CharSequence text, boolean shown) {
		TextView textView = view.findViewById(id);
		textView.setText(text);
		textView.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		SeekhelpDetailBean bean = (SeekhelpDetailBean) data;
		// A missing avatar passes an empty URL, which the loader answers at once with the fallback
		// drawable; otherwise the 100-wide variant is asked for.
		DDImageLoader.loadImage(bean.memberAvatar == null ? "" : bean.memberAvatar.getImageUrl(100), (ImageView) view.findViewById(R.id.sk_detail_head),
				new DDImageConfig(R.drawable.seekhelp2_default_logo, R.drawable.seekhelp2_default_logo), null);
		show(R.id.sk_detail_name, bean.memberName, true);
		show(R.id.sk_item_content, SeekhelpUtil.contentReplace(bean.content), true);
		show(R.id.ll_praise_layout, (bean.is_joint ? "已赞 " : "赞 ") + bean.jointNum, true);
		show(R.id.ll_comment_layout, "评论 " + bean.commentNum, true);
		StringBuilder lines = new StringBuilder();
		for (SeekhelpCommentBean c : bean.getCommentList()) {
			// One "name：content" line per comment, newline-separated with none leading; no
			// comments leaves the view hidden.
			lines.append(lines.length() == 0 ? "" : "\n").append(c.memberName).append("：").append(c.content);
		}
		show(R.id.sk_item_comments, lines, lines.length() > 0);
		DDUserBean user = DDUserSharePreference.getSp().getUser();
		show(R.id.ll_delete_layout, "删除", user != null && TextUtils.equals(user.memberId, bean.memberId));
	}
}
