/*
 * Holds one calendar attendee record (event id, name, email and three integer codes) and converts
 * it to and from the backup formats. toJsonObject and toXmlString write the inherited id followed
 * by the six fields under the key constants below. toBean reads the same keys back, so all three
 * methods must list the same keys for a record to round-trip. equals(deep, o) first defers to the
 * superclass check, then compares each field in turn.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * 日历详细Item
 */
public class CalendarAttendeesBean extends IBackupBean {

	/**
	 * These key names are shared by the JSON writer, the XML writer and toBean. Renaming one
	 * changes the stored format, and data written under the old name is no longer read into that
	 * field.
	 */
	private static final String EVENT_ID = "event_id";
	private static final String ATTENDEE_NAME = "attendee_name";
	private static final String ATTENDEE_EMAIL = "attendee_email";
	private static final String ATTENDEE_RELATIONSHIP = "attendee_relationship";
	private static final String ATTENDEE_TYPE = "attendee_type";
	private static final String ATTENDEE_STATUS = "attendee_status";
	private static final String ID = "id";

	private long eventId;			//Event的id
	private String attendeeName;	//参与者名称
	private String attendeeEmail;	//参与者邮箱
	private int attendeeRelationship;//参与者关系指数
	private int attendeeType;		//参与者类型指数
	private int attendeeStatus;		//参与者状态指数

	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public String getAttendeeName() {
		return attendeeName;
	}

	public void setAttendeeName(String attendeeName) {
		this.attendeeName = attendeeName;
	}

	public String getAttendeeEmail() {
		return attendeeEmail;
	}

	public void setAttendeeEmail(String attendeeEmail) {
		this.attendeeEmail = attendeeEmail;
	}

	public int getAttendeeRelationship() {
		return attendeeRelationship;
	}

	public void setAttendeeRelationship(int attendeeRelationship) {
		this.attendeeRelationship = attendeeRelationship;
	}

	public int getAttendeeType() {
		return attendeeType;
	}

	public void setAttendeeType(int attendeeType) {
		this.attendeeType = attendeeType;
	}

	public int getAttendeeStatus() {
		return attendeeStatus;
	}

	public void setAttendeeStatus(int attendeeStatus) {
		this.attendeeStatus = attendeeStatus;
	}

	@Override
	public String getBTitle() {
		return getAttendeeName();
	}

	/**
	 * The deep flag is passed only to the superclass check. The attendee fields below are compared
	 * the same way whether it is true or false, and the first field that differs returns false.
	 */
	@Override
	public boolean equals(boolean deep, Object o) {
		if (o == null)
			return false;

		if (super.equals(deep, o) == false)
			return false;

		if (o instanceof CalendarAttendeesBean == false)
			return false;

		CalendarAttendeesBean bean = (CalendarAttendeesBean) o;

		if (isEquals(getEventId(), bean.getEventId()) == false)
			return false;

		if (isEquals(getAttendeeName(), bean.getAttendeeName()) == false)
			return false;

		if (isEquals(getAttendeeEmail(), bean.getAttendeeEmail()) == false)
			return false;


		if (isEquals(getAttendeeRelationship(), bean.getAttendeeRelationship()) == false)
			return false;

		if (isEquals(getAttendeeType(), bean.getAttendeeType()) == false)
			return false;


		if (isEquals(getAttendeeStatus(), bean.getAttendeeStatus()) == false)
			return false;

		return true;
	}

	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		// The inherited id is written first, before the attendee fields, and toBean reads it back
		// with setId under the same key.
		addJson(json, ID, getId());
		addJson(json, EVENT_ID, getEventId());
		addJson(json, ATTENDEE_NAME, getAttendeeName());
		addJson(json, ATTENDEE_EMAIL, getAttendeeEmail());
		addJson(json, ATTENDEE_RELATIONSHIP, getAttendeeRelationship());
		addJson(json, ATTENDEE_TYPE, getAttendeeType());
		addJson(json, ATTENDEE_STATUS, getAttendeeStatus());
		return json;
	}

	public String toXmlString() {
		// Appends one fragment per field to the buffer, in the same order as the JSON keys; no
		// enclosing element is added here.
		StringBuffer sb = new StringBuffer();
		addXML(sb, ID, getId());
		addXML(sb, EVENT_ID, getEventId());
		addXML(sb, ATTENDEE_NAME, getAttendeeName());
		addXML(sb, ATTENDEE_EMAIL, getAttendeeEmail());
		addXML(sb, ATTENDEE_RELATIONSHIP, getAttendeeRelationship());
		addXML(sb, ATTENDEE_TYPE, getAttendeeType());
		addXML(sb, ATTENDEE_STATUS, getAttendeeStatus());
		return sb.toString();
	}

	public void toBean(JSONObject json) {
		// A null object leaves every field as it was. Otherwise every field, including the
		// inherited id, is set from its key to whatever value the read helper returns.
		if (json != null) {
			setId(getLong(json, ID));

			setEventId(getLong(json, EVENT_ID));
			setAttendeeName(getString(json, ATTENDEE_NAME));
			setAttendeeEmail(getString(json, ATTENDEE_EMAIL));
			setAttendeeRelationship(getInt(json, ATTENDEE_RELATIONSHIP));
			setAttendeeType(getInt(json, ATTENDEE_TYPE));
			setAttendeeStatus(getInt(json, ATTENDEE_STATUS));
		}
	}

}
