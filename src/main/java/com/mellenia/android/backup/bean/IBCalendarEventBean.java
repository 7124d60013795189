/*
 * Backup record for one calendar event: title, start, last date and a deleted flag beside the id.
 * JSON, XML and toBean all use the same five keys in the same order. equals compares the four own
 * fields after the superclass check, and toString gives a short title-and-last-date text.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

public class IBCalendarEventBean extends IBackupBean {

	/** ID */
	private final static String ID = "id";
	
	/** 标题 */
	private final static String TITLE = "title";
	
	/** 起始日期 */
	private final static String DTSTART = "dtstart";
	
	/** 最后日期 */
	private final static String LAST_DATE = "lastDate";
	
	/** 是否已经被删除 */
	private final static String DELETED = "deleted";
	
	/**
	 * The title starts as an empty string rather than null, so getBTitle returns "" for a fresh
	 * bean until toBean or setTitle replaces it.
	 */
	private String title = "";
	private long dtstart;
	private long lastDate;
	private int deleted;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDtstart() {
		return dtstart;
	}

	public void setDtstart(long dtstart) {
		this.dtstart = dtstart;
	}

	public long getLastDate() {
		return lastDate;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	/**
	 * 取得标题
	 */
	public String getBTitle() {
		return getTitle();
	}

    /**
     * 判断两个对象是否等价
     * @param deep     是否比较到每一个成员
     * @param o        比较对象
     */
	public boolean equals(boolean deep, Object o) {
		boolean ret = false;
		
		if (o == null) {
			return ret;
		}
		
		if (!super.equals(deep, o)) {
			return ret;
		}
		
		// An object that is not an IBCalendarEventBean falls through with ret still false, even
		// when the superclass check passed. Any own field that differs returns false at once.
		if (o instanceof IBCalendarEventBean) {
			IBCalendarEventBean bean = (IBCalendarEventBean) o;
			if (!isEquals(getTitle(), bean.getTitle())) {
				return ret;
			}
			if (!isEquals(getDtstart(), bean.getDtstart())) {
				return ret;
			}
			if (!isEquals(getLastDate(), bean.getLastDate())) {
				return ret;
			}
			if (!isEquals(getDeleted(), bean.getDeleted())) {
				return ret;
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
     * this toJsonObject
     * @return
     */
	public JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
    	// id
    	this.addJson(json, ID, getId());
		// 标题
    	this.addJson(json, TITLE, getTitle());
		// 起始日期
    	this.addJson(json, DTSTART, getDtstart());
		// 最后日期
    	this.addJson(json, LAST_DATE, getLastDate());
    	// 已经删除
    	this.addJson(json, DELETED, getDeleted());
    	
    	return json;
	}
	
	/**
	 * this toXmlString
	 * @return
	 */
    public String toXmlString() {
    	StringBuffer s = new StringBuffer();
    	// id
    	this.addXML(s, ID, getId());
		// 标题
    	this.addXML(s, TITLE, getTitle());
		// 起始日期
    	this.addXML(s, DTSTART, getDtstart());
		// 最后日期
    	this.addXML(s, LAST_DATE, getLastDate());
    	// 已经删除
    	this.addXML(s, DELETED, getDeleted());
		return s.toString();
    }
	
	/**
     * JSONObject to this
     * 
     * @param json
     *            json you want to change to this
     */
	public void toBean(JSONObject json) {
		// A null json returns before any field is touched; otherwise the id is read as a long and
		// the deleted flag as an int.
		if (json == null) {
			return;
		}
    	// id
		this.setId(getLong(json, ID ));
		// 标题
		this.setTitle(getString(json, TITLE ));
		// 起始日期
		this.setDtstart(getLong(json, DTSTART ));
		// 最后日期
		this.setLastDate(getLong(json, LAST_DATE ));
		// 已经删除
		this.setDeleted(getInt(json, DELETED ));
	}

	/**
	 * to string
	 * @return
	 */
	public String toString() {
		// Appends the title and the last date, each followed by ", ", so title "Lunch" with last
		// date 0 gives "Lunch, 0, " including the trailing separator. The start and the deleted
		// flag are left out.
		StringBuffer sb = new StringBuffer();
		sb.append(getTitle() + ", ");
		sb.append(getLastDate() + ", ");
		return sb.toString();
	}
}
