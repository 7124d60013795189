/*
 * Holds one MMS in public fields and moves it to and from JSON and XML under the keys below, which
 * toJsonObject, toXmlString and toBean must keep alike. equals adds every field to IBackupBean's
 * class and id check.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * One MMS as the message screens show it: its thread, date, box, subject and the text of its
 * text/plain part. The fields carry the names of Android's mms columns.
 */
public class MmsBean extends IBackupBean {

	/**
	 * toBean reads fields back under these same keys.
	 */
	private final static String ID        = "id";
	private final static String THREAD_ID = "thread_id";
	private final static String DATE      = "date";
	private final static String MSG_BOX   = "msg_box";
	private final static String SUB       = "sub";
	private final static String TEXT      = "text";

	/**
	 * These fields are public and used directly, with no getters or setters. date stays in
	 * seconds, so it must be multiplied by 1000 before it is used as milliseconds: 1600000000
	 * becomes 1600000000000.
	 */
	public long thread_id;
	/** Seconds since the epoch, as Android's mms table keeps it. */
	public long date;
	/** 1 inbox, 2 sent, 3 drafts, 4 outbox, 5 failed. */
	public int msg_box;
	/** The subject; may be null. */
	public String sub;
	/** The text of the text/plain part; may be null. */
	public String text;

	/**
	 * The subject.
	 */
	@Override
	public String getBTitle() {
		return sub;
	}

	@Override
	public boolean equals(boolean deep, Object o) {
		if (!super.equals(deep, o)) {
			return false;
		}
		MmsBean bean = (MmsBean) o;
		// thread_id counts even when deep is false, unlike the thread id in IBConvBean.
		return isEquals(thread_id, bean.thread_id)
				&& isEquals(date, bean.date)
				&& isEquals(msg_box, bean.msg_box)
				&& isEquals(sub, bean.sub)
				&& isEquals(text, bean.text);
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();

		this.addJson(json, ID, getId());
		this.addJson(json, THREAD_ID, thread_id);
		this.addJson(json, DATE, date);
		this.addJson(json, MSG_BOX, msg_box);
		// A null subject or text is left out of the JSON and comes back as null from toBean.
		this.addJson(json, SUB, sub);
		this.addJson(json, TEXT, text);

		return json;
	}

	@Override
	public String toXmlString() {
		StringBuffer s = new StringBuffer();

		this.addXML(s, ID, getId());
		this.addXML(s, THREAD_ID, thread_id);
		this.addXML(s, DATE, date);
		this.addXML(s, MSG_BOX, msg_box);
		this.addXML(s, SUB, sub);
		this.addXML(s, TEXT, text);

		return s.toString();
	}

	/**
	 * A null json leaves the bean unchanged.
	 */
	@Override
	public void toBean(JSONObject json) {
		if (json == null) {
			return;
		}
		setId(getLong(json, ID));
		thread_id = getLong(json, THREAD_ID);
		date = getLong(json, DATE);
		// A missing msg_box reads back as 0, which matches none of the box values listed above.
		msg_box = getInt(json, MSG_BOX);
		sub = getString(json, SUB);
		text = getString(json, TEXT);
	}
}
