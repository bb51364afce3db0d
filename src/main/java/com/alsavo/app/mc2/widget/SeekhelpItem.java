package com.alsavo.app.mc2.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.app.mc.R;
import com.alsavo.app.mc2.SeekhelpUtil;
import com.alsavo.app.mc2.bean.SeekhelpCommentBean;
import com.alsavo.app.mc2.bean.SeekhelpDetailBean;
import com.alsavo.commons.bean.DDUserBean;
import com.alsavo.image.DDImageConfig;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.context.DDUserSharePreference;
import com.alsavo.ui.listview.ViewHolder;

/** A post's row. Each view that listener gets carries this row as its tag. */
public class SeekhelpItem extends ViewHolder {

	private final ImageView head;
	private final TextView name;
	private final TextView content;
	private final TextView comments;
	private final TextView praise;
	private final TextView comment;
	private final View delete;

	public SeekhelpItem(Activity activity, OnClickListener listener) {
		super(activity.getLayoutInflater().inflate(R.layout.seekhelp2_item, null));
		find(R.id.sk_item_layout, listener);
		find(R.id.ll_share_layout, listener);
		head = (ImageView) find(R.id.sk_detail_head, listener);
		name = (TextView) find(R.id.sk_detail_name, listener);
		praise = (TextView) find(R.id.ll_praise_layout, listener);
		comment = (TextView) find(R.id.ll_comment_layout, listener);
		delete = find(R.id.ll_delete_layout, listener);
		content = (TextView) view.findViewById(R.id.sk_item_content);
		comments = (TextView) view.findViewById(R.id.sk_item_comments);
	}

	private View find(int id, OnClickListener listener) {
		View v = view.findViewById(id);
		v.setOnClickListener(listener);
		v.setTag(this);
		return v;
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		SeekhelpDetailBean bean = (SeekhelpDetailBean) data;
		DDImageLoader.loadImage(bean.memberAvatar == null ? "" : bean.memberAvatar.getImageUrl(100), head, new DDImageConfig(R.drawable.seekhelp2_default_logo, R.drawable.seekhelp2_default_logo), null);
		name.setText(bean.memberName);
		content.setText(SeekhelpUtil.contentReplace(bean.content));
		praise.setText((bean.is_joint ? "已赞 " : "赞 ") + bean.jointNum);
		comment.setText("评论 " + bean.commentNum);
		StringBuilder lines = new StringBuilder();
		for (SeekhelpCommentBean c : bean.getCommentList()) {
			lines.append(lines.length() == 0 ? "" : "\n").append(c.memberName).append("：").append(c.content);
		}
		comments.setText(lines);
		comments.setVisibility(lines.length() == 0 ? View.GONE : View.VISIBLE);
		DDUserBean user = DDUserSharePreference.getSp().getUser();
		delete.setVisibility(user != null && TextUtils.equals(user.memberId, bean.memberId) ? View.VISIBLE : View.GONE);
	}
}
