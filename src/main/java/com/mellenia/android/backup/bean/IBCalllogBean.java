/*
 * Base call-log backup record holding the id, number, cached contact name and date. CalllogBean
 * builds on it: its serializers and equals run this class's versions first, so the four keys
 * written here open every full call-log JSON object and XML string.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

public class IBCalllogBean extends IBackupBean implements Cloneable {
	
	/** 编号 */
	private final static String ID = "id";
	
	/** 号码 */
	private final static String NUMBER = "number";
	
	/** 缓存的联系人名称 */
	private final static String CACHED_NAME = "cachedname";
	
	/** 通话开始时间 */
	private final static String DATE = "date";
	
	private String number;
	private String cachedname;
	private long   date;
	
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCachedname() {
		return cachedname;
	}

	public void setCachedname(String cachedname) {
		this.cachedname = cachedname;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * 克隆
	 */
	@Override
	public Object clone() {
		// Any CloneNotSupportedException is swallowed, so a failed copy shows up as a null return
		// rather than an exception.
		Object bean = null;
		try {
			bean = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return bean;
	}
	
	/**
	 * 取得标题
	 */
    @Override
	public String getBTitle() {
		// The cached name wins when it is non-empty; otherwise the number is returned as is, so a
		// record with an empty cached name and a null number yields null.
		String ret = "";
		if (getCachedname() != null && getCachedname().length() > 0) {
			ret = getCachedname();
		} else {
			ret = getNumber();
		}
		return ret;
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
		
		// Number, cached name and date are compared only when o is an IBCalllogBean, which
		// includes CalllogBean instances; any other type returns false.
		if (o instanceof IBCalllogBean) {
			IBCalllogBean bean = (IBCalllogBean) o;
			if (!isEquals(getNumber(), bean.getNumber())) {
				return ret;
			}
			if (!isEquals(getCachedname(), bean.getCachedname())) {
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

		// 号码
    	this.addJson(json, NUMBER, getNumber());

		// 缓存的联系人名称
    	this.addJson(json, CACHED_NAME, getCachedname());

		// 通话开始时间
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

		// 号码
    	this.addXML(s, NUMBER, getNumber());

		// 缓存的联系人名称
    	this.addXML(s, CACHED_NAME, getCachedname());

		// 通话开始时间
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
		// Null input returns early and leaves all fields as they were.
		if (json == null) {
			return;
		}
		
    	// id
		this.setId(getLong(json, ID ));

		// 号码
		this.setNumber(getString(json, NUMBER ));

		// 缓存的联系人名称
		this.setCachedname(getString(json, CACHED_NAME ));

		// 通话开始时间
		this.setDate(getLong(json, DATE ));
	}
}
