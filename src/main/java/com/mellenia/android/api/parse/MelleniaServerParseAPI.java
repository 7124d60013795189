/*
 * Parses the server's JSON into a ServerInfoBean, and turns every input failure into a null result
 * instead of an exception.
 */
package com.mellenia.android.api.parse;

import android.text.TextUtils;

import com.mellenia.android.api.bean.ServerInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answers.
 */
public class MelleniaServerParseAPI {
	private static final String DATE = "date";

	/**
	 * The server info in json, whose "date" is in milliseconds. Null for null, empty or malformed
	 * text. The flag changes nothing here.
	 */
	public static ServerInfoBean getServerInfo(String json, boolean flag) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject obj = new JSONObject(json);
			ServerInfoBean bean = new ServerInfoBean();
			// getLong throws for a missing or non-numeric "date", which gives null, while a
			// numeric string such as "1500" is accepted as 1500.
			bean.setDate(obj.getLong(DATE));
			return bean;
		} catch (JSONException e) {
			return null;
		}
	}
}
