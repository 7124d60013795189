package com.mellenia.android.backup.bean;

import org.json.JSONObject;

/**
 * Installed-app entry. It builds its JSON and XML from scratch rather than from the parent's
 * output.
 */
public class IBAppsBean extends IBackupBean {
	
	/** 应用名称 */
	private final static String APP_NAME = "app_name";
	
	/** 包名 */
	private final static String PACKAGE = "packages";
	
	/** 版本号 */
	private final static String VERSION = "version";
	
	/** 编号 */
	private final static String ID = "id";
	
	/** 图标路径 */
	private final static String ICON_PATH = "icon_path";
	
	private String name;
	private String packages;
	private String version;
	private String iconPath;
	
	public IBAppsBean() {
		
	}
	
	/**
	 * Fills the bean from json. A null json leaves every field null.
	 */
	public IBAppsBean(JSONObject json) {
		toBean(json);
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * 取得标题
	 */
	public String getBTitle() {
		// Returns null when no name has been set.
		return getName();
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
		
		if (o instanceof IBAppsBean) {
			IBAppsBean bean = (IBAppsBean) o;
			// Icon path takes no part in equality.
			if (!isEquals(getName(), bean.getName())) {
				return ret;
			}
			if (!isEquals(getPackages(), bean.getPackages())) {
				return ret;
			}
			if (!isEquals(getVersion(), bean.getVersion())) {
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
		
		// A null field leaves its key out, so toBean reads it back as null.
		JSONObject json = new JSONObject();

		// id
    	this.addJson(json, ID, getId());

		// 应用名称
    	this.addJson(json, APP_NAME, getName());

		// 包名
    	this.addJson(json, PACKAGE, getPackages());

		// 版本号
    	this.addJson(json, VERSION, getVersion());

		// 图标路径
    	this.addJson(json, ICON_PATH, getIconPath());

		return json;
	}
	
	/**
	 * this toXmlString
	 * @return
	 */
    public String toXmlString() {
    	// Element order matches the JSON keys; a null field is written as an empty element.
    	StringBuffer s = new StringBuffer();

    	// id
    	this.addXML(s, ID, getId());

    	// 应用名称
    	this.addXML(s, APP_NAME, getName());

		// 包名
    	this.addXML(s, PACKAGE, getPackages());

		// 版本号
    	this.addXML(s, VERSION, getVersion());
		
		// 图标路径
    	this.addXML(s, ICON_PATH, getIconPath());
    	
		return s.toString();
    }

	/**
     * JSONObject to this
     * 
     * @param json
     *            json you want to change to this
     */
	public void toBean(JSONObject json) {
		// A null json leaves the bean unchanged. The id is read from the ID key.
		if (json == null) {
			return;
		}

		// id
		this.setId(getLong(json, ID ));

		// 应用名称
		this.setName(getString(json, APP_NAME ));

		// 包名
		this.setPackages(getString(json, PACKAGE ));

		// 版本号
		this.setVersion(getString(json, VERSION ));

		// 图标路径
		this.setIconPath(getString(json, ICON_PATH ));

	}

}
