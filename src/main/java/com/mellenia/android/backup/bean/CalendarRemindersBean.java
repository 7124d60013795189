package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * Backup form of one reminder: the event it belongs to, how many minutes before the event it
 * rings, and its method.
 */
public class CalendarRemindersBean extends IBackupBean{

	private static final String ID = "id";

	/** 
	 * The ID of the event this reminder belongs to.<br /><br />
	 * Type: INTEGER (long from CalendarContract.Reminders)
	 */
	private long eventId;
	private static final String EVENT_ID = "event_id";
	
	/** 
	 * The number of minutes prior to the event that the alarm should ring.<br /><br />
	 * Type: INTEGER (int from CalendarContract.Reminders)
	 */
	private int minutes;
	private static final String MINUTES = "minutes";
	
	/** 
	 * The alarm method.<br /><br />
	 * METHOD_DEFAULT:      Uses the default alarm method.<br />
	 * METHOD_ALERT:        Display an alert.<br />
	 * METHOD_EMAIL:        Send an email message.<br />
	 * METHOD_SMS:          Send an sms message.<br />
	 * METHOD_ALARM : Alarm <br /><br />
	 * Type: INTEGER (int from CalendarContract.Reminders)
	 */
	private int method;
	private static final String METHOD = "method";
	
	public CalendarRemindersBean() {
		
	}
	
	public long getEventId() {
		return eventId;
	}
	public void setEventId(long eventId) {
		this.eventId = eventId;
	}
	
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	
	
	@Override
	public String getBTitle() {
		// Reminders have no title of their own, so an empty string is returned.
		return "";
	}
	
	@Override
	public boolean equals(boolean compareId, Object object) {
		
		if (object == null) return false;
		if (!super.equals(compareId,object)) return false;
		if (!(object instanceof CalendarRemindersBean)) return false;
		CalendarRemindersBean b = (CalendarRemindersBean)object;
		
		if (!isEquals(getEventId(),b.getEventId())) return false;
		if (!isEquals(getMinutes(),b.getMinutes())) return false;
		if (!isEquals(getMethod(),b.getMethod())) return false;
		
		return true;
	}
	
	@Override
	public JSONObject toJsonObject() {
		
		// This is a fresh object, not the parent's, so the id is written explicitly and restored
		// by toBean under the same key.
		JSONObject json = new JSONObject();
		
		this.addJson(json,ID,getId());
		this.addJson(json,EVENT_ID,getEventId());
		this.addJson(json,MINUTES,getMinutes());
		this.addJson(json,METHOD,getMethod());
		
		return json;
	}

	@Override
	public String toXmlString() {
		
		StringBuffer sb = new StringBuffer();
		
		this.addXML(sb,ID,getId());
		this.addXML(sb,EVENT_ID,getEventId());
		this.addXML(sb,MINUTES,getMinutes());
		this.addXML(sb,METHOD,getMethod());
		
		return sb.toString();
	}

	@Override
	public void toBean(JSONObject json) {
		
		// Null input leaves every field unchanged. Otherwise all four fields are replaced, id
		// included.
		if (json == null) return;
		
		setId(this.getLong(json,ID));
		setEventId(this.getLong(json,EVENT_ID));
		setMinutes(this.getInt(json,MINUTES));
		setMethod(this.getInt(json,METHOD));
	}
}
