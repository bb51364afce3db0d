/*
 * Splits an answer {"code":..,"msg":..,"data":..} into fields; a missing code or msg throws, and
 * data stays JSON text.
 */
package com.alsavo.http.data;

import com.google.gson.*;

public class ResultBean {

	public final int code;
	public final String msg;
	public final String data;

	public ResultBean(String json) {
		JsonObject result = JsonParser.parseString(json).getAsJsonObject();
		code = result.get("code").getAsInt();
		msg = result.get("msg").getAsString();
		data = String.valueOf(result.get("data"));
	}
}
