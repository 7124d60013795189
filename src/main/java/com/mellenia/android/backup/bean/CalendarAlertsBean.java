/*
 * Holds one calendar alert as a backup record and converts it to and from JSON and XML through
 * IBackupBean's helpers. toJsonObject and toXmlString write the same ten keys in the same order,
 * and toBean reads them back with getLong and getInt, so a key renamed here must change in all
 * three or older backups stop restoring that field. equals builds on IBackupBean's class and id
 * check and then compares every field, and getBTitle gives list rows nothing to show.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * Backup form of one alert: the event instance it belongs to, when it rings, and its state.
 */
public class CalendarAlertsBean extends IBackupBean{

	/**
	 * The inherited row id is written under this key. The other keys mix snake_case and camelCase,
	 * and each must stay exactly as written because toBean looks values up by these strings.
	 */
	private static final String ID = "id";

	/** 
	 * The ID of the event this alert belongs to.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long eventId;
	private static final String EVENT_ID = "event_id";
	
	/** 
	 * The start of the event instance, in UTC milliseconds since the epoch.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long begin;
	private static final String BEGIN = "begin";
	
	/** 
	 * The end of the event instance, in UTC milliseconds since the epoch.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long end;
	private static final String END = "end";
	
	/** 
	 * The time the alarm goes off, in UTC milliseconds since the epoch.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long alarmTime;
	private static final String ALARM_TIME = "alarmTime";
	
	/** 
	 * The creation time of this alert.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long creationTime;
	private static final String CREATION_TIME = "creationTime";
	
	/** 
	 * The time the alarm broadcast was received.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long receivedTime;
	private static final String RECEIVED_TIME = "receivedTime";
	
	/** 
	 * The time the notification was shown.<br /><br />
	 * Type: INTEGER (long from CalendarContract.CalendarAlerts)
	 */
	private long notifyTime;
	private static final String NOTIFY_TIME = "notifyTime";
	
	/** 
	 * The state of this alert.<br /><br />
	 * STATE_SCHEDULED: The alert is scheduled.<br />
	 * STATE_FIRED:     The alert has fired but not been dismissed.<br />
	 * STATE_DISMISSED: The alert has been dismissed.<br /><br />
	 * Type: INTEGER (int from CalendarContract.CalendarAlerts)
	 */
	private int state;
	private static final String STATE = "state";
	
	/** 
	 * The number of minutes before the event that the alert rings.<br /><br />
	 * Type: INTEGER (int from CalendarContract.CalendarAlerts)
	 */
	private int minutes;
	private static final String MINUTES = "minutes";
	
	/**
	 * Leaves every field at 0, which is also the value toBean sets for any key missing from the
	 * JSON.
	 */
	public CalendarAlertsBean() {
		
	}
	
	public long getEventId() {
		return eventId;
	}
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}
	
	public long getBegin() {
		return begin;
	}
	public void setBegin(long begin) {
		this.begin = begin;
	}
	
	public long getEnd() {
		return end;
	}
	public void setEnd(long end) {
		this.end = end;
	}
	
	public long getAlarmTime() {
		return alarmTime;
	}
	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}
	
	public long getCreationTime() {
		return creationTime;
	}
	public void setCreationTime(long creationTime) {
		this.creationTime = creationTime;
	}
	
	public long getReceivedTime() {
		return receivedTime;
	}
	public void setReceivedTime(long receivedTime) {
		this.receivedTime = receivedTime;
	}
	
	public long getNotifyTime() {
		return notifyTime;
	}
	public void setNotifyTime(long notifyTime) {
		this.notifyTime = notifyTime;
	}
	
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	
	@Override
	public String getBTitle() {
		// Alerts have no title of their own, so an empty string is returned.
		return "";
	}
	
	/**
	 * Checks null first, then the base test (same class and, when compareId is true, same id),
	 * then each of the nine fields in turn, and stops at the first mismatch. With compareId false,
	 * two alerts from different rows that hold identical values count as equal.
	 */
	@Override
	public boolean equals(boolean compareId, Object object) {
		
		if (object == null) return false;
		if (!super.equals(compareId,object)) return false;
		if (!(object instanceof CalendarAlertsBean)) return false;
		CalendarAlertsBean b = (CalendarAlertsBean)object;
		
		if (!isEquals(getEventId(),b.getEventId())) return false;
		if (!isEquals(getBegin(),b.getBegin())) return false;
		if (!isEquals(getEnd(),b.getEnd())) return false;
		if (!isEquals(getAlarmTime(),b.getAlarmTime())) return false;
		if (!isEquals(getCreationTime(),b.getCreationTime())) return false;
		if (!isEquals(getReceivedTime(),b.getReceivedTime())) return false;
		if (!isEquals(getNotifyTime(),b.getNotifyTime())) return false;
		if (!isEquals(getState(),b.getState())) return false;
		if (!isEquals(getMinutes(),b.getMinutes())) return false;
		
		return true;
	}
	
	@Override
	public JSONObject toJsonObject() {
		
		// A fresh object, so the id is written here and restored by toBean under the same key.
		JSONObject json = new JSONObject();
		
		// Every field is a primitive, so each key is always present, and a 0 is written rather
		// than left out.
		this.addJson(json,ID,getId());
		this.addJson(json,EVENT_ID,getEventId());
		this.addJson(json,BEGIN,getBegin());
		this.addJson(json,END,getEnd());
		this.addJson(json,ALARM_TIME,getAlarmTime());
		this.addJson(json,CREATION_TIME,getCreationTime());
		this.addJson(json,RECEIVED_TIME,getReceivedTime());
		this.addJson(json,NOTIFY_TIME,getNotifyTime());
		this.addJson(json,STATE,getState());
		this.addJson(json,MINUTES,getMinutes());
		
		return json;
	}

	/**
	 * Writes each field as one element, in the same order as the JSON, with no enclosing element
	 * added here.
	 */
	@Override
	public String toXmlString() {
		
		StringBuffer sb = new StringBuffer();
		
		this.addXML(sb,ID,getId());
		this.addXML(sb,EVENT_ID,getEventId());
		this.addXML(sb,BEGIN,getBegin());
		this.addXML(sb,END,getEnd());
		this.addXML(sb,ALARM_TIME,getAlarmTime());
		this.addXML(sb,CREATION_TIME,getCreationTime());
		this.addXML(sb,RECEIVED_TIME,getReceivedTime());
		this.addXML(sb,NOTIFY_TIME,getNotifyTime());
		this.addXML(sb,STATE,getState());
		this.addXML(sb,MINUTES,getMinutes());
		
		return sb.toString();
	}

	/**
	 * Reads back the JSON written by toJsonObject. A missing or non-numeric key sets its field to
	 * 0 rather than keeping the old value, so a partial object resets the fields it leaves out.
	 */
	@Override
	public void toBean(JSONObject json) {
		
		// Null input leaves every field unchanged.
		if (json == null) return;
		
		setId(this.getLong(json,ID));
		setEventId(this.getLong(json,EVENT_ID));
		setBegin(this.getLong(json,BEGIN));
		setEnd(this.getLong(json,END));
		setAlarmTime(this.getLong(json,ALARM_TIME));
		setCreationTime(this.getLong(json,CREATION_TIME));
		setReceivedTime(this.getLong(json,RECEIVED_TIME));
		setNotifyTime(this.getLong(json,NOTIFY_TIME));
		// state and minutes are read with getInt to match their int fields, and the rest are read
		// with getLong.
		setState(this.getInt(json,STATE));
		setMinutes(this.getInt(json,MINUTES));
	}
}
