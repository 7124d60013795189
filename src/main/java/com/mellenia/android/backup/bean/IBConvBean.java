/*
 * Holds the conversation-level columns of a thread and writes and reads them as JSON and XML with
 * IBackupBean's helpers, under the keys declared below and in the same order. getBTitle stays
 * abstract, so each subclass supplies the title.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * Base of a conversation thread: the thread id and the columns of Android's conversation list
 * (date, message count, recipient ids, snippet, read). ConversationBean adds the flags and the
 * recipients.
 */
public abstract class IBConvBean extends IBackupBean {

	/**
	 * toBean reads fields back under these same keys.
	 */
	private final static String ID            = "id";
	private final static String THREAD_ID     = "thread_id";
	private final static String DATE          = "date";
	private final static String MESSAGE_COUNT = "message_count";
	private final static String RECIPIENT_IDS = "recipient_ids";
	private final static String SNIPPET       = "snippet";
	private final static String READ          = "read";

	private long threadId;
	/** Date of the newest message, in milliseconds. */
	private long date;
	private int messageCount;
	/** Space-separated ids of the thread's addresses. */
	private String recipientIds;
	private String snippet;
	/**
	 * Kept as the int from the column, 0 or 1 in Android's threads table, not as a boolean.
	 */
	private int read;

	public IBConvBean() {

	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public String getRecipientIds() {
		return recipientIds;
	}

	public void setRecipientIds(String recipientIds) {
		this.recipientIds = recipientIds;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	/**
	 * Adds the columns to the base comparison; the thread id, like the id, counts only when deep.
	 */
	@Override
	public boolean equals(boolean deep, Object o) {
		// With deep false, both the id and the thread id are skipped, so a thread saved under a
		// new id and thread id can still match the original by its columns.
		if (!super.equals(deep, o)) {
			return false;
		}
		IBConvBean bean = (IBConvBean) o;
		// Values are compared exactly, so dates 1000 and 1001 differ. recipientIds must match as
		// the exact string, so the same ids in another order do not match.
		return (!deep || isEquals(getThreadId(), bean.getThreadId()))
				&& isEquals(getDate(), bean.getDate())
				&& isEquals(getMessageCount(), bean.getMessageCount())
				&& isEquals(getRecipientIds(), bean.getRecipientIds())
				&& isEquals(getSnippet(), bean.getSnippet())
				&& isEquals(getRead(), bean.getRead());
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();

		// Every key is written, except that a null recipientIds or snippet is left out and toBean
		// reads it back as null.
		this.addJson(json, ID, getId());
		this.addJson(json, THREAD_ID, getThreadId());
		this.addJson(json, DATE, getDate());
		this.addJson(json, MESSAGE_COUNT, getMessageCount());
		this.addJson(json, RECIPIENT_IDS, getRecipientIds());
		this.addJson(json, SNIPPET, getSnippet());
		this.addJson(json, READ, getRead());

		return json;
	}

	@Override
	public String toXmlString() {
		// Strings go through addXML's htmlEncode, so a snippet that holds < or & still produces
		// well-formed elements.
		StringBuffer s = new StringBuffer();

		this.addXML(s, ID, getId());
		this.addXML(s, THREAD_ID, getThreadId());
		this.addXML(s, DATE, getDate());
		this.addXML(s, MESSAGE_COUNT, getMessageCount());
		this.addXML(s, RECIPIENT_IDS, getRecipientIds());
		this.addXML(s, SNIPPET, getSnippet());
		this.addXML(s, READ, getRead());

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
		// Keys missing from the JSON give 0 or null, so a partial object resets the fields it
		// leaves out.
		setId(getLong(json, ID));
		setThreadId(getLong(json, THREAD_ID));
		setDate(getLong(json, DATE));
		setMessageCount(getInt(json, MESSAGE_COUNT));
		setRecipientIds(getString(json, RECIPIENT_IDS));
		setSnippet(getString(json, SNIPPET));
		setRead(getInt(json, READ));
	}
}
