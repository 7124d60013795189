/*
 * Gives every backup record a row id and the helpers its subclasses build their forms with.
 * Writers go through addJson and addXML, readers through getString, getInt and getLong, and
 * equality through isEquals and equalList, so all records follow the same null and error rules. A
 * failed put is printed and skipped, and a bad read gives null or 0 instead of throwing. Photos
 * travel as Base64 text through photoToString and stringToPhoto.
 */
package com.mellenia.android.backup.bean;

import android.text.TextUtils;
import android.util.Base64;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every backup record: the row id, the JSON and XML writers and readers its subclasses
 * build their forms with, and the equality helpers. Serializable, so that a bean can travel as the
 * "object" argument or extra.
 */
public abstract class IBackupBean implements Serializable {

	/**
	 * Fixed, so serialization does not depend on a computed id that would change whenever the
	 * class changes.
	 */
	private static final long serialVersionUID = 1L;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The text a list row or button shows for this record.
	 */
	public abstract String getBTitle();

	/**
	 * The base comparison every subclass starts from: o must be a bean of the same class, and when
	 * deep is true it must also have the same id.
	 */
	public boolean equals(boolean deep, Object o) {
		// Uses getClass rather than instanceof, so beans of different classes never match, for
		// example an MmsBean and a SimInfoBean that both have id 5.
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		// With deep false the id is ignored, so records from different rows that hold the same
		// data match.
		return !deep || getId() == ((IBackupBean) o).getId();
	}

	public abstract JSONObject toJsonObject();

	/**
	 * The record's fields as elements, each written once: &lt;key&gt;value&lt;/key&gt;.
	 */
	public abstract String toXmlString();

	/**
	 * Reads back what toJsonObject writes.
	 */
	public abstract void toBean(JSONObject json);

	protected boolean isEquals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	protected boolean isEquals(int a, int b) {
		return a == b;
	}

	protected boolean isEquals(long a, long b) {
		return a == b;
	}

	protected boolean isEquals(byte[] a, byte[] b) {
		return Arrays.equals(a, b);
	}

	/**
	 * Compares two lists entry by entry, in order, with equals(deep, ..). A null list and an empty
	 * one are alike.
	 */
	protected boolean equalList(boolean deep, List<IBackupBean> a, List<IBackupBean> b) {
		// A null list counts as size 0, so null against an empty list passes and the loop never
		// touches a null list.
		int size = a != null ? a.size() : 0;
		if (size != (b != null ? b.size() : 0)) {
			return false;
		}
		for (int i = 0; i < size; i++) {
			// Order matters: [x, y] against [y, x] fails at index 0.
			if (!a.get(i).equals(deep, b.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A null value leaves the key out.
	 */
	protected void addJson(JSONObject json, String key, String value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void addJson(JSONObject json, String key, int value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void addJson(JSONObject json, String key, long value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the list as a JSON array of each entry's toJsonObject, so that json.getString(key)
	 * returns the array's text for toBean to parse again. A null list leaves the key out.
	 */
	protected void addJson(JSONObject json, String key, List<IBackupBean> list) {
		if (list == null) {
			return;
		}
		JSONArray array = new JSONArray();
		for (IBackupBean bean : list) {
			// Each entry's JSON is built fresh, so a later change to an entry does not alter this
			// array.
			array.put(bean.toJsonObject());
		}
		try {
			json.put(key, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null value is written as an empty element.
	 */
	protected void addXML(StringBuffer sb, String key, String value) {
		sb.append('<').append(key).append('>');
		if (value != null) {
			// htmlEncode escapes <, >, & and quotes as entities, so a value like a<b is written as
			// a&lt;b.
			sb.append(TextUtils.htmlEncode(value));
		}
		sb.append("</").append(key).append('>');
	}

	protected void addXML(StringBuffer sb, String key, int value) {
		sb.append('<').append(key).append('>').append(value).append("</").append(key).append('>');
	}

	protected void addXML(StringBuffer sb, String key, long value) {
		sb.append('<').append(key).append('>').append(value).append("</").append(key).append('>');
	}

	/**
	 * null for a null object, a missing key or a JSON null.
	 */
	protected String getString(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return null;
		}
		try {
			// getString also turns a number into its text, so 12 gives "12", and it turns a nested
			// array into its JSON text.
			return json.getString(key);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 0 for a null object, a missing key or a value that is not a number.
	 */
	protected int getInt(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return 0;
		}
		try {
			// getInt also accepts numeric strings, so "42" gives 42.
			return json.getInt(key);
		} catch (JSONException e) {
			return 0;
		}
	}

	/**
	 * 0 for a null object, a missing key or a value that is not a number.
	 */
	protected long getLong(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return 0;
		}
		try {
			return json.getLong(key);
		} catch (JSONException e) {
			return 0;
		}
	}

	/**
	 * Base64 text of the bytes; null for null.
	 */
	protected String photoToString(byte[] photo) {
		// NO_WRAP keeps the text on one line, so it fits in a single JSON value or XML element.
		return photo != null ? Base64.encodeToString(photo, Base64.NO_WRAP) : null;
	}

	/**
	 * The inverse of photoToString; null for null or empty text.
	 */
	protected byte[] stringToPhoto(String s) {
		// DEFAULT decoding also accepts line breaks in the text, and malformed Base64 makes decode
		// throw.
		return s != null && s.length() > 0 ? Base64.decode(s, Base64.DEFAULT) : null;
	}
}
