/*
 * Holds one phone entry of a contact (number, integer type and label) for backup, and converts it
 * to and from JSON, an XML fragment and an Android Parcel. toJsonObject, toXmlString and toBean
 * use the same three keys, so JSON written here can be read back with toBean. The id travels only
 * through the Parcel. equals gives full field equality and isSameItem a looser number-only match,
 * while NumberComparator orders lists by number.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactPhoneBean extends IBackupBean implements Parcelable {

	private static final String NUMBER = "data1";
	private static final String TYPE = "data2";
	private static final String LABEL = "data3";

	private long contactId;
	private String number;
	private int type;
	private String label;

	public ContactPhoneBean() {

	}

	public ContactPhoneBean(int type) {
		this.setType(type);
	}

	/**
	 * The id is stored through the inherited setId, and contactId stays at 0.
	 */
	public ContactPhoneBean(long id, String number, int type, String label) {
		this.setId(id);
		this.setNumber(number);
		this.setType(type);
		this.setLabel(label);
	}

	public long getContactId() {
		return this.contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getNumber() {
		return this.number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String getBTitle() {
		// Falls back to the label when the number is null or empty, so the title is still null
		// when both are missing.
		return getNumber() != null && getNumber().length() > 0 ? getNumber() : getLabel();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		boolean bEqual = false;

		if (obj != null) {
			// The inherited comparison, which depends on strict, must pass before the phone fields
			// are checked. A null obj or one of another class gives false.
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactPhoneBean) {
					ContactPhoneBean temp = (ContactPhoneBean) obj;
					if (isEquals(this.getNumber(), temp.getNumber()) && isEquals(this.getType(), temp.getType()) && isEquals(this.getLabel(), temp.getLabel()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Compares only the number, so entries that differ in type or label still match. obj is cast
	 * without a type check, so callers must pass a ContactPhoneBean.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactPhoneBean temp = (ContactPhoneBean) obj;
			// A null or empty number on this bean never matches, not even against another empty
			// number.
			if (!TextUtils.isEmpty(getNumber()) && isEquals(this.getNumber(), temp.getNumber())) {
				bSameItem = true;
			}
		}
		return bSameItem;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();

		addJson(jsonObject, NUMBER, getNumber());
		addJson(jsonObject, TYPE, getType());
		addJson(jsonObject, LABEL, getLabel());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

		addXML(sb, NUMBER, getNumber());
		addXML(sb, TYPE, getType());
		addXML(sb, LABEL, getLabel());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// Reads back the keys that toJsonObject writes and leaves id and contactId untouched.
		setNumber(getString(jsonObject, NUMBER));
		setType(getInt(jsonObject, TYPE));
		setLabel(getString(jsonObject, LABEL));
	}

	private ContactPhoneBean(final Parcel source) {
		// Reads in exactly the order that writeToParcel writes: long id, number, int type, then
		// label. Changing one side alone shifts every later field.
		this.setId(source.readLong());
		this.setNumber(source.readString());
		this.setType(source.readInt());
		this.setLabel(source.readString());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.getId());
		dest.writeString(this.getNumber());
		dest.writeInt(this.getType());
		dest.writeString(this.getLabel());
	}

	public static final Creator<ContactPhoneBean> CREATOR = new Parcelable.Creator<ContactPhoneBean>() {
		@Override
		public ContactPhoneBean createFromParcel(final Parcel source) {
			return new ContactPhoneBean(source);
		}

		@Override
		public ContactPhoneBean[] newArray(final int size) {
			return new ContactPhoneBean[size];
		}
	};

	public static class NumberComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			String lhs_number = ((ContactPhoneBean) lhs).getNumber() != null ? ((ContactPhoneBean) lhs).getNumber() : "";
			String rhs_number = ((ContactPhoneBean) rhs).getNumber() != null ? ((ContactPhoneBean) rhs).getNumber() : "";

			// Collapses compareTo to -1, 0 or 1. Numbers compare as text, not as values: "123"
			// against "45" gives -1 because '1' sorts before '4'. A null number sorts as "", ahead
			// of all others.
			return lhs_number.compareTo(rhs_number) > 0 ? 1 : (lhs_number.compareTo(rhs_number) < 0 ? -1 : 0);
		}

	}
}
