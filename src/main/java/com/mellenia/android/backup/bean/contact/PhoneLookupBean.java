/*
 * Holds a display name, number, type, label and photo id in public fields, and writes them with
 * the inherited id as JSON or an XML fragment. It reads them back from JSON in toBean. It does not
 * implement Parcelable.
 */
package com.mellenia.android.backup.bean.contact;

import com.mellenia.android.backup.bean.IBackupBean;

import org.json.JSONObject;

public class PhoneLookupBean extends IBackupBean {

	 private static final String ID = "id";
	
	private static final String NAME = "name";
	private static final String NUMBER = "number";
	private static final String TYPE = "type";
	private static final String LABEL = "label";
	
	private static final String PHOTO_ID = "photo_id";

	public String display_name;
	public String number;
	public int type;
	public String label;
	public long photo_id;

	@Override
	public String getBTitle() {
		// May return null, since display_name has no default.
		return display_name;
	}

	@Override
	public boolean equals(boolean strict, Object obj) {
		boolean bEqual = false;

		if (obj != null) {
			if (super.equals(strict, obj)) {
				if (obj instanceof PhoneLookupBean) {
					PhoneLookupBean temp = (PhoneLookupBean) obj;
					// After the inherited check, all five fields must match, including photo_id.
					if (isEquals(this.display_name, temp.display_name) && isEquals(this.number, temp.number) && isEquals(this.type, temp.type) && isEquals(this.label, temp.label) && isEquals(this.photo_id, temp.photo_id))
						bEqual = true;
				}
			}
		}

		return bEqual;
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();

        // JSON and XML use the same keys, and display_name is written under the NAME key.
        addJson(jsonObject, ID, getId());
        addJson(jsonObject, NAME, display_name);
        addJson(jsonObject, NUMBER, number);
        addJson(jsonObject, TYPE, type);
        addJson(jsonObject, LABEL, label);
        
        addJson(jsonObject, PHOTO_ID, photo_id);

		return jsonObject;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();

        addXML(sb, ID, getId());
        addXML(sb, NAME, display_name);
        addXML(sb, NUMBER, number);
        addXML(sb, TYPE, type);
        addXML(sb, LABEL, label);
        
        addXML(sb, PHOTO_ID, photo_id);

		return sb.toString();
	}

	@Override
	public void toBean(JSONObject jsonObject) {
		// Reads the five field keys. The ID key written by toJsonObject is not read, so the id
		// keeps whatever value it already had.
		display_name = getString(jsonObject, NAME);
		number = getString(jsonObject, NUMBER);
		type = getInt(jsonObject, TYPE);
		label = getString(jsonObject, LABEL);
		
		photo_id = getLong(jsonObject, PHOTO_ID);
	}

}
