/*
 * Signs in without any network call and closes; afterwards getToken is non-null, so isLogin is
 * true and every request carries the typed text as its token.
 */
package com.alsavo.commons.control;

import com.alsavo.commons.bean.*;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.ui.activity.DDEditActivity;
import com.alsavo.ui.context.DDUserSharePreference;

/** Stand-in for the sign-in service: the typed name becomes the member's id, name and token. */
public class DDLoginActivity extends DDEditActivity {

	@Override
	protected void onSend(String text) {
		DDUserBean user = new DDUserBean();
		user.memberId = text;
		user.memberName = text;
		user.avatar = new DDImage();
		user.avatar.url = DDConstants.API_HOST + "img/avatar.png";
		DDUserSharePreference.getSp().save(user, text);
		finish();
	}
}
