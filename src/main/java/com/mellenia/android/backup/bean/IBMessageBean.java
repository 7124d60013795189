/*
 * Backup record for one text message: address, body, type and date beside the id. The serializers
 * and toBean use the same five keys in one order. Every read of the body goes through getBody, so
 * JSON, XML, the title and equals see an empty string wherever the stored body is null.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

public class IBMessageBean extends IBackupBean {
	
	/** 编号 */
	private final static String ID = "id";
	
	/** 地址 */
	private final static String ADDRESS = "address";
	
	/** 本文 */
	private final static String BODY = "body";
	
	/** 类型 */
	private final static String TYPE = "type";
	
	/** 日期 */
	private final static String DATE = "date";
	
	private String address;
	private String body;
	private int    type;
	private long   date;
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		// Turns a null body into "", so a null body and an empty body compare equal and serialize
		// the same way.
		return body!=null?body:"";
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * 取得标题
	 */
	public String getBTitle() {
		// The message text doubles as the title, and getBody keeps it from being null.
		return getBody();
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
		
		// Only another IBMessageBean can be equal, and then address, body, type and date must all
		// match after the superclass fields.
		if (o instanceof IBMessageBean) {
			IBMessageBean bean = (IBMessageBean) o;
			if (!isEquals(getAddress(), bean.getAddress())) {
				return ret;
			}
			if (!isEquals(getBody(), bean.getBody())) {
				return ret;
			}
			if (!isEquals(getType(), bean.getType())) {
				return ret;
			}
			if (!isEquals(getDate(), bean.getDate())) {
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
		// 地址
    	this.addJson(json, ADDRESS, getAddress());
		// 本文
    	this.addJson(json, BODY, getBody());
		// 类型
    	this.addJson(json, TYPE, getType());
		// 日期
    	this.addJson(json, DATE, getDate());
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
		// 地址
    	this.addXML(s, ADDRESS, getAddress());
		// 本文
    	this.addXML(s, BODY, getBody());
		// 类型
    	this.addXML(s, TYPE, getType());
		// 日期
    	this.addXML(s, DATE, getDate());
		return s.toString();
    }
	
	/**
     * JSONObject to this
     * 
     * @param json
     *            json you want to change to this
     */
	public void toBean(JSONObject json) {
		// A null json changes nothing. Otherwise setBody stores whatever getString returns, and
		// getBody hides a null from callers.
		if (json == null) {
			return;
		}
    	// id
		this.setId(getLong(json, ID ));
		// 地址
		this.setAddress(getString(json, ADDRESS ));
		// 本文
		this.setBody(getString(json, BODY ));
		// 类型
		this.setType(getInt(json, TYPE ));
		// 日期
		this.setDate(getLong(json, DATE ));
	}
}
