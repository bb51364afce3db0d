package com.alsavo.app.mc2;

import static org.junit.Assert.assertEquals;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.http.NetCode;
import com.alsavo.http.data.ObjectRCB;

import org.junit.Test;

public class SeekhelpRulesTest {

	@Test
	public void objectCallbackParsesOkAndReportsRefusalAndBadBody() {
		StringBuilder calls = new StringBuilder();
		ObjectRCB<SeekhelpSectionBean> callBack = new ObjectRCB<SeekhelpSectionBean>() {

			@Override
			public void onSuccess(SeekhelpSectionBean bean) {
				calls.append(bean.name).append(';');
			}

			@Override
			protected void onFail(int code, String msg) {
				calls.append(code).append(msg).append(';');
			}
		};
		callBack.onResponse("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"s\"}}");
		callBack.onResponse("{\"code\":400,\"msg\":\"no\"}");
		callBack.onResponse("<html>");
		assertEquals("s;400no;" + NetCode.DATA_ERROR.code + NetCode.DATA_ERROR.codeStr + ";", calls.toString());
	}
}
