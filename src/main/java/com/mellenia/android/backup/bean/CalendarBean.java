/*
 * Holds one calendar's settings and sync bookkeeping and converts it to and from the backup
 * formats, extending the shared calendar base. Every conversion calls the superclass first:
 * toJsonObject adds its nineteen keys to the object the base returns, toXmlString appends its
 * fragments after the base's text, and toBean lets the base read its own keys before setting the
 * fields here. equals(deep, o) also runs the base comparison before checking the fields of this
 * class. getBTitle prefers the display name kept by the base and falls back to name.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * 日历类
 *
 */
public class CalendarBean extends IBCalendarBean {

	/**
	 * These are the stored key names for the nineteen fields below, used alike by toJsonObject,
	 * toXmlString and toBean. The _sync_ keys keep a leading underscore that sync_events lacks,
	 * and ownerAccount and organizerCanRespond are camel case. Each key must therefore be copied
	 * exactly when another reader or writer of this format is added.
	 */
	private static final String COLOR = "color";
	private static final String ACCESS_LEVEL = "access_level";
	private static final String SELECTED = "selected";
	private static final String TIMEZONE = "timezone";
	private static final String SYNC_EVENTS = "sync_events";
	private static final String SYNC_ACCOUNT = "_sync_account";
	private static final String SYNC_ACCOUNT_TYPE = "_sync_account_type";
	private static final String SYNC_ID = "_sync_id";
	private static final String SYNC_TIME = "_sync_time";
	private static final String SYNC_VERSION = "_sync_version";
	private static final String SYNC_DATA = "_sync_data";
	private static final String SYNC_MARK = "_sync_mark";
	private static final String SYNC_DIRTY = "_sync_dirty";
	private static final String URL = "url";
	private static final String NAME = "name";
	private static final String LOCATION = "location";
	private static final String HIDDEN = "hidden";
	private static final String OWNER_ACCOUNT = "ownerAccount";
	private static final String ORG_CAN_RESPOND = "organizerCanRespond";

	/**
	 * These defaults apply only to a bean never passed through toBean: color and
	 * organizerCanRespond start at -1, the strings start empty rather than null, and the other
	 * numbers start at zero. toBean calls every setter unconditionally, so these values are
	 * replaced by whatever the read helpers return for each key.
	 */
	private int color = -1;				//颜色
	private int access_level;			//权限级别
	private int selected;				//是否选中
	private String timezone = "";		//时区
	private int sync_events = 0;		//标记是否会与全局日历同步
	private String _sync_account = "";		//同步账号
	private String _sync_account_type = "";		//账号类型
	private String _sync_id = "";			//同步ID
	private long _sync_time;			//同步时间
	private String _sync_version = ""; //同步版本
	private int _sync_data; //同步数据
	private int _sync_mark; //同步标记
	private int _sync_dirty;//同步Dirty

	private String url = "";	//URL
	private String name = "";	//名称
	private String location = "";	//位置
	private int hidden;			//是否隐藏
	private String ownerAccount = "";	//所属账号
	private int organizerCanRespond = -1;	//组织者是否可响应


	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getAccessLevel() {
		return access_level;
	}

	public void setAccessLevel(int access_level) {
		this.access_level = access_level;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public int getSyncEvents() {
		return sync_events;
	}

	public void setSyncEvents(int sync_events) {
		this.sync_events = sync_events;
	}

	public String getSyncAccount() {
		return _sync_account;
	}


	public void setSyncAccount(String _sync_account) {
		this._sync_account = _sync_account;
	}


	public String getSyncAccountType() {
		return _sync_account_type;
	}

	public void setSyncAccountType(String _sync_account_type) {
		this._sync_account_type = _sync_account_type;
	}

	public String getSyncId() {
		return _sync_id;
	}


	public void setSyncId(String _sync_id) {
		this._sync_id = _sync_id;
	}


	public long getSyncTime() {
		return _sync_time;
	}


	public void setSyncTime(long _sync_time) {
		this._sync_time = _sync_time;
	}

	public String getSyncVersion() {
		return _sync_version;
	}

	public void setSyncVersion(String _sync_version) {
		this._sync_version = _sync_version;
	}


	public int getSyncData() {
		return _sync_data;
	}

	public void setSyncData(int _sync_data) {
		this._sync_data = _sync_data;
	}


	public int getSyncMark() {
		return _sync_mark;
	}

	public void setSyncMark(int _sync_mark) {
		this._sync_mark = _sync_mark;
	}


	public int getSyncDirty() {
		return _sync_dirty;
	}

	public void setSyncDirty(int _sync_dirty) {
		this._sync_dirty = _sync_dirty;
	}

	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}


	public void setLocation(String location) {
		this.location = location;
	}

	public int getHidden() {
		return hidden;
	}


	public void setHidden(int hidden) {
		this.hidden = hidden;
	}

	public String getOwnerAccount() {
		return ownerAccount;
	}


	public void setOwnerAccount(String ownerAccount) {
		this.ownerAccount = ownerAccount;
	}

	public int getOrganizerCanRespond() {
		return organizerCanRespond;
	}


	public void setOrganizerCanRespond(int organizerCanRespond) {
		this.organizerCanRespond = organizerCanRespond;
	}

	/**
	 * Prefers the display name held by the base class, and a null or empty display name falls back
	 * to name. For example, a display name of "" with name "Work" yields "Work"; when both are
	 * empty, the stored name is returned as it is.
	 */
	@Override
	public String getBTitle() {
		if (getDisplayName() != null && getDisplayName().length() > 0)
			return getDisplayName();

		return getName();
	}

	/**
	 * The checks run in this order: null, then the base comparison with the same deep flag, then
	 * the type test, then all nineteen fields in declaration order. The first mismatch returns
	 * false, and the deep flag does not change how the fields of this class are compared.
	 */
	@Override
	public boolean equals(boolean deep, Object o) {
		if (o == null)
			return false;

		if (super.equals(deep, o) == false)
			return false;

		if (o instanceof CalendarBean == false)
			return false;

		CalendarBean bean = (CalendarBean) o;

		if (isEquals(getColor(), bean.getColor()) == false)
			return false;

		if (isEquals(getAccessLevel(), bean.getAccessLevel()) == false)
			return false;

		if (isEquals(getSelected(), bean.getSelected()) == false)
			return false;


		if (isEquals(getTimezone(), bean.getTimezone()) == false)
			return false;

		if (isEquals(getSyncEvents(), bean.getSyncEvents()) == false)
			return false;

		if (isEquals(getSyncAccount(), bean.getSyncAccount()) == false)
			return false;

		if (isEquals(getSyncAccountType(), bean.getSyncAccountType()) == false)
			return false;


		if (isEquals(getSyncId(), bean.getSyncId()) == false)
			return false;

		if (isEquals(getSyncTime(), bean.getSyncTime()) == false)
			return false;

		if (isEquals(getSyncVersion(), bean.getSyncVersion()) == false)
			return false;

		if (isEquals(getSyncData(), bean.getSyncData()) == false)
			return false;


		if (isEquals(getSyncMark(), bean.getSyncMark()) == false)
			return false;

		if (isEquals(getSyncDirty(), bean.getSyncDirty()) == false)
			return false;

		if (isEquals(getUrl(), bean.getUrl()) == false)
			return false;

		if (isEquals(getName(), bean.getName()) == false)
			return false;

		if (isEquals(getLocation(), bean.getLocation()) == false)
			return false;


		if (isEquals(getHidden(), bean.getHidden()) == false)
			return false;

		if (isEquals(getOwnerAccount(), bean.getOwnerAccount()) == false)
			return false;

		if (isEquals(getOrganizerCanRespond(), bean.getOrganizerCanRespond()) == false)
			return false;

		return true;
	}

	public JSONObject toJsonObject() {
		// Starts from the object the base builds, so the result holds the base keys plus the
		// nineteen added here, with this class's keys always added after the base's.
		JSONObject json = super.toJsonObject();
		addJson(json, COLOR, getColor());
		addJson(json, ACCESS_LEVEL, getAccessLevel());
		addJson(json, SELECTED, getSelected());
		addJson(json, TIMEZONE, getTimezone());
		addJson(json, SYNC_EVENTS, getSyncEvents());
		addJson(json, SYNC_ACCOUNT, getSyncAccount());
		addJson(json, SYNC_ACCOUNT_TYPE, getSyncAccountType());
		addJson(json, SYNC_ID, getSyncId());
		addJson(json, SYNC_TIME, getSyncTime());
		addJson(json, SYNC_VERSION, getSyncVersion());
		addJson(json, SYNC_DATA, getSyncData());
		addJson(json, SYNC_MARK, getSyncMark());
		addJson(json, SYNC_DIRTY, getSyncDirty());
		addJson(json, URL, getUrl());
		addJson(json, NAME, getName());
		addJson(json, LOCATION, getLocation());
		addJson(json, HIDDEN, getHidden());
		addJson(json, OWNER_ACCOUNT, getOwnerAccount());
		addJson(json, ORG_CAN_RESPOND, getOrganizerCanRespond());
		return json;
	}

	public String toXmlString() {
		StringBuffer sb = new StringBuffer();
		// Base fragments are written first, and the fields of this class follow in the same order
		// as the JSON keys.
		sb.append(super.toXmlString());
		addXML(sb, COLOR, getColor());
		addXML(sb, ACCESS_LEVEL, getAccessLevel());
		addXML(sb, SELECTED, getSelected());
		addXML(sb, TIMEZONE, getTimezone());
		addXML(sb, SYNC_EVENTS, getSyncEvents());
		addXML(sb, SYNC_ACCOUNT, getSyncAccount());
		addXML(sb, SYNC_ACCOUNT_TYPE, getSyncAccountType());
		addXML(sb, SYNC_ID, getSyncId());
		addXML(sb, SYNC_TIME, getSyncTime());
		addXML(sb, SYNC_VERSION, getSyncVersion());
		addXML(sb, SYNC_DATA, getSyncData());
		addXML(sb, SYNC_MARK, getSyncMark());
		addXML(sb, SYNC_DIRTY, getSyncDirty());
		addXML(sb, URL, getUrl());
		addXML(sb, NAME, getName());
		addXML(sb, LOCATION, getLocation());
		addXML(sb, HIDDEN, getHidden());
		addXML(sb, OWNER_ACCOUNT, getOwnerAccount());
		addXML(sb, ORG_CAN_RESPOND, getOrganizerCanRespond());
		return sb.toString();
	}

	public void toBean(JSONObject json) {
		// A null object changes nothing, not even the base fields, because super.toBean is only
		// reached inside this check.
		if (json != null) {
			// The base reads its own keys from the object before the fields of this class are set
			// from it.
			super.toBean(json);

			setColor(getInt(json, COLOR));
			setAccessLevel(getInt(json, ACCESS_LEVEL));
			setSelected(getInt(json, SELECTED));
			setTimezone(getString(json, TIMEZONE));
			setSyncEvents(getInt(json, SYNC_EVENTS));
			setSyncAccount(getString(json, SYNC_ACCOUNT));
			setSyncAccountType(getString(json, SYNC_ACCOUNT_TYPE));
			setSyncId(getString(json, SYNC_ID));
			// _sync_time is the only field of this class read with getLong, matching its long
			// field and the long written by getSyncTime.
			setSyncTime(getLong(json, SYNC_TIME));
			setSyncVersion(getString(json, SYNC_VERSION));
			setSyncData(getInt(json, SYNC_DATA));
			setSyncMark(getInt(json, SYNC_MARK));
			setSyncDirty(getInt(json, SYNC_DIRTY));
			setUrl(getString(json, URL));
			setName(getString(json, NAME));
			setLocation(getString(json, LOCATION));
			setHidden(getInt(json, HIDDEN));
			setOwnerAccount(getString(json, OWNER_ACCOUNT));
			setOrganizerCanRespond(getInt(json, ORG_CAN_RESPOND));
		}
	}

}
