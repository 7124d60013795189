/*
 * Holds one organization entry of a contact and converts it between three forms: a JSONObject and
 * an XML fragment for the backup file, written through the inherited addJson and addXML, and a
 * Parcel for handing between Android components. toBean rebuilds the fields from JSON through the
 * inherited getString and getInt. It uses the same data1 to data9 keys the writers use, so those
 * keys tie backups to restores. equals(strict, obj) compares every field once the inherited check
 * passes, isSameItem matches loosely on company and title, and OrganizationComparator sorts
 * entries by company.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Backup record for one organization of a contact: company, type and label, job title,
 * department, job description, ticker symbol, phonetic name and office location. JSON and XML
 * carry these, while the parcel also carries the id.
 */
public class ContactOrganizationBean extends IBackupBean implements Parcelable {

	/**
	 * toBean reads fields back under these same keys, so renaming one stops earlier backups from
	 * restoring that field.
	 */
	private static final String COMPANY = "data1";
	private static final String TYPE = "data2";
	private static final String LABEL = "data3";
	private static final String TITLE = "data4";
	private static final String DEPARTMENT = "data5";
	private static final String JOB_DESCRIPTION = "data6";
	private static final String SYMBOL = "data7";
	private static final String PHONETIC_NAME = "data8";
	private static final String OFFICE_LOCATION = "data9";

	/**
	 * Every String field starts null and type starts 0 until a setter, toBean or the Parcel
	 * constructor fills it.
	 */
	private String company;
	private int type;
	private String label;
	private String title;
	private String department;
	private String jobDescription;
	private String symbol;
	private String phoneticName;
	private String officeLocation;

	public ContactOrganizationBean() {

	}

	public String getCompany() {
		return this.company;
	}

	public void setCompany(String company) {
		this.company = company;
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

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getJobDescription() {
		return this.jobDescription;
	}

	public void setJobDescription(String jobDescription) {
		this.jobDescription = jobDescription;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getPhoneticName() {
		return this.phoneticName;
	}

	public void setPhoneticName(String phoneticName) {
		this.phoneticName = phoneticName;
	}

	public String getOfficeLocation() {
		return this.officeLocation;
	}

	public void setOfficeLocation(String officeLocation) {
		this.officeLocation = officeLocation;
	}

	@Override
	public String getBTitle() {
		// Falls back to the job title when the company is null or empty, so the result can still
		// be null.
		return getCompany() != null && getCompany().length() > 0 ? getCompany() : getTitle();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		// Stays false for null, for anything the inherited equals(strict, obj) rejects, and for
		// any other class; strict reaches only that inherited check, since the nine field
		// comparisons here are the same in both modes.
		boolean bEqual = false;

		if (obj != null) {
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactOrganizationBean) {
					ContactOrganizationBean temp = (ContactOrganizationBean) obj;
					if (isEquals(this.getCompany(), temp.getCompany()) && isEquals(this.getType(), temp.getType()) && isEquals(this.getLabel(), temp.getLabel())
							&& isEquals(this.getTitle(), temp.getTitle()) && isEquals(this.getDepartment(), temp.getDepartment())
							&& isEquals(this.getJobDescription(), temp.getJobDescription()) && isEquals(this.getSymbol(), temp.getSymbol())
							&& isEquals(this.getPhoneticName(), temp.getPhoneticName()) && isEquals(this.getOfficeLocation(), temp.getOfficeLocation()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Matches when company and job title both match, ignoring the other fields. An entry with
	 * neither never matches. obj must be a ContactOrganizationBean or the cast throws.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactOrganizationBean temp = (ContactOrganizationBean) obj;
			// Only this bean's getBTitle is tested for emptiness, so a company alone or a title
			// alone passes that test; then both company and title must match, so company "Acme" on
			// both sides with titles "Lead" and "Manager" gives false.
			if (!TextUtils.isEmpty(getBTitle()) && isEquals(this.getCompany(), temp.getCompany()) && isEquals(this.getTitle(), temp.getTitle())) {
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

		addJson(jsonObject, COMPANY, getCompany());
		addJson(jsonObject, TYPE, getType());
		addJson(jsonObject, LABEL, getLabel());
		addJson(jsonObject, TITLE, getTitle());
		addJson(jsonObject, DEPARTMENT, getDepartment());
		addJson(jsonObject, JOB_DESCRIPTION, getJobDescription());
		addJson(jsonObject, SYMBOL, getSymbol());
		addJson(jsonObject, PHONETIC_NAME, getPhoneticName());
		addJson(jsonObject, OFFICE_LOCATION, getOfficeLocation());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		// Appends the same nine fields in the same key order as the JSON and leaves the id out.
		StringBuffer sb = new StringBuffer();

		addXML(sb, COMPANY, getCompany());
		addXML(sb, TYPE, getType());
		addXML(sb, LABEL, getLabel());
		addXML(sb, TITLE, getTitle());
		addXML(sb, DEPARTMENT, getDepartment());
		addXML(sb, JOB_DESCRIPTION, getJobDescription());
		addXML(sb, SYMBOL, getSymbol());
		addXML(sb, PHONETIC_NAME, getPhoneticName());
		addXML(sb, OFFICE_LOCATION, getOfficeLocation());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// The JSON has no id, so the id keeps whatever the bean held before this call; type comes
		// back through getInt because it was written as an int.
		setCompany(getString(jsonObject, COMPANY));
		setType(getInt(jsonObject, TYPE));
		setLabel(getString(jsonObject, LABEL));
		setTitle(getString(jsonObject, TITLE));
		setDepartment(getString(jsonObject, DEPARTMENT));
		setJobDescription(getString(jsonObject, JOB_DESCRIPTION));
		setSymbol(getString(jsonObject, SYMBOL));
		setPhoneticName(getString(jsonObject, PHONETIC_NAME));
		setOfficeLocation(getString(jsonObject, OFFICE_LOCATION));
	}

	/**
	 * Reads in the order writeToParcel writes: the id, then the fields in key order.
	 */
	private ContactOrganizationBean(final Parcel source) {
		this.setId(source.readLong());
		this.setCompany(source.readString());
		this.setType(source.readInt());
		this.setLabel(source.readString());
		this.setTitle(source.readString());
		this.setDepartment(source.readString());
		this.setJobDescription(source.readString());
		this.setSymbol(source.readString());
		this.setPhoneticName(source.readString());
		this.setOfficeLocation(source.readString());
	}

	@Override
	public int describeContents() {
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The private Parcel constructor reads this exact sequence, so a field added, removed or
		// moved here must change there too, or every later value lands in the wrong field.
		dest.writeLong(this.getId());
		dest.writeString(this.getCompany());
		dest.writeInt(this.getType());
		dest.writeString(this.getLabel());
		dest.writeString(this.getTitle());
		dest.writeString(this.getDepartment());
		dest.writeString(this.getJobDescription());
		dest.writeString(this.getSymbol());
		dest.writeString(this.getPhoneticName());
		dest.writeString(this.getOfficeLocation());
	}

	/**
	 * Android looks up this public static CREATOR by name to rebuild beans from a Parcel; newArray
	 * backs typed arrays.
	 */
	public static final Creator<ContactOrganizationBean> CREATOR = new Parcelable.Creator<ContactOrganizationBean>() {
		@Override
		public ContactOrganizationBean createFromParcel(final Parcel source) {
			return new ContactOrganizationBean(source);
		}

		@Override
		public ContactOrganizationBean[] newArray(final int size) {
			return new ContactOrganizationBean[size];
		}
	};

	public static class OrganizationComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Orders by company; a null company sorts as "", ahead of every other.
			String lhs_company = ((ContactOrganizationBean) lhs).getCompany() != null ? ((ContactOrganizationBean) lhs).getCompany() : "";
			String rhs_company = ((ContactOrganizationBean) rhs).getCompany() != null ? ((ContactOrganizationBean) rhs).getCompany() : "";

			// The two compareTo calls only clamp the difference to -1, 0 or 1. The order is
			// case-sensitive by char value, so "Zeta" sorts before "beta". A
			// non-ContactOrganizationBean argument throws ClassCastException at the cast.
			return lhs_company.compareTo(rhs_company) > 0 ? 1 : (lhs_company.compareTo(rhs_company) < 0 ? -1 : 0);
		}

	}
}
