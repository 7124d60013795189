/*
 * Converts a number and a name, either of which may be null, to and from a JSONObject under the
 * "number" and "name" keys.
 */
package com.mellenia.android.backup.bean.message;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recipient of a conversation: its number and, when the phone's contacts know it, its name.
 * Serializable, since it travels inside a ConversationBean.
 */
public class Contact implements Serializable {

	/**
	 * Changing this value makes instances serialized with the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * toBean reads fields back under these same keys.
	 */
	private static final String NUMBER = "number";
	private static final String NAME = "name";

	private String number;
	private String name;

	public Contact() {

	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A null field leaves its key out.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put(NUMBER, number);
			json.put(NAME, name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * A missing key reads as null; a null json leaves the contact unchanged.
	 */
	public void toBean(JSONObject json) {
		if (json == null) {
			return;
		}
		// isNull is true for a missing key and for a JSON null alike, so both read back as null
		// and optString is reached only for a present, non-null value.
		number = json.isNull(NUMBER) ? null : json.optString(NUMBER);
		name = json.isNull(NAME) ? null : json.optString(NAME);
	}
}
