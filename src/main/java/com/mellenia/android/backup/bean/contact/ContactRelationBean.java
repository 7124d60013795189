/*
 * Holds one relation entry of a contact (name, integer type and label) for backup, and converts it
 * to and from JSON, an XML fragment and an Android Parcel. toJsonObject, toXmlString and toBean
 * share the three keys, so JSON written here can be read back with toBean. Only the Parcel carries
 * the id. equals requires all fields to match, isSameItem matches on name alone, and
 * NameComparator sorts by name.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactRelationBean extends IBackupBean implements Parcelable {

	private static final String NAME = "data1";
	private static final String TYPE = "data2";
	private static final String LABEL = "data3";

	private String name;
	private int type;
	private String label;

	public ContactRelationBean() {

	}

	public ContactRelationBean(int type) {
		this.setType(type);
	}

	/**
	 * The id is stored through the inherited setId.
	 */
	public ContactRelationBean(long id, String name, int type, String label) {
		this.setId(id);
		this.setName(name);
		this.setType(type);
		this.setLabel(label);
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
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
		// Uses the label when the name is null or empty, so the title is null when both are
		// missing.
		return getName() != null && getName().length() > 0 ? getName() : getLabel();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		boolean bEqual = false;

		if (obj != null) {
			// The inherited check, which depends on strict, must pass before name, type and label
			// are compared. A null obj or another class gives false.
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactRelationBean) {
					ContactRelationBean temp = (ContactRelationBean) obj;
					if (isEquals(this.getName(), temp.getName()) && isEquals(this.getType(), temp.getType()) && isEquals(this.getLabel(), temp.getLabel()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Matches on name only, ignoring type and label. obj is cast without a type check, so it must
	 * be a ContactRelationBean.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactRelationBean temp = (ContactRelationBean) obj;
			// A null or empty name on this bean never matches, even when the other name is also
			// empty.
			if (!TextUtils.isEmpty(getName()) && isEquals(this.getName(), temp.getName())) {
				bSameItem = true;
			}
		}
		return bSameItem;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();

		addJson(jsonObject, NAME, getName());
		addJson(jsonObject, TYPE, getType());
		addJson(jsonObject, LABEL, getLabel());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

		addXML(sb, NAME, getName());
		addXML(sb, TYPE, getType());
		addXML(sb, LABEL, getLabel());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// Reads the keys that toJsonObject writes. The id is not read and keeps its current value.
		setName(getString(jsonObject, NAME));
		setType(getInt(jsonObject, TYPE));
		setLabel(getString(jsonObject, LABEL));
	}

	private ContactRelationBean(final Parcel source) {
		// Must mirror writeToParcel exactly: long id, name, int type, label. Any reordering on one
		// side corrupts the fields after it.
		this.setId(source.readLong());
		this.setName(source.readString());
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
		dest.writeString(this.getName());
		dest.writeInt(this.getType());
		dest.writeString(this.getLabel());
	}

	public static final Creator<ContactRelationBean> CREATOR = new Parcelable.Creator<ContactRelationBean>() {
		@Override
		public ContactRelationBean createFromParcel(final Parcel source) {
			return new ContactRelationBean(source);
		}

		@Override
		public ContactRelationBean[] newArray(final int size) {
			return new ContactRelationBean[size];
		}
	};

	/**
	 * Expects only ContactRelationBean items, since both arguments are cast without a check.
	 */
	public static class NameComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			// A null name sorts as "", ahead of every other name. Ordering is by character code,
			// so uppercase sorts before lowercase: "Zoe" before "ann".
			String lhs_name = ((ContactRelationBean) lhs).getName() != null ? ((ContactRelationBean) lhs).getName() : "";
			String rhs_name = ((ContactRelationBean) rhs).getName() != null ? ((ContactRelationBean) rhs).getName() : "";

			// Collapses compareTo's difference to -1, 0 or 1. Equal names, including two nulls,
			// give 0.
			return lhs_name.compareTo(rhs_name) > 0 ? 1 : (lhs_name.compareTo(rhs_name) < 0 ? -1 : 0);
		}

	}
}
