package com.alsavo.app.mc2.widget;

import android.content.Context;
import android.widget.TextView;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;

public class SeekhelpSectionItem extends ViewHolder {

	public SeekhelpSectionItem(Context context) {
		super(new TextView(context));
		int p = DDScreenUtils.toDip(12);
		view.setPadding(p, p, p, p);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		((TextView) view).setText(((SeekhelpSectionBean) data).name);
	}
}
