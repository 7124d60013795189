/*
 * Holds one call-log entry for backup. It adds call type, duration, the new flag, cached number
 * type and label, SIM id, missed count, read flag and geocoded location to the number, cached name
 * and date kept by IBCalllogBean. Each serializer calls the superclass version first and then
 * appends its own keys, so one JSON object or XML string carries both levels, and toBean reads
 * both back from the same object. equals works the same way and stops at the first field that
 * differs. totalCount and totalTime live only in memory: none of the serializers reads or writes
 * them.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

public class CalllogBean extends IBCalllogBean {
	
	/** 通信日志类型, 参考Calls.TYPE */
	private final static String TYPE = "type";
	
	/** 通信时长, 类型: long, 多长时间 */
	private final static String DURATION = "duration";
	
	/** 新消息, 类型: int, 参考Calls.NEW */
	private final static String NEWS = "news";
	
	/** 参考Calls.CACHED_NUMBER_TYPE */
	private final static String CACHED_NUMBER_TYPE = "cachednumbertype";
	
	/** 参考Calls.CACHED_NUMBER_LABEL */
	private final static String CACHED_NUMBER_LABEL = "cachednumberlabel";
	
	/** 参考Calls.SIM_ID */
	private final static String SIMID = "simid";

	/** 未接来电的数量, 参考Calls.MISSED_COUNT */
	private final static String MISSED_COUNT = "missed_count";
	
	/** 该记录是否已被读取, 参考Calls.IS_READ */
	private final static String IS_READ = "is_read";
	
	/** 地址，参考Calls.GEOCODED_LOCATION */
	private final static String GEOCODED_LOCATION = "geocoded_location";
	
	private int     type;
	private long    duration;
	private int     news;
	private int     cachednumbertype;
	private String  cachednumberlabel;
	private int     simid;
	private int     missedCount;
	private int     isRead;
	private String  geocodedLocation;
	
	/** 总的通话记录数目 */
	private int     totalCount;

	/** 总的通话时间 */
	private int     totalTime;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getNews() {
		return news;
	}

	public void setNews(int news) {
		this.news = news;
	}

	public int getCachednumbertype() {
		return cachednumbertype;
	}

	public void setCachednumbertype(int cachednumbertype) {
		this.cachednumbertype = cachednumbertype;
	}

	public String getCachednumberlabel() {
		return cachednumberlabel;
	}

	public void setCachednumberlabel(String cachednumberlabel) {
		this.cachednumberlabel = cachednumberlabel;
	}

	public int getSimid() {
		return simid;
	}

	public void setSimid(int simid) {
		this.simid = simid;
	}

	public int getMissedCount() {
		return missedCount;
	}

	public void setMissedCount(int missedCount) {
		this.missedCount = missedCount;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getGeocodedLocation() {
		return geocodedLocation;
	}

	public void setGeocodedLocation(String geocodedLocation) {
		this.geocodedLocation = geocodedLocation;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * 克隆
	 */
	@Override
	public Object clone() {
		// Delegates to IBCalllogBean.clone, which swallows CloneNotSupportedException and returns
		// null instead of throwing, so callers must check the result for null.
		return super.clone();
	}
	
	/**
	 * 取得标题
	 */
    @Override
	public String getBTitle() {
		// Picks the first non-empty value: cached name, then number, then the empty string. For
		// example, an empty cached name and number "555" gives "555", and both null gives "".
		// Unlike the superclass version, this one never returns null.
		String ret = "";
		if (getCachedname() != null && getCachedname().length() > 0) {
			ret = getCachedname();
		} else if (getNumber() != null && getNumber().length() > 0) {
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
		
		// Inherited fields (id, number, cached name, date and whatever IBackupBean compares) are
		// checked first, and a mismatch there returns false without looking at this class's
		// fields.
		if (!super.equals(deep, o)) {
			return ret;
		}
		
		// An object that passes the superclass check but is not a CalllogBean still yields false,
		// because ret is set true only inside this branch. The branch compares type, duration,
		// news, cached number type and label, missed count, read flag and location.
		if (o instanceof CalllogBean) {
			CalllogBean bean = (CalllogBean) o;
			if (!isEquals(getType(), bean.getType())) {
				return ret;
			}
			if (!isEquals(getDuration(), bean.getDuration())) {
				return ret;
			}
			if (!isEquals(getNews(), bean.getNews())) {
				return ret;
			}
			if (!isEquals(getCachednumbertype(), bean.getCachednumbertype())) {
				return ret;
			}
			if (!isEquals(getCachednumberlabel(), bean.getCachednumberlabel())) {
				return ret;
			}
			if (!isEquals(getMissedCount(), bean.getMissedCount())) {
				return ret;
			}
			if (!isEquals(getIsRead(), bean.getIsRead())) {
				return ret;
			}
			if (!isEquals(getGeocodedLocation(), bean.getGeocodedLocation())) {
				return ret;
			}
			ret = true;
		}
		
		return ret;
	}
	
	
	
    /**
     * 本对象转为JSONObject
     * @return
     */
	public JSONObject toJsonObject() {
		// Starts from the superclass object, which already holds id, number, cachedname and date,
		// and adds this class's keys to that same instance.
		JSONObject json =super.toJsonObject();
		this.addJson(json, TYPE, getType());
		this.addJson(json, DURATION, getDuration());
		this.addJson(json, NEWS, getNews());
		this.addJson(json, CACHED_NUMBER_TYPE, getCachednumbertype());
		this.addJson(json, CACHED_NUMBER_LABEL, getCachednumberlabel());
		this.addJson(json, SIMID, getSimid());
		this.addJson(json, MISSED_COUNT, getMissedCount());
		this.addJson(json, IS_READ, getIsRead());
		this.addJson(json, GEOCODED_LOCATION, getGeocodedLocation());
		return json;
	}	
	
	/**
	 * XML
	 * @return
	 */
	public String toXmlString() {
		StringBuffer s = new StringBuffer();
		// Superclass elements come first, followed by this class's elements in the same order as
		// the JSON keys.
		s.append(super.toXmlString());
		
		this.addXML(s, TYPE,   getType());
		this.addXML(s, DURATION,   getDuration());
		this.addXML(s, NEWS,   getNews());
		this.addXML(s, CACHED_NUMBER_TYPE,   getCachednumbertype());
		this.addXML(s, CACHED_NUMBER_LABEL,  getCachednumberlabel());
		this.addXML(s, SIMID,  getSimid());
		this.addXML(s, MISSED_COUNT,  getMissedCount());
		this.addXML(s, IS_READ,  getIsRead());
		this.addXML(s, GEOCODED_LOCATION,  getGeocodedLocation());
		
		return s.toString();
	}
	
    /**
     * JSON 转为本对象
     * @param json
     */
	public void toBean(JSONObject json) {
		if (json == null) {
			return;
		}
		// Inherited fields are filled from the same object before the subclass keys. A null json
		// returns above and leaves every field unchanged.
		super.toBean(json);
		this.setType(getInt(json, TYPE));
		this.setDuration(getLong(json, DURATION));
		this.setNews(getInt(json, NEWS));
		this.setCachednumbertype(getInt(json, CACHED_NUMBER_TYPE));
		this.setCachednumberlabel(getString(json, CACHED_NUMBER_LABEL));
		this.setSimid(getInt(json, SIMID));
		this.setMissedCount(getInt(json, MISSED_COUNT));
		this.setIsRead(getInt(json, IS_READ));
		this.setGeocodedLocation(getString(json, GEOCODED_LOCATION));
	}
}
