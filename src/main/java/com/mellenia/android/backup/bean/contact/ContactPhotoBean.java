/*
 * Wraps one contact photo as a byte array for backup. For both JSON and XML output the bytes pass
 * through photoToString, and toBean reverses this with stringToPhoto. A Parcel carries the id and
 * the raw bytes.
 */
package com.mellenia.android.backup.bean.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

public class ContactPhotoBean extends IBackupBean implements Parcelable {

	private static final String PHOTO = "data15";

	private byte[] photo;

	public ContactPhotoBean() {

	}

	/**
	 * The contactId argument becomes the bean's inherited id through setId.
	 */
	public ContactPhotoBean(long contactId, byte[] photo) {
		setId(contactId);
		setPhoto(photo);
	}

	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	@Override
	public String getBTitle() {
		// Returns an empty title, never null.
		return "";
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		boolean bEqual = false;

		if (obj != null) {
			// The inherited comparison must pass first, and only then are the two photo arrays
			// compared with isEquals. A null obj or one of another class gives false.
			if (super.equals(strict, obj)) {
				if (obj instanceof ContactPhotoBean) {
					ContactPhotoBean temp = (ContactPhotoBean) obj;
					if (isEquals(this.getPhoto(), temp.getPhoto()))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();

		addJson(jsonObject, PHOTO, photoToString(getPhoto()));

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

		addXML(sb, PHOTO, photoToString(getPhoto()));

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		setPhoto(stringToPhoto(getString(jsonObject, PHOTO)));
	}

	private ContactPhotoBean(final Parcel source) {
		this.setId(source.readLong());
		// createByteArray also handles a null array written by writeByteArray
		this.setPhoto(source.createByteArray());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the Parcel constructor's order: long id first, then the byte array.
		dest.writeLong(this.getId());
		dest.writeByteArray(this.getPhoto());
	}

	public static final Creator<ContactPhotoBean> CREATOR = new Parcelable.Creator<ContactPhotoBean>() {
		@Override
		public ContactPhotoBean createFromParcel(final Parcel source) {
			return new ContactPhotoBean(source);
		}

		@Override
		public ContactPhotoBean[] newArray(final int size) {
			return new ContactPhotoBean[size];
		}
	};

}
