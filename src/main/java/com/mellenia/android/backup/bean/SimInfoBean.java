/*
 * Holds one SIM's slot and name and moves them to and from JSON and XML with IBackupBean's
 * helpers, under the three keys below.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * One SIM card of the phone: its slot (sim id, -1 when not inserted) and its display name.
 */
public class SimInfoBean extends IBackupBean {

	/**
	 * toBean reads fields back under these same keys.
	 */
	private final static String ID           = "id";
	private final static String SIM_ID       = "sim_id";
	private final static String DISPLAY_NAME = "display_name";

	/**
	 * A missing sim_id reads back as 0, not -1, so a missing key is not read as "not inserted".
	 */
	private int simId;
	private String displayName;

	public int getSimId() {
		return simId;
	}

	public void setSimId(int simId) {
		this.simId = simId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * The display name, shown on the dial pad's SIM buttons.
	 */
	@Override
	public String getBTitle() {
		return getDisplayName();
	}

	@Override
	public boolean equals(boolean deep, Object o) {
		if (!super.equals(deep, o)) {
			return false;
		}
		SimInfoBean bean = (SimInfoBean) o;
		// Both the slot and the name must match. With deep false, two records with different row
		// ids but the same slot and name are equal.
		return isEquals(getSimId(), bean.getSimId()) && isEquals(getDisplayName(), bean.getDisplayName());
	}

	@Override
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();

		this.addJson(json, ID, getId());
		this.addJson(json, SIM_ID, getSimId());
		this.addJson(json, DISPLAY_NAME, getDisplayName());

		return json;
	}

	@Override
	public String toXmlString() {
		StringBuffer s = new StringBuffer();

		this.addXML(s, ID, getId());
		this.addXML(s, SIM_ID, getSimId());
		// A null name becomes an empty display_name element in the XML but is left out of the
		// JSON.
		this.addXML(s, DISPLAY_NAME, getDisplayName());

		return s.toString();
	}

	/**
	 * A null json leaves the bean unchanged.
	 */
	@Override
	public void toBean(JSONObject json) {
		if (json == null) {
			return;
		}
		setId(getLong(json, ID));
		setSimId(getInt(json, SIM_ID));
		setDisplayName(getString(json, DISPLAY_NAME));
	}
}
