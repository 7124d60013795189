/*
 * Holds the structured name of one contact and converts it between two backup-file forms and a
 * Parcel. The backup-file forms are a JSONObject and an XML fragment, written through the
 * inherited addJson and addXML; the Parcel is for handing between Android components. toBean
 * restores the nine String fields through the inherited getString under the same data1 to data9
 * keys the writers use. equals(strict, obj) compares every field once the inherited check passes,
 * while isSameItem looks at the display name only, which getBTitle also returns. Unlike the
 * organization and postal beans, every field is a String and there is no comparator.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

/**
 * Backup record for the structured name of a contact: display name, the name parts and their
 * phonetic forms. JSON and XML carry these, while the parcel also carries the id.
 */
public class ContactStructuredNameBean extends IBackupBean implements Parcelable {

	/**
	 * toBean reads fields back under these same keys, so renaming one stops earlier backups from
	 * restoring that field.
	 */
	private static final String DISPLAY_NAME = "data1";
	private static final String GIVEN_NAME = "data2";
	private static final String FAMILY_NAME = "data3";
	private static final String PREFIX = "data4";
	private static final String MIDDLE_NAME = "data5";
	private static final String SUFFIX = "data6";
	private static final String PHONETIC_GIVEN_NAME = "data7";
	private static final String PHONETIC_MIDDLE_NAME = "data8";
	private static final String PHONETIC_FAMILY_NAME = "data9";

	/**
	 * All nine fields start null until a setter, toBean or the Parcel constructor fills them.
	 */
	private String displayName;
	private String givenName;
	private String familyName;
	private String prefix;
	private String middleName;
	private String suffix;
	private String phoneticGivenName;
	private String phoneticMiddleName;
	private String phoneticFamilyName;

	public ContactStructuredNameBean() {

	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getGivenName() {
		return this.givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getFamilyName() {
		return this.familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getMiddleName() {
		return this.middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPhoneticGivenName() {
		return this.phoneticGivenName;
	}

	public void setPhoneticGivenName(String phoneticGivenName) {
		this.phoneticGivenName = phoneticGivenName;
	}

	public String getPhoneticMiddleName() {
		return this.phoneticMiddleName;
	}

	public void setPhoneticMiddleName(String phoneticMiddleName) {
		this.phoneticMiddleName = phoneticMiddleName;
	}

	public String getPhoneticFamilyName() {
		return this.phoneticFamilyName;
	}

	public void setPhoneticFamilyName(String phoneticFamilyName) {
		this.phoneticFamilyName = phoneticFamilyName;
	}

	@Override
	public String getBTitle() {
		// The display name, which may be null.
		return getDisplayName();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		// Stays false for null, for anything the inherited equals(strict, obj) rejects, and for
		// any other class; strict reaches only that inherited check, as the nine field comparisons
		// here are the same in both modes.
		boolean bEqual = false;

		if (obj != null) {
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactStructuredNameBean) {
					ContactStructuredNameBean temp = (ContactStructuredNameBean) obj;
					if (isEquals(this.getDisplayName(), temp.getDisplayName()) && isEquals(this.getGivenName(), temp.getGivenName())
							&& isEquals(this.getFamilyName(), temp.getFamilyName()) && isEquals(this.getPrefix(), temp.getPrefix())
							&& isEquals(this.getMiddleName(), temp.getMiddleName()) && isEquals(this.getSuffix(), temp.getSuffix())
							&& isEquals(this.getPhoneticGivenName(), temp.getPhoneticGivenName())
							&& isEquals(this.getPhoneticMiddleName(), temp.getPhoneticMiddleName())
							&& isEquals(this.getPhoneticFamilyName(), temp.getPhoneticFamilyName()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Matches on the display name alone, ignoring the name parts. A null or empty display name
	 * never matches. obj must be a ContactStructuredNameBean or the cast throws.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactStructuredNameBean temp = (ContactStructuredNameBean) obj;
			// Two beans both named "Ann Lee" match even when one has given name "Ann" and the
			// other none; only this bean's display name is tested for emptiness before the
			// comparison.
			if (!TextUtils.isEmpty(getDisplayName()) && isEquals(this.getDisplayName(), temp.getDisplayName())) {
				bSameItem = true;
			}
		}
		return bSameItem;
	}

	@Override
	public JSONObject toJsonObject() {
		// A new field must be added here, in toXmlString, in toBean and in both Parcel methods,
		// each under the same key, or it is lost on one of the paths.
		JSONObject jsonObject = new JSONObject();

		addJson(jsonObject, DISPLAY_NAME, getDisplayName());
		addJson(jsonObject, GIVEN_NAME, getGivenName());
		addJson(jsonObject, FAMILY_NAME, getFamilyName());
		addJson(jsonObject, PREFIX, getPrefix());
		addJson(jsonObject, MIDDLE_NAME, getMiddleName());
		addJson(jsonObject, SUFFIX, getSuffix());
		addJson(jsonObject, PHONETIC_GIVEN_NAME, getPhoneticGivenName());
		addJson(jsonObject, PHONETIC_MIDDLE_NAME, getPhoneticMiddleName());
		addJson(jsonObject, PHONETIC_FAMILY_NAME, getPhoneticFamilyName());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		// Appends the same nine fields in the same key order as the JSON and leaves the id out.
		StringBuffer sb = new StringBuffer();

		addXML(sb, DISPLAY_NAME, getDisplayName());
		addXML(sb, GIVEN_NAME, getGivenName());
		addXML(sb, FAMILY_NAME, getFamilyName());
		addXML(sb, PREFIX, getPrefix());
		addXML(sb, MIDDLE_NAME, getMiddleName());
		addXML(sb, SUFFIX, getSuffix());
		addXML(sb, PHONETIC_GIVEN_NAME, getPhoneticGivenName());
		addXML(sb, PHONETIC_MIDDLE_NAME, getPhoneticMiddleName());
		addXML(sb, PHONETIC_FAMILY_NAME, getPhoneticFamilyName());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// The JSON has no id, so the id keeps whatever the bean held before this call.
		setDisplayName(getString(jsonObject, DISPLAY_NAME));
		setGivenName(getString(jsonObject, GIVEN_NAME));
		setFamilyName(getString(jsonObject, FAMILY_NAME));
		setPrefix(getString(jsonObject, PREFIX));
		setMiddleName(getString(jsonObject, MIDDLE_NAME));
		setSuffix(getString(jsonObject, SUFFIX));
		setPhoneticGivenName(getString(jsonObject, PHONETIC_GIVEN_NAME));
		setPhoneticMiddleName(getString(jsonObject, PHONETIC_MIDDLE_NAME));
		setPhoneticFamilyName(getString(jsonObject, PHONETIC_FAMILY_NAME));
	}

	/**
	 * Reads in the order writeToParcel writes: the id, then the fields in key order.
	 */
	private ContactStructuredNameBean(final Parcel source) {
		this.setId(source.readLong());
		this.setDisplayName(source.readString());
		this.setGivenName(source.readString());
		this.setFamilyName(source.readString());
		this.setPrefix(source.readString());
		this.setMiddleName(source.readString());
		this.setSuffix(source.readString());
		this.setPhoneticGivenName(source.readString());
		this.setPhoneticMiddleName(source.readString());
		this.setPhoneticFamilyName(source.readString());
	}

	@Override
	public int describeContents() {
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The private Parcel constructor reads this exact sequence, so a field added, removed or
		// moved here must change there too. Since all fields are Strings, a shift would not fail;
		// it would quietly put each later value into the wrong field.
		dest.writeLong(this.getId());
		dest.writeString(this.getDisplayName());
		dest.writeString(this.getGivenName());
		dest.writeString(this.getFamilyName());
		dest.writeString(this.getPrefix());
		dest.writeString(this.getMiddleName());
		dest.writeString(this.getSuffix());
		dest.writeString(this.getPhoneticGivenName());
		dest.writeString(this.getPhoneticMiddleName());
		dest.writeString(this.getPhoneticFamilyName());
	}

	/**
	 * Android looks up this public static CREATOR by name to rebuild beans from a Parcel; newArray
	 * backs typed arrays.
	 */
	public static final Creator<ContactStructuredNameBean> CREATOR = new Parcelable.Creator<ContactStructuredNameBean>() {
		@Override
		public ContactStructuredNameBean createFromParcel(final Parcel source) {
			return new ContactStructuredNameBean(source);
		}

		@Override
		public ContactStructuredNameBean[] newArray(final int size) {
			return new ContactStructuredNameBean[size];
		}
	};
}
