package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * Browser bookmark. title and url default to "", while faviconUrl defaults to null.
 */
public class IBBrowserBookmarkBean extends IBackupBean {
	private final static String ID = "id";
	private final static String TITLE = "title";
	private final static String URL = "url";
	private final static String FAVICON_URL = "favicon_url";
	private final static String DATE = "date";

	private String title = "";
	private String url = "";
	private String faviconUrl = null;
	private long date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFaviconUrl() {
		return faviconUrl;
	}

	public void setFaviconUrl(String faviconUrl) {
		this.faviconUrl = faviconUrl;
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
		
		if (o instanceof IBBrowserBookmarkBean) {
			IBBrowserBookmarkBean bean = (IBBrowserBookmarkBean) o;
			// faviconUrl takes no part in equality.
			if (!isEquals(getTitle(), bean.getTitle())) {
				return ret;
			}
			if (!isEquals(getUrl(), bean.getUrl())) {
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
		// Writes id, title, url, favicon url and date.
		JSONObject json = new JSONObject();
    	// id
    	this.addJson(json, ID, getId());
		// 标题
    	this.addJson(json, TITLE, getTitle());
    	// URL
    	this.addJson(json, URL, getUrl());
		// FAVICON
    	this.addJson(json, FAVICON_URL, getFaviconUrl());
		// 日期
    	this.addJson(json, DATE, getDate());
		return json;
	}
	
	/**
	 * this toXmlString
	 * @return
	 */
    public String toXmlString() {
    	// Element order matches the JSON keys: id, title, url, favicon url, date.
    	StringBuffer s = new StringBuffer();
    	// id
    	this.addXML(s, ID, getId());
		// 标题
    	this.addXML(s, TITLE, getTitle());
    	// URL
    	this.addXML(s, URL, getUrl());
		// FAVICON
    	this.addXML(s, FAVICON_URL, getFaviconUrl());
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
		// A null json leaves the bean unchanged, including the "" defaults.
		if (json == null) {
			return;
		}
    	// id
		this.setId(getLong(json, ID ));
		// 标题
		this.setTitle(getString(json, TITLE ));
		// URL
		this.setUrl(getString(json, URL ));
		// FAVICON
		this.setFaviconUrl(getString(json, FAVICON_URL ));
		// 日期
		this.setDate(getLong(json, DATE ));
	}
}
