/*
 * Holds one email address of a contact, with its type and label, in three forms: JSON and XML
 * through IBackupBean's helpers, and a Parcel through writeToParcel and CREATOR. The keys are the
 * names of the Data table columns data1 to data3 that an email row uses. equals compares all three
 * fields on top of the base check, while isSameItem matches by address alone.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

/**
 * Backup record for one email address. JSON and XML carry only address, type and label, while the
 * parcel also carries the id.
 */
public class ContactEmailBean extends IBackupBean implements Parcelable {

	/**
	 * toBean reads fields back under these same keys, so renaming one stops earlier backups from
	 * restoring that field.
	 */
	private static final String DATA = "data1";
	private static final String TYPE = "data2";
	private static final String LABEL = "data3";

	private String data;
	private int type;
	private String label;

	public ContactEmailBean() {

	}

	/**
	 * Sets only the type, and the address and label stay null until they are set.
	 */
	public ContactEmailBean(int type) {
		this.setType(type);
	}

	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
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
		// Falls back to the label when the address is null or empty, so the result can still be
		// null.
		return getData() != null && getData().length() > 0 ? getData() : getLabel();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		// Starts false and becomes true only when every test passes, so null, another class or any
		// differing field gives false.
		boolean bEqual = false;

		if (obj != null) {
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactEmailBean) {
					ContactEmailBean temp = (ContactEmailBean) obj;
					if (isEquals(this.getData(), temp.getData()) && isEquals(this.getType(), temp.getType()) && isEquals(this.getLabel(), temp.getLabel()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Matches on the address alone, ignoring type and label. A null or empty address never
	 * matches, not even another empty one. obj must be a ContactEmailBean or the cast throws.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactEmailBean temp = (ContactEmailBean) obj;
			if (!TextUtils.isEmpty(getData()) && isEquals(this.getData(), temp.getData())) {
				bSameItem = true;
			}
		}
		return bSameItem;
	}

	@Override
	public JSONObject toJsonObject() {
		// The id is not written, so a bean restored from JSON keeps id 0 and must be compared with
		// deep false.
		JSONObject jsonObject = new JSONObject();

		addJson(jsonObject, DATA, getData());
		addJson(jsonObject, TYPE, getType());
		addJson(jsonObject, LABEL, getLabel());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

		addXML(sb, DATA, getData());
		addXML(sb, TYPE, getType());
		addXML(sb, LABEL, getLabel());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// There is no null check: a null object gives a null address and label and type 0, because
		// the helpers return those values for null.
		setData(getString(jsonObject, DATA));
		setType(getInt(jsonObject, TYPE));
		setLabel(getString(jsonObject, LABEL));
	}

	/**
	 * Reads in the order writeToParcel writes: id, address, type, label.
	 */
	private ContactEmailBean(final Parcel source) {
		this.setId(source.readLong());
		this.setData(source.readString());
		this.setType(source.readInt());
		this.setLabel(source.readString());
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the reads in the private constructor, because swapping two writes
		// would misread every later field.
		dest.writeLong(this.getId());
		dest.writeString(this.getData());
		dest.writeInt(this.getType());
		dest.writeString(this.getLabel());
	}

	public static final Creator<ContactEmailBean> CREATOR = new Parcelable.Creator<ContactEmailBean>() {
		@Override
		public ContactEmailBean createFromParcel(final Parcel source) {
			return new ContactEmailBean(source);
		}

		@Override
		public ContactEmailBean[] newArray(final int size) {
			return new ContactEmailBean[size];
		}
	};
}
