package com.alsavo.app.mc2;

import static org.junit.Assert.assertEquals;

import com.alsavo.app.mc2.bean.SeekhelpSectionBean;
import com.alsavo.http.DDUrlBuilder;
import com.alsavo.http.NetCode;
import com.alsavo.http.data.ObjectRCB;

import org.junit.Test;

public class SeekhelpRulesTest {

	@Test
	public void urlBuilderJoinsParametersWithQuestionMarkThenAmpersand() {
		DDUrlBuilder builder = new DDUrlBuilder("http://h/");
		builder.add("a");
		builder.add("start", 0);
		builder.add("count", 10);
		assertEquals("http://h/a?start=0&count=10", builder.toString());
	}

	/** ObjectRCB's answers to an OK body, a refusal and a body that isn't JSON. */
	@Test
	public void objectCallbackParsesOkAndReportsRefusalAndBadBody() {
		StringBuilder calls = new StringBuilder();
		ObjectRCB<SeekhelpSectionBean> callBack = new ObjectRCB<SeekhelpSectionBean>() {

			@Override
			public void onSuccess(SeekhelpSectionBean bean) {
				calls.append("ok:").append(bean.name).append(';');
			}

			@Override
			protected void onFail(int code, String msg) {
				calls.append(code).append(':').append(msg).append(';');
			}
		};
		callBack.onResponse("{\"code\":200,\"msg\":\"\",\"data\":{\"name\":\"s\"}}");
		callBack.onResponse("{\"code\":400,\"msg\":\"no\"}");
		callBack.onResponse("<html>");
		assertEquals("ok:s;400:no;" + NetCode.DATA_ERROR.code + ":" + NetCode.DATA_ERROR.codeStr + ";", calls.toString());
	}
}
