/*
 * Extends the conversation backup bean with attachment, error and draft flags, a snippet charset
 * value and a recipient list. The flags and snippet value travel through JSON and XML after the
 * superclass data. Recipients are written only to JSON, as an array of each Contact's own JSON
 * object, and toBean reads them back from there.
 */
package com.mellenia.android.backup.bean;

import com.mellenia.android.backup.bean.message.Contact;
import com.mellenia.android.backup.bean.message.ContactList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationBean extends IBConvBean {

	private final static String HAS_ATTACHMENT = "has_attach";
	private final static String HAS_ERROR      = "has_error";
	private final static String HAS_DRAFT      = "has_draft";
	private final static String RECIPIENTS     = "recipients";
	private final static String SNIPPET_CS     = "snippet_cs";
	
	private int snippet_cs;
	private int hasAttach;
	private int hasError;
	private int hasDraft;
	
	/**
	 * Starts as an empty list, so serializing a bean that never received recipients writes an
	 * empty array.
	 */
	private ContactList recipients = new ContactList();
	
	public int getSnippet_cs() {
		return snippet_cs;
	}

	public void setSnippet_cs(int snippet_cs) {
		this.snippet_cs = snippet_cs;
	}

	public int isHasAttach() {
		return hasAttach;
	}

	public void setHasAttach(int hasAttach) {
		this.hasAttach = hasAttach;
	}

	public int isHasError() {
		return hasError;
	}

	public void setHasError(int hasError) {
		this.hasError = hasError;
	}

	public int isHasDraft() {
		return hasDraft;
	}

	public void setHasDraft(int hasDraft) {
		this.hasDraft = hasDraft;
	}

	public ContactList getRecipients() {
		return recipients;
	}

	public void setRecipients(ContactList recipients) {
		this.recipients = recipients;
	}

	@Override
	public String getBTitle() {
		return getSnippet();
	}

	/**
     * 判断两个对象是否等价
     * @param deep     是否比较到每一个成员
     * @param o        比较对象
     */
	public boolean equals(boolean deep, Object o) {
		boolean ret = false;
		
		if (o == null) {
			return ret;
		}
		
		if (!super.equals(deep, o)) {
			return ret;
		}
		
		// Beyond the superclass check, only the attachment flag is compared; the error and draft
		// flags, the snippet value and the recipients do not affect the result.
		if (o instanceof ConversationBean) {
			ConversationBean bean = (ConversationBean) o;
			if (!isEquals(isHasAttach(), bean.isHasAttach())) {
				return ret;
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
     * 本对象转为JSONObject
     * @return
     */
	public JSONObject toJsonObject() {
		
		JSONObject json = super.toJsonObject();

		this.addJson(json, SNIPPET_CS, getSnippet_cs());
		this.addJson(json, HAS_ATTACHMENT, isHasAttach());
		this.addJson(json, HAS_ERROR, isHasError());
		this.addJson(json, HAS_DRAFT, isHasDraft());
		// A JSONException here is printed and swallowed. The object is still returned with the
		// flags set, but possibly without the recipients key.
		try {
			JSONArray array = new JSONArray();
			for (Contact c : recipients) {
				array.put(c.toJsonObject());
			}
			json.put(RECIPIENTS, array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
     * 本对象转为String
     * @return
     */
	public String toXmlString() {
		StringBuffer s = new StringBuffer();
		s.append(super.toXmlString());

		this.addXML(s, SNIPPET_CS, getSnippet_cs());
		this.addXML(s, HAS_ATTACHMENT, isHasAttach());
		this.addXML(s, HAS_ERROR, isHasError());
		this.addXML(s, HAS_DRAFT, isHasDraft());

		return s.toString();
	}

	/**
     * JSONObject转为本对象
     * @param json
     */
	public void toBean(JSONObject json) {
		if (json == null) {
			return;
		}
		super.toBean(json);
		setSnippet_cs(getInt(json, SNIPPET_CS));
		setHasAttach(getInt(json, HAS_ATTACHMENT));
		setHasError(getInt(json, HAS_ERROR));
		setHasDraft(getInt(json, HAS_DRAFT));
		try {
			// The value is taken as text and reparsed as an array, and an absent key or empty text
			// leaves recipients untouched. Parsed contacts are appended to the existing list
			// without clearing it, so calling toBean twice on one bean adds them twice. A failure
			// partway keeps the contacts read before it.
			if (json.has(RECIPIENTS)) {
				String text = json.getString(RECIPIENTS);
				if (text != null && text.length() > 0) {
					JSONArray array = new JSONArray(text);
					int n = array.length();
					for (int i = 0; i < n; i++) {
						Contact c = new Contact();
						c.toBean(array.getJSONObject(i));
						recipients.add(c);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
