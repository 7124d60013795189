/*
 * Holds one extended property of a calendar event (its owning event id, a name and a value, plus
 * the inherited id) and converts it to and from JSON and XML under fixed keys. toJsonObject and
 * toXmlString build their output from scratch rather than from the base class, writing id,
 * event_id, name and value in that order. toBean reads the same four keys back.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

public class CalendarExtendedBean extends IBackupBean{

	/**
	 * Declared here because toJsonObject, toXmlString and toBean write and read the inherited id
	 * themselves under this key.
	 */
	private static final String ID = "id";

	/**
	 * The _ID from the Events entry this property belongs to.<br /><br />
	 * Type: INTEGER (long from CalendarContract.ExtendedProperties)
	 */
	private long eventId;
	private static final String EVENT_ID = "event_id";

	/**
	 * the name of the extended property.<br /><br />
	 * Type: TEXT (String from CalendarContract.ExtendedProperties)
	 */
	private String name = "";
	private static final String NAME = "name";

	/**
	 * the value of the extended property.<br /><br />
	 * Type: TEXT (String from CalendarContract.ExtendedProperties)
	 */
	private String value = "";
	private static final String VALUE = "value";

	public CalendarExtendedBean() {

	}
	
	public long getEventId() {
		return eventId;
	}
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	@Override
	public String getBTitle() {
		// Shown under the property's name, which is empty on a fresh bean because name defaults to
		// an empty string.
		return getName();
	}
	
	@Override
	public boolean equals(boolean compareId, Object object) {
		
		if (object == null) return false;
		// Base-class fields are compared first, then the type, then event id, name and value; the
		// first mismatch returns false.
		if (!super.equals(compareId,object)) return false;
		if (!(object instanceof CalendarExtendedBean)) return false;
		CalendarExtendedBean b = (CalendarExtendedBean)object;
		
		if (!isEquals(getEventId(),b.getEventId())) return false;
		if (!isEquals(getName(),b.getName())) return false;
		if (!isEquals(getValue(),b.getValue())) return false;
		
		return true;
	}
	
	@Override
	public JSONObject toJsonObject() {
		
		JSONObject json = new JSONObject();
		
		this.addJson(json,ID,getId());
		this.addJson(json,EVENT_ID,getEventId());
		this.addJson(json,NAME,getName());
		this.addJson(json,VALUE,getValue());
		
		return json;
	}

	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();
		
		this.addXML(sb,ID,getId());
		this.addXML(sb,EVENT_ID,getEventId());
		this.addXML(sb,NAME,getName());
		this.addXML(sb,VALUE,getValue());
		
		return sb.toString();
	}

	@Override
	public void toBean(JSONObject json) {
		
		// A null object returns with all four fields unchanged.
		if (json == null) return;
		
		setId(this.getLong(json,ID));
		setEventId(this.getLong(json,EVENT_ID));
		setName(this.getString(json,NAME));
		setValue(this.getString(json,VALUE));
	}
}
