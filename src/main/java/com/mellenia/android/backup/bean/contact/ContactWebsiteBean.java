/*
 * Holds one website entry of a contact (URL, integer type and label) for backup, and converts it
 * to and from JSON, an XML fragment and an Android Parcel. The three keys are shared by
 * toJsonObject, toXmlString and toBean, so written JSON reads back through toBean. The id goes
 * only into the Parcel. equals checks every field, isSameItem checks only the URL, and
 * UrlComparator sorts by URL text.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.IBackupBean;

import java.util.Comparator;

import org.json.JSONObject;

public class ContactWebsiteBean extends IBackupBean implements Parcelable {

	private static final String URL = "data1";
	private static final String TYPE = "data2";
	private static final String LABEL = "data3";

	private String url;
	private int type;
	private String label;

	public ContactWebsiteBean() {

	}

	public ContactWebsiteBean(int type) {
		this.setType(type);
	}

	/**
	 * The id goes to the inherited id through setId.
	 */
	public ContactWebsiteBean(long id, String url, int type, String label) {
		this.setId(id);
		this.setUrl(url);
		this.setType(type);
		this.setLabel(label);
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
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
		// Falls back to the label for a null or empty URL, and may return null when both are
		// missing.
		return getUrl() != null && getUrl().length() > 0 ? getUrl() : getLabel();
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		boolean bEqual = false;

		if (obj != null) {
			// The inherited check, driven by strict, must pass first. A null obj or another class
			// gives false.
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactWebsiteBean) {
					ContactWebsiteBean temp = (ContactWebsiteBean) obj;
					if (isEquals(this.getUrl(), temp.getUrl()) && isEquals(this.getType(), temp.getType()) && isEquals(this.getLabel(), temp.getLabel()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	/**
	 * Matches on URL alone. obj is cast unchecked, so it must be a ContactWebsiteBean.
	 */
	public boolean isSameItem(Object obj) {
		boolean bSameItem = false;
		if (obj != null) {
			ContactWebsiteBean temp = (ContactWebsiteBean) obj;
			// A null or empty URL on this bean never counts as the same item.
			if (!TextUtils.isEmpty(getUrl()) && isEquals(this.getUrl(), temp.getUrl())) {
				bSameItem = true;
			}
		}
		return bSameItem;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();

		addJson(jsonObject, URL, getUrl());
		addJson(jsonObject, TYPE, getType());
		addJson(jsonObject, LABEL, getLabel());

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

		addXML(sb, URL, getUrl());
		addXML(sb, TYPE, getType());
		addXML(sb, LABEL, getLabel());

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		setUrl(getString(jsonObject, URL));
		setType(getInt(jsonObject, TYPE));
		setLabel(getString(jsonObject, LABEL));
	}

	private ContactWebsiteBean(final Parcel source) {
		// Order must match writeToParcel: long id, url, int type, label.
		this.setId(source.readLong());
		this.setUrl(source.readString());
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
		dest.writeString(this.getUrl());
		dest.writeInt(this.getType());
		dest.writeString(this.getLabel());
	}

	public static final Creator<ContactWebsiteBean> CREATOR = new Parcelable.Creator<ContactWebsiteBean>() {
		@Override
		public ContactWebsiteBean createFromParcel(final Parcel source) {
			return new ContactWebsiteBean(source);
		}

		@Override
		public ContactWebsiteBean[] newArray(final int size) {
			return new ContactWebsiteBean[size];
		}
	};

	public static class UrlComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			String lhs_url = ((ContactWebsiteBean) lhs).getUrl() != null ? ((ContactWebsiteBean) lhs).getUrl() : "";
			String rhs_url = ((ContactWebsiteBean) rhs).getUrl() != null ? ((ContactWebsiteBean) rhs).getUrl() : "";

			return lhs_url.compareTo(rhs_url) > 0 ? 1 : (lhs_url.compareTo(rhs_url) < 0 ? -1 : 0);
		}

	}
}
