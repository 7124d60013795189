/*
 * Holds one calendar event for backup and restore: its scalar event columns plus four child lists
 * of attendee, reminder, alert and extended-property beans. toJsonObject extends the base class's
 * JSON with every field and list. toBean, which the JSON constructor also runs, reads those values
 * back under the same key constants and builds a new child bean for each array element.
 * toXmlString writes the scalar fields only. equals, toBean and both serializers call the base
 * class first, so inherited fields are written or checked ahead of this class's own.
 */
package com.mellenia.android.backup.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getTitle and getDtstart, used by getBTitle and toString, are inherited. So are the helpers
 * addJson, addXML, getLong, getInt, getString, isEquals and equalList that the methods below rely
 * on.
 */
public class CalendarEventBean extends IBCalendarEventBean{

	/**
	 * calendar's account id (ID of the calendars table)<br /><br />
	 * Type: INTEGER (long from CalendarContract.Events)
	 */
	private long calendar_id;
	/**
	 * Each key constant is both the JSON key and the XML tag name for its field, and toBean reads
	 * back under the same key that toJsonObject writes. Changing one of these strings therefore
	 * changes the stored format and stops output written under the old key from being read into
	 * that field.
	 */
	private static final String CALENDAR_ID = "calendar_id";
	
	/**
	 * the description of the event.<br /><br />
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String description = "";
	private static final String DESCRIPTION = "description";
	
	/**
	 * where the event occurs (location of event or meeting room).<br /><br />
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String eventLocation = "";
	private static final String EVENT_LOCATION = "eventLocation";
	
	/**
	 * the event color (specified in ARGB format).<br /><br />
	 * Type: INTEGER (int from CalendarContract.Events)
	 */
	private int color;
	/**
	 * The stored key is eventColor while the field and its accessors are named color, so output
	 * must be searched for eventColor to find this value.
	 */
	private static final String EVENT_COLOR = "eventColor";
	
	/**
	 * TENTATIVE: Indicates the event is tentative.<br />
	 * CONFIRMED: Indicates the event is confirmed.<br />
	 * CANCELED: Indicates the event is canceled.<br /><br />
	 * Type: INTEGER (int from CalendarContract.Events)
	 */
	private int eventStatus;
	private static final String EVENT_STATUS = "eventStatus";

	/**
	 * the time the event ends. Must be a valid time in UTC milliseconds since the epoch.
	 * Note that either DTEND or DURATION must be specified.<br /><br />
	 * Type: INTEGER (long from CalendarContract.Events)
	 */
	private long dtend;
	private static final String DTEND = "dtend";
	
	/**
	 * the duration of the event in RFC2445 format.<br /><br />
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String duration;
	/**
	 * Unlike the other text fields, the duration field above has no empty-string default. On a new
	 * bean it stays null until it is set or read by toBean, and toString then prints it as null.
	 */
	private static final String DURATION = "duration";
	
	/**
	 * the timezone for the event.<br /><br />
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String eventTimezone = "";
	private static final String EVENT_TIMEZONE = "eventTimezone";

	/**
	 * The all-day status of the original recurring event for which this event is an exception.
	 * <P>Type: INTEGER (int from CalendarContract.Events)</P>
	 */
	private int originalAllDay;
	private static final String ORIGINAL_ALL_DAY = "originalAllDay";

	/**
	 * The original instance time of the recurring event for which this event is an exception.
	 * <P>Type: INTEGER (long from CalendarContract.Events)</P>
	 */
	private long originalInstanceTime;
	private static final String ORIGINAL_INSTANCE_TIME = "originalInstanceTime";

	/**
	 * Is set to 1 if the event has alarms, 0 otherwise.
	 * <P>Type: INTEGER (int from CalendarContract.Events)</P>
	 */
	private int hasAlarm;
	private static final String HAS_ALARM = "hasAlarm";

	/**
	 * Whether the event has extended properties.
	 * <P>Type: INTEGER (int from CalendarContract.Events)</P>
	 */
	private int hasExtendedProperties;
	private static final String HAS_EXTENDED_PROPERTIES = "hasExtendedProperties";

	/**
	 * Is set to 1 if the event has attendee information, 0 otherwise.
	 * <P>Type: INTEGER (int from CalendarContract.Events)</P>
	 */
	private int hasAttendeeData;
	private static final String HAS_ATTENDEE_DATA = "hasAttendeeData";
	
	/**
	 * The recurrence rule for the event. The format used is a subset of RFC5545 -- for
	 * example: "FREQ=WEEKLY;COUNT=10;WKST=SU".<P>
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String rrule = "";
	private static final String RRULE = "rrule";
	
	/**
	 * The recurrence dates for the event.<P>
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String rdate = "";
	private static final String RDATE = "rdate";
	
	/**
	 * The recurrence exception rule for the event.<P>
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String exrule = "";
	private static final String EXRULE = "exrule";
	
	/**
	 * The recurrence exception dates for the event.<P>
	 * Type: TEXT (String from CalendarContract.Events)
	 */
	private String exdate = "";
	private static final String EXDATE = "exdate";
	
	/**
	 * The access level of the event.
	 */
	private int accessLevel;
	private static final String ACCESS_LEVEL = "accessLevel";
	
	/**
	 * Stored under the "availability" key.
	 */
	private int visibility;
	private static final String VISIBILITY = "availability";
	
	/**
	 * Whether guests are allowed to modify the event. If 0, they cannot.
	 */
	private int guestsCanModify;
	private static final String GUESTS_CAN_MODIFY = "guestsCanModify";
	
	/**
	 * Whether guests are allowed to invite other guests. If 0, they cannot.
	 */
	private int guestsCanInviteOthers;
	private static final String GUESTS_CAN_INVITE_OTHERS = "guestsCanInviteOthers";
	
	/**
	 * Whether guests can see the participants of the event. If 0, guests can only see themselves.
	 */
	private int guestsCanSeeGuests;
	private static final String GUESTS_CAN_SEE_GUESTS = "guestsCanSeeGuests";
	
	/**
	 * The organizer of the event
	 */
	private String organizer = "";
	private static final String ORGANIZER = "organizer";
	
	/**
	 * Last synced value of the event
	 */
	private int lastSynced;
	private static final String LAST_SYNCED = "lastSynced";
	
	/**
	 * Each child list stays null until a setter supplies one or toBean finds a non-blank value
	 * under its key. toBean fills this list with CalendarAttendeesBean objects, and the next three
	 * with CalendarRemindersBean, CalendarAlertsBean and CalendarExtendedBean objects in that
	 * order.
	 */
	private List<IBackupBean> attendeesList = null;
	private static final String J_ATTENDEES = "attendees";
	
	private List<IBackupBean> remindersList = null;
	private static final String J_REMINDERS = "reminders";
	
	private List<IBackupBean> alertsList = null;
	private static final String J_ALERTS = "alerts";
	
	private List<IBackupBean> extendsList = null;
	private static final String J_EXTENDS = "extends";
	
	private int allDay;
	private static final String ALL_DAY = "allDay";
	
	public CalendarEventBean() {}
	
	/**
	 * Fills the new bean straight from a backup JSON object through toBean; a null argument leaves
	 * every field of this class at its declared default.
	 */
	public CalendarEventBean(JSONObject jsonObject) {
		toBean(jsonObject);
	}

	public long getCalendarId() {
		return calendar_id;
	}
	public void setCalendarId(long calendar_id) {
		this.calendar_id = calendar_id;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	public String getEventLocation() {
		return eventLocation;
	}
	public void setEventLocation(String eventLocation) {
		this.eventLocation = eventLocation;
	}

	public int getEventStatus() {
		return eventStatus;
	}
	public void setEventStatus(int eventStatus) {
		this.eventStatus = eventStatus;
	}

	public long getDtend() {
		return dtend;
	}
	public void setDtend(long dtend) {
		this.dtend = dtend;
	}

	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getEventTimezone() {
		return eventTimezone;
	}
	public void setEventTimezone(String eventTimezone) {
		this.eventTimezone = eventTimezone;
	}

	public int getAllDay() {
		return this.allDay;
	}
	public void setAllDay(int allDay) {
		this.allDay = allDay;
	}

	public int getVisibility() {
		return visibility;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public int getHasAlarm() {
		return hasAlarm;
	}
	public void setHasAlarm(int hasAlarm) {
		this.hasAlarm = hasAlarm;
	}

	public int getHasExtendedProperties() {
		return hasExtendedProperties;
	}
	public void setHasExtendedProperties(int hasExtendedProperties) {
		this.hasExtendedProperties = hasExtendedProperties;
	}

	public String getRrule() {
		return rrule;
	}
	public void setRrule(String rrule) {
		this.rrule = rrule;
	}

	public String getRdate() {
		return rdate;
	}
	public void setRdate(String rdate) {
		this.rdate = rdate;
	}

	public String getExrule() {
		return exrule;
	}
	public void setExrule(String exrule) {
		this.exrule = exrule;
	}

	public String getExdate() {
		return exdate;
	}
	public void setExdate(String exdate) {
		this.exdate = exdate;
	}
	public int getAccessLevel() {
		return this.accessLevel;
	}
	public void setAccessLevel(int accessLevel) {
		this.accessLevel = accessLevel;
	}
	
	public long getOriginalInstanceTime() {
		return originalInstanceTime;
	}
	public void setOriginalInstanceTime(long originalInstanceTime) {
		this.originalInstanceTime = originalInstanceTime;
	}
	
	public int getOriginalAllDay() {
		return originalAllDay;
	}
	public void setOriginalAllDay(int originalAllDay) {
		this.originalAllDay = originalAllDay;
	}
	
	public int getHasAttendeeData() {
		return hasAttendeeData;
	}
	public void setHasAttendeeData(int hasAttendeeData) {
		this.hasAttendeeData = hasAttendeeData;
	}

	public int getGuestsCanModify() {
		return guestsCanModify;
	}
	public void setGuestsCanModify(int guestsCanModify) {
		this.guestsCanModify = guestsCanModify;
	}
	
	public int getGuestsCanInviteOthers() {
		return guestsCanInviteOthers;
	}
	public void setGuestsCanInviteOthers(int guestsCanInviteOthers) {
		this.guestsCanInviteOthers = guestsCanInviteOthers;
	}
	
	public int getGuestsCanSeeGuests() {
		return guestsCanSeeGuests;
	}
	public void setGuestsCanSeeGuests(int guestsCanSeeGuests) {
		this.guestsCanSeeGuests = guestsCanSeeGuests;
	}
	
	public String getOrganizer() {
		return organizer;
	}
	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}
	
	public int getColor() {
		return this.color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	
	public int getLastSynced() {
		return this.lastSynced;
	}
	public void setLastSynced(int lastSynced) {
		this.lastSynced = lastSynced;
	}
	
	/**
	 * The list getters and setters hand over the list reference itself, so changes the caller
	 * makes later show up in this bean, in equals and in the next JSON output. Any of them may
	 * return null.
	 */
	public List<IBackupBean> getAttendeesList() {
		return attendeesList;
	}
	public void setAttendeesList(List<IBackupBean> attendeesList) {
		this.attendeesList = attendeesList;
	}
	
	public List<IBackupBean> getRemindersList() {
		return remindersList;
	}
	public void setRemindersList(List<IBackupBean> remindersList) {
		this.remindersList = remindersList;
	}

	public List<IBackupBean> getAlertsList() {
		return alertsList;
	}
	public void setAlertsList(List<IBackupBean> alertsList) {
		this.alertsList = alertsList;
	}
	
	public List<IBackupBean> getExtendsList() {
		return extendsList;
	}
	public void setExtendsList(List<IBackupBean> extendsList) {
		this.extendsList = extendsList;
	}
	
	/**
	 * The display title for this bean is the event title from the inherited getTitle.
	 */
	@Override
	public String getBTitle() {
		return getTitle();
	}
	
	/**
	 * Returns false at the first mismatch: base-class fields first, then the type, then each
	 * scalar field, then the four child lists. For example, two events that differ only in color
	 * pass every check up to getColor and return false there.
	 */
	@Override
	public boolean equals(boolean compareId, Object object) {

		if (object == null) return false;
		if (!super.equals(compareId,object)) return false;
		if (!(object instanceof CalendarEventBean)) return false;
		// The cast cannot fail, because the instanceof check above has already returned for any
		// other type.
		CalendarEventBean b = (CalendarEventBean)object;
		
		if (!isEquals(getCalendarId(),b.getCalendarId())) return false;
		if (!isEquals(getDescription(),b.getDescription())) return false;
		if (!isEquals(getEventLocation(),b.getEventLocation())) return false;
		if (!isEquals(getEventStatus(),b.getEventStatus())) return false;
		if (!isEquals(getDtend(),b.getDtend())) return false;
		if (!isEquals(getDuration(),b.getDuration())) return false;
		if (!isEquals(getEventTimezone(),b.getEventTimezone())) return false;
		if (!isEquals(getAllDay(),b.getAllDay())) return false;
		if (!isEquals(getVisibility(),b.getVisibility())) return false;
		if (!isEquals(getHasAlarm(),b.getHasAlarm())) return false;
		if (!isEquals(getHasExtendedProperties(),b.getHasExtendedProperties())) return false;
		if (!isEquals(getRrule(),b.getRrule())) return false;
		if (!isEquals(getRdate(),b.getRdate())) return false;
		if (!isEquals(getExrule(),b.getExrule())) return false;
		if (!isEquals(getExdate(),b.getExdate())) return false;
		if (!isEquals(getAccessLevel(),b.getAccessLevel())) return false;
		if (!isEquals(getOriginalInstanceTime(),b.getOriginalInstanceTime())) return false;
		if (!isEquals(getOriginalAllDay(),b.getOriginalAllDay())) return false;
		if (!isEquals(getHasAttendeeData(),b.getHasAttendeeData())) return false;
		if (!isEquals(getGuestsCanModify(),b.getGuestsCanModify())) return false;
		if (!isEquals(getGuestsCanInviteOthers(),b.getGuestsCanInviteOthers())) return false;
		if (!isEquals(getGuestsCanSeeGuests(),b.getGuestsCanSeeGuests())) return false;
		if (!isEquals(getOrganizer(),b.getOrganizer())) return false;
		if (!isEquals(getColor(),b.getColor())) return false;
		if (!isEquals(getLastSynced(),b.getLastSynced())) return false;
		// The child lists are compared with false as the first argument rather than compareId, so
		// the caller's choice is not passed down to the list comparison.
		if (!equalList(false,getAttendeesList(),b.getAttendeesList())) return false;
		if (!equalList(false,getRemindersList(),b.getRemindersList())) return false;
		if (!equalList(false,getAlertsList(),b.getAlertsList())) return false;
		if (!equalList(false,getExtendsList(),b.getExtendsList())) return false;
		
		return true;
	}
	
	/**
	 * Starts from the base class's JSON object so that inherited and local fields share one
	 * object. It then adds the 25 scalar fields and the four child lists, handing each list to
	 * addJson as a list; toBean reads each one back as a JSON array of child objects.
	 */
	@Override
	public JSONObject toJsonObject() {
		
		JSONObject json = super.toJsonObject();
		
		this.addJson(json,CALENDAR_ID,getCalendarId());
		this.addJson(json,DESCRIPTION,getDescription());
		this.addJson(json,EVENT_LOCATION,getEventLocation());
		this.addJson(json,EVENT_STATUS,getEventStatus());
		this.addJson(json,DTEND,getDtend());
		this.addJson(json,DURATION,getDuration());
		this.addJson(json,EVENT_TIMEZONE,getEventTimezone());
		this.addJson(json,ALL_DAY,getAllDay());
		this.addJson(json,VISIBILITY,getVisibility());
		this.addJson(json,HAS_ALARM,getHasAlarm());
		this.addJson(json,HAS_EXTENDED_PROPERTIES,getHasExtendedProperties());
		this.addJson(json,RRULE,getRrule());
		this.addJson(json,RDATE,getRdate());
		this.addJson(json,EXRULE,getExrule());
		this.addJson(json,EXDATE,getExdate());
		this.addJson(json,ACCESS_LEVEL,getAccessLevel());
		this.addJson(json,ORIGINAL_INSTANCE_TIME,getOriginalInstanceTime());
		this.addJson(json,ORIGINAL_ALL_DAY,getOriginalAllDay());
		this.addJson(json,HAS_ATTENDEE_DATA,getHasAttendeeData());
		this.addJson(json,GUESTS_CAN_MODIFY,getGuestsCanModify());
		this.addJson(json,GUESTS_CAN_INVITE_OTHERS,getGuestsCanInviteOthers());
		this.addJson(json,GUESTS_CAN_SEE_GUESTS,getGuestsCanSeeGuests());
		this.addJson(json,ORGANIZER,getOrganizer());
		this.addJson(json,EVENT_COLOR,getColor());
		this.addJson(json,LAST_SYNCED,getLastSynced());
		
		this.addJson(json,J_ATTENDEES,attendeesList);
		this.addJson(json,J_REMINDERS,remindersList);
		this.addJson(json,J_ALERTS,alertsList);
		this.addJson(json,J_EXTENDS,extendsList);
		
		// The same object the base class created, now holding both its keys and this class's keys.
		return json;
	}
	
	/**
	 * Appends this class's 25 scalar fields after the base class's XML, in the same order as
	 * toJsonObject. The four child lists are not written here, so XML output carries no attendees,
	 * reminders, alerts or extended properties.
	 */
	@Override
	public String toXmlString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toXmlString());
		
		this.addXML(sb,CALENDAR_ID,getCalendarId());
		this.addXML(sb,DESCRIPTION,getDescription());
		this.addXML(sb,EVENT_LOCATION,getEventLocation());
		this.addXML(sb,EVENT_STATUS,getEventStatus());
		this.addXML(sb,DTEND,getDtend());
		this.addXML(sb,DURATION,getDuration());
		this.addXML(sb,EVENT_TIMEZONE,getEventTimezone());
		this.addXML(sb,ALL_DAY,getAllDay());
		this.addXML(sb,VISIBILITY,getVisibility());
		this.addXML(sb,HAS_ALARM,getHasAlarm());
		this.addXML(sb,HAS_EXTENDED_PROPERTIES,getHasExtendedProperties());
		this.addXML(sb,RRULE,getRrule());
		this.addXML(sb,RDATE,getRdate());
		this.addXML(sb,EXRULE,getExrule());
		this.addXML(sb,EXDATE,getExdate());
		this.addXML(sb,ACCESS_LEVEL,getAccessLevel());
		this.addXML(sb,ORIGINAL_INSTANCE_TIME,getOriginalInstanceTime());
		this.addXML(sb,ORIGINAL_ALL_DAY,getOriginalAllDay());
		this.addXML(sb,HAS_ATTENDEE_DATA,getHasAttendeeData());
		this.addXML(sb,GUESTS_CAN_MODIFY,getGuestsCanModify());
		this.addXML(sb,GUESTS_CAN_INVITE_OTHERS,getGuestsCanInviteOthers());
		this.addXML(sb,GUESTS_CAN_SEE_GUESTS,getGuestsCanSeeGuests());
		this.addXML(sb,ORGANIZER,getOrganizer());
		this.addXML(sb,EVENT_COLOR,getColor());
		this.addXML(sb,LAST_SYNCED,getLastSynced());
		
		return sb.toString();
	}
	
	/**
	 * Overwrites fields in this order: base class, scalar fields, then the four lists. A null
	 * object returns before anything changes, including base fields. Scalar values come from the
	 * inherited getLong, getInt and getString helpers, so whatever those return for a missing key
	 * is what gets stored.
	 */
	@Override
	public void toBean(JSONObject json) {
		
		if (json == null) return;
		
		super.toBean(json);
		
		setCalendarId(this.getLong(json,CALENDAR_ID));
		setDescription(this.getString(json,DESCRIPTION));
		setEventLocation(this.getString(json,EVENT_LOCATION));
		setEventStatus(this.getInt(json,EVENT_STATUS));
		setDtend(this.getLong(json,DTEND));
		setDuration(this.getString(json,DURATION));
		setEventTimezone(this.getString(json,EVENT_TIMEZONE));
		setAllDay(this.getInt(json,ALL_DAY));
		setVisibility(this.getInt(json,VISIBILITY));
		setHasAlarm(this.getInt(json,HAS_ALARM));
		setHasExtendedProperties(this.getInt(json,HAS_EXTENDED_PROPERTIES));
		setRrule(this.getString(json,RRULE));
		setRdate(this.getString(json,RDATE));
		setExrule(this.getString(json,EXRULE));
		setExdate(this.getString(json,EXDATE));
		setAccessLevel(this.getInt(json,ACCESS_LEVEL));
		setOriginalInstanceTime(this.getLong(json,ORIGINAL_INSTANCE_TIME));
		setOriginalAllDay(this.getInt(json,ORIGINAL_ALL_DAY));
		setHasAttendeeData(this.getInt(json,HAS_ATTENDEE_DATA));
		setGuestsCanModify(this.getInt(json,GUESTS_CAN_MODIFY));
		setGuestsCanInviteOthers(this.getInt(json,GUESTS_CAN_INVITE_OTHERS));
		setGuestsCanSeeGuests(this.getInt(json,GUESTS_CAN_SEE_GUESTS));
		setOrganizer(this.getString(json,ORGANIZER));
		setColor(this.getInt(json,EVENT_COLOR));
		setLastSynced(this.getInt(json,LAST_SYNCED));
		
		// Each list is read the same way. If the key is present, its value is read as a string and
		// reparsed as a JSON array, giving one new child bean per element. A blank or
		// whitespace-only value leaves the current list untouched. The new ArrayList is assigned
		// before parsing, so a JSONException part-way through leaves an empty or partly filled
		// list. The exception is printed, and the next list is still read because each list has
		// its own try block. Example: a string value of [] gives an empty, non-null list, while a
		// value of spaces keeps null on a fresh bean.
		try {
			if (json.has(J_ATTENDEES)) {
				String jsonString = json.getString(J_ATTENDEES);
				if (jsonString != null && jsonString.trim().length() > 0) {
					attendeesList = new ArrayList<IBackupBean>();
					JSONArray array = new JSONArray(jsonString);
					IBackupBean bean;
					int max = array.length();
					for (int i=0;i<max;i++) {
						bean = new CalendarAttendeesBean();
						// Each array element must be a JSON object. getJSONObject throws
						// otherwise, which ends this list's loop at that element.
						bean.toBean(array.getJSONObject(i));
						attendeesList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Same steps as for attendees, building CalendarRemindersBean objects into remindersList.
		try {
			if (json.has(J_REMINDERS)) {
				String jsonString = json.getString(J_REMINDERS);
				if (jsonString != null && jsonString.trim().length() > 0) {
					remindersList = new ArrayList<IBackupBean>();
					JSONArray array = new JSONArray(jsonString);
					IBackupBean bean;
					int max = array.length();
					for (int i=0;i<max;i++) {
						bean = new CalendarRemindersBean();
						bean.toBean(array.getJSONObject(i));
						remindersList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Same steps again, building CalendarAlertsBean objects into alertsList.
		try {
			if (json.has(J_ALERTS)) {
				String jsonString = json.getString(J_ALERTS);
				if (jsonString != null && jsonString.trim().length() > 0) {
					alertsList = new ArrayList<IBackupBean>();
					JSONArray array = new JSONArray(jsonString);
					IBackupBean bean;
					int max = array.length();
					for (int i=0;i<max;i++) {
						bean = new CalendarAlertsBean();
						bean.toBean(array.getJSONObject(i));
						alertsList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Same steps once more, building CalendarExtendedBean objects into extendsList, the type
		// whose keys are id, event_id, name and value.
		try {
			if (json.has(J_EXTENDS)) {
				String jsonString = json.getString(J_EXTENDS);
				if (jsonString != null && jsonString.trim().length() > 0) {
					extendsList = new ArrayList<IBackupBean>();
					JSONArray array = new JSONArray(jsonString);
					IBackupBean bean;
					int max = array.length();
					for (int i=0;i<max;i++) {
						bean = new CalendarExtendedBean();
						bean.toBean(array.getJSONObject(i));
						extendsList.add(bean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends description, duration, organizer, start and end times after the base class's text.
	 * Each is followed by a comma and space, so the result ends in a trailing separator, and null
	 * strings print as null. Example: description Lunch, duration PT1H, organizer x, dtstart 1000
	 * and dtend 4600000 give the base text followed by Lunch, PT1H, x, 1000, 4600000, with the
	 * final comma and space kept.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(getDescription() + ", ");
		sb.append(getDuration() + ", ");
		sb.append(getOrganizer() + ", ");
		sb.append(getDtstart() + ", ");
		sb.append(getDtend() + ", ");
		return sb.toString();
	}
}
