/*
 * Holds one postal address of a contact and converts it between a JSONObject and an XML fragment
 * for the backup file, written through the inherited addJson and addXML, and a Parcel for handing
 * between Android components. toBean restores the fields through the inherited getString and
 * getInt under the same data1 to data10 keys the writers use. equals(strict, obj) compares every
 * field once the inherited check passes. isSameItem matches on the formatted address alone and
 * PostalComparator sorts addresses by it, so both treat the formatted address, not the parts, as
 * what identifies an entry.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * Backup record for one postal address: the formatted address, type and label, and the address
 * parts. JSON and XML carry these, while the parcel also carries the id.
 */
public class ContactStructuredPostalBean extends IBackupBean implements Parcelable {

	/**
	 * toBean reads fields back under these same keys, so renaming one stops earlier backups from
	 * restoring that field.
	 */
	private static final String FORMATTED_ADDRESS = "data1";
	private static final String TYPE = "data2";
	private static final String LABEL = "data3";
	private static final String STREET = "data4";
	private static final String POBOX = "data5";
	private static final String NEIGHBORHOOD = "data6";
	private static final String CITY = "data7";
	private static final String REGION = "data8";
	private static final String POSTCODE = "data9";
	private static final String COUNTRY = "data10";

	/**
	 * Every String field starts null and type starts 0 until a setter, toBean or the Parcel
	 * constructor fills it.
	 */
	private String formattedAddress;
	private int type;
	private String label;
	private String street;
	private String pobox;
	private String neighborhood;
	private String city;
	private String region;
	private String postcode;
	private String country;

	public ContactStructuredPostalBean() {

	}

	public String getFormattedAddress() {
		return this.formattedAddress;
	}

	public void setFormattedAddress(String formattedAddress) {
		this.formattedAddress = formattedAddress;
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

	public String getStreet() {
		return this.street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPobox() {
		return this.pobox;
	}

	public void setPobox(String pobox) {
		this.pobox = pobox;
	}

	public String getNeighborhood() {
		return this.neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return this.region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getPostcode() {
		return this.postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	public String getBTitle() {
		// Falls back to the label when the formatted address is null or empty, so the result can
		// still be null.
		return getFormattedAddress() != null && getFormattedAddress().length() > 0 ? getFormattedAddress() : getLabel();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		// Stays false for null, for anything the inherited equals(strict, obj) rejects, and for
		// any other class; strict reaches only that inherited check, as the ten field comparisons
		// here are the same in both modes.
		boolean bEqual = false;

		if (obj != null) {
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactStructuredPostalBean) {
					ContactStructuredPostalBean temp = (ContactStructuredPostalBean) obj;
					if (isEquals(this.getFormattedAddress(), temp.getFormattedAddress()) && isEquals(this.getType(), temp.getType())
							&& isEquals(this.getLabel(), temp.getLabel()) && isEquals(this.getStreet(), temp.getStreet())
							&& isEquals(this.getPobox(), temp.getPobox()) && isEquals(this.getNeighborhood(), temp.getNeighborhood())
							&& isEquals(this.getCity(), temp.getCity()) && isEquals(this.getRegion(), temp.getRegion())
							&& isEquals(this.getPostcode(), temp.getPostcode()) && isEquals(this.getCountry(), temp.getCountry()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Matches on the formatted address alone, ignoring the other fields. A null or empty address
	 * never matches. obj must be a ContactStructuredPostalBean or the cast throws.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactStructuredPostalBean temp = (ContactStructuredPostalBean) obj;
			// Unlike getBTitle, the label fallback plays no part here, so an address with only a
			// label never matches; only this bean's address is tested for emptiness.
			if (!TextUtils.isEmpty(getFormattedAddress()) && isEquals(this.getFormattedAddress(), temp.getFormattedAddress())) {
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

		addJson(jsonObject, FORMATTED_ADDRESS, getFormattedAddress());
		addJson(jsonObject, TYPE, getType());
		addJson(jsonObject, LABEL, getLabel());
		addJson(jsonObject, STREET, getStreet());
		addJson(jsonObject, POBOX, getPobox());
		addJson(jsonObject, NEIGHBORHOOD, getNeighborhood());
		addJson(jsonObject, CITY, getCity());
		addJson(jsonObject, REGION, getRegion());
		addJson(jsonObject, POSTCODE, getPostcode());
		addJson(jsonObject, COUNTRY, getCountry());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		// Appends the same ten fields in the same key order as the JSON and leaves the id out.
		StringBuffer sb = new StringBuffer();

		addXML(sb, FORMATTED_ADDRESS, getFormattedAddress());
		addXML(sb, TYPE, getType());
		addXML(sb, LABEL, getLabel());
		addXML(sb, STREET, getStreet());
		addXML(sb, POBOX, getPobox());
		addXML(sb, NEIGHBORHOOD, getNeighborhood());
		addXML(sb, CITY, getCity());
		addXML(sb, REGION, getRegion());
		addXML(sb, POSTCODE, getPostcode());
		addXML(sb, COUNTRY, getCountry());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// The JSON has no id, so the id keeps whatever the bean held before this call; type comes
		// back through getInt because it was written as an int.
		setFormattedAddress(getString(jsonObject, FORMATTED_ADDRESS));
		setType(getInt(jsonObject, TYPE));
		setLabel(getString(jsonObject, LABEL));
		setStreet(getString(jsonObject, STREET));
		setPobox(getString(jsonObject, POBOX));
		setNeighborhood(getString(jsonObject, NEIGHBORHOOD));
		setCity(getString(jsonObject, CITY));
		setRegion(getString(jsonObject, REGION));
		setPostcode(getString(jsonObject, POSTCODE));
		setCountry(getString(jsonObject, COUNTRY));
	}

	/**
	 * Reads in the order writeToParcel writes: the id, then the fields in key order.
	 */
	private ContactStructuredPostalBean(final Parcel source) {
		this.setId(source.readLong());
		this.setFormattedAddress(source.readString());
		this.setType(source.readInt());
		this.setLabel(source.readString());
		this.setStreet(source.readString());
		this.setPobox(source.readString());
		this.setNeighborhood(source.readString());
		this.setCity(source.readString());
		this.setRegion(source.readString());
		this.setPostcode(source.readString());
		this.setCountry(source.readString());
	}

	@Override
	public int describeContents() {
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The private Parcel constructor reads this exact sequence, with type as the one int read
		// by readInt in the same slot. Moving a field here without moving it there shifts every
		// later value into the wrong field or reads string data as an int.
		dest.writeLong(this.getId());
		dest.writeString(this.getFormattedAddress());
		dest.writeInt(this.getType());
		dest.writeString(this.getLabel());
		dest.writeString(this.getStreet());
		dest.writeString(this.getPobox());
		dest.writeString(this.getNeighborhood());
		dest.writeString(this.getCity());
		dest.writeString(this.getRegion());
		dest.writeString(this.getPostcode());
		dest.writeString(this.getCountry());
	}

	/**
	 * Android looks up this public static CREATOR by name to rebuild beans from a Parcel; newArray
	 * backs typed arrays.
	 */
	public static final Creator<ContactStructuredPostalBean> CREATOR = new Parcelable.Creator<ContactStructuredPostalBean>() {
		@Override
		public ContactStructuredPostalBean createFromParcel(final Parcel source) {
			return new ContactStructuredPostalBean(source);
		}

		@Override
		public ContactStructuredPostalBean[] newArray(final int size) {
			return new ContactStructuredPostalBean[size];
		}
	};

	public static class PostalComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Orders by formatted address; a null address sorts as "", ahead of every other.
			String lhs_address = ((ContactStructuredPostalBean) lhs).getFormattedAddress() != null ? ((ContactStructuredPostalBean) lhs).getFormattedAddress() : "";
			String rhs_address = ((ContactStructuredPostalBean) rhs).getFormattedAddress() != null ? ((ContactStructuredPostalBean) rhs).getFormattedAddress() : "";

			// The two compareTo calls only clamp the difference to -1, 0 or 1. The comparison is
			// by char, not by number, so "12 Main St" sorts before "2 Main St", and uppercase
			// sorts before lowercase. A non-ContactStructuredPostalBean argument throws
			// ClassCastException at the cast.
			return lhs_address.compareTo(rhs_address) > 0 ? 1 : (lhs_address.compareTo(rhs_address) < 0 ? -1 : 0);
		}

	}
}
