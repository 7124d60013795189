/*
 * Holds the fields every contact record shares and moves them to and from JSON, with the phone and
 * mail lists nested as arrays of their entries' own JSON. toJsonObject writes the lists through
 * IBackupBean's list addJson, and toBean rebuilds them as ContactPhoneBean and ContactEmailBean
 * entries, so the key fixes each list's entry type. equals compares the lists position by
 * position, so entry order counts unless sortComparator has run on both contacts first.
 */
package com.mellenia.android.backup.bean;

import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.backup.bean.contact.ContactPhoneBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a contact record: its id, display name, and its phone and mail lists. ContactBean adds
 * the other fields and sub-lists on top.
 */
public abstract class IBContactBean extends IBackupBean {

	/**
	 * toBean reads fields back under these same keys.
	 */
	private static final String ID = "id";
	private static final String DISPLAY_NAME = "display_name";
	private static final String J_PHONE = "phone";
	private static final String J_MAIL = "mail";

	/**
	 * These start as null. A null list is left out of the JSON and counts as empty in equals.
	 */
	private String displayName = null;
	private List<IBackupBean> phoneList = null;
	private List<IBackupBean> mailList = null;

	/**
	 * The kind of contact record; nothing in the app gives one, so it stays 0. Not part of the
	 * backup forms.
	 */
	private int contactType = 0;

	public IBContactBean() {

	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public List<IBackupBean> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List<IBackupBean> phoneList) {
		this.phoneList = phoneList;
	}

	public List<IBackupBean> getMailList() {
		return mailList;
	}

	public void setMailList(List<IBackupBean> mailList) {
		this.mailList = mailList;
	}

	public boolean isContactType(int type) {
		return contactType == type;
	}

	/**
	 * Same class and display name; neither the id nor any list takes part.
	 */
	public boolean equalBase(Object obj) {
		// The base check runs first and rejects null and other classes, so the cast after && is
		// only reached for a bean of this class.
		return super.equals(false, obj) && isEquals(getDisplayName(), ((IBContactBean) obj).getDisplayName());
	}

	/**
	 * Adds the display name and the phone and mail lists to the base comparison; the list entries
	 * are compared without their ids.
	 */
	@Override
	public boolean equals(boolean deep, Object obj) {
		if (!super.equals(deep, obj)) {
			return false;
		}
		IBContactBean bean = (IBContactBean) obj;
		// Two contacts with the same name and entries but different ids match when deep is false,
		// for example a copy that was saved under a new id.
		return isEquals(getDisplayName(), bean.getDisplayName())
				&& equalList(false, getPhoneList(), bean.getPhoneList())
				&& equalList(false, getMailList(), bean.getMailList());
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();

		// The id is written here because this map is fresh, and each list goes in as an array or
		// is left out when it is null.
		addJson(json, ID, getId());
		addJson(json, DISPLAY_NAME, getDisplayName());
		addJson(json, J_PHONE, getPhoneList());
		addJson(json, J_MAIL, getMailList());

		return json;
	}

	/**
	 * Only the id and display name; the lists are written to JSON alone.
	 */
	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

		addXML(sb, ID, getId());
		addXML(sb, DISPLAY_NAME, getDisplayName());

		return sb.toString();
	}

	/**
	 * A null object is ignored. A present list key replaces that list with a new one; an absent
	 * key leaves it as it was. A malformed list keeps the entries read before the error.
	 */
	@Override
	public void toBean(JSONObject json) {
		if (json == null) {
			return;
		}
		setId(getLong(json, ID));
		setDisplayName(getString(json, DISPLAY_NAME));

		// Each list is parsed in its own try block, so a malformed phone array does not stop the
		// mail list from being read.
		try {
			if (json.has(J_PHONE)) {
				// The list is replaced before parsing, so a present but empty value such as "[]"
				// or "" leaves an empty list, not null.
				phoneList = new ArrayList<IBackupBean>();
				String text = json.getString(J_PHONE);
				if (text != null && text.length() > 0) {
					JSONArray array = new JSONArray(text);
					for (int i = 0; i < array.length(); i++) {
						// Each entry is a fresh bean filled by its own toBean, so the phone list
						// holds only ContactPhoneBean entries.
						IBackupBean data = new ContactPhoneBean();
						data.toBean(array.getJSONObject(i));
						phoneList.add(data);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			if (json.has(J_MAIL)) {
				mailList = new ArrayList<IBackupBean>();
				String text = json.getString(J_MAIL);
				if (text != null && text.length() > 0) {
					JSONArray array = new JSONArray(text);
					for (int i = 0; i < array.length(); i++) {
						IBackupBean data = new ContactEmailBean();
						data.toBean(array.getJSONObject(i));
						mailList.add(data);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sorts the phone list by number and the mail list by title, in place; null lists are skipped.
	 */
	public void sortComparator() {
		if (getPhoneList() != null) {
			// Phones use ContactPhoneBean's comparator. Mails sort by getBTitle, which is the
			// address or, when the address is missing, the label.
			Collections.sort(getPhoneList(), new ContactPhoneBean.NumberComparator());
		}
		if (getMailList() != null) {
			Collections.sort(getMailList(), new ContactSortComparator());
		}
	}

	/**
	 * Orders beans by getBTitle; a null title sorts as "", ahead of every other.
	 */
	public static class ContactSortComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			String l = ((IBackupBean) lhs).getBTitle();
			String r = ((IBackupBean) rhs).getBTitle();
			// compareTo is case-sensitive, so "B" sorts before "a".
			return (l != null ? l : "").compareTo(r != null ? r : "");
		}

	}
}
