/*
 * Backup record for one calendar: account name, account type and display name on top of the id.
 * JSON and XML write the same keys in the same order, and toBean reads them back. The JSON
 * constructor fills the bean straight from a backup object.
 */
package com.mellenia.android.backup.bean;

import org.json.JSONObject;

public class IBCalendarBean extends IBackupBean {
	
	/** ID */
	private final static String ID = "id";
	
	/** 账户名 */
	private final static String ACCOUNT_NAME = "account_name";
	
	/** 账户类型 */
	private final static String ACCOUNT_TYPE = "account_type";
	
	/** 显示名称 */
	private final static String DISPLAY_NAME = "displayName";
	
	private String account_name;
	private String account_type;
	private String displayName = "";
	
	public IBCalendarBean() {
		
	}
	
	/**
	 * A null json leaves the defaults in place: a null account name and an empty display name.
	 */
	public IBCalendarBean(JSONObject json) {
		toBean(json);
	}
	
	public String getAccountName() {
		return account_name;
	}

	public void setAccountName(String account_name) {
		this.account_name = account_name;
	}

	public String getAccountType() {
		return account_type;
	}

	public void setAccountType(String account_type) {
		this.account_type = account_type;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * 取得标题
	 */
	public String getBTitle() {
		// Uses the display name when it is non-empty, otherwise the account name, which can be
		// null. For example, display name "" and account "Work" gives "Work".
		String ret = "";
		if (getDisplayName() != null && getDisplayName().length() > 0) {
			ret = getDisplayName();
		} else {
			ret = getAccountName();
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
		
		// Inherited fields must match first. An object that is not an IBCalendarBean then fails,
		// because ret is set true only inside the type check.
		if (!super.equals(deep, o)) {
			return ret;
		}
		
		if (o instanceof IBCalendarBean) {
			IBCalendarBean bean = (IBCalendarBean) o;
			if (!isEquals(getAccountName(), bean.getAccountName())) {
				return ret;
			}
			if (!isEquals(getAccountType(), bean.getAccountType())) {
				return ret;
			}
			if (!isEquals(getDisplayName(), bean.getDisplayName())) {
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

		// 账户名
    	this.addJson(json, ACCOUNT_NAME, getAccountName());

		// 账户类型
    	this.addJson(json, ACCOUNT_TYPE, getAccountType());

		// 显示名称
    	this.addJson(json, DISPLAY_NAME, getDisplayName());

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

		// 账户名
    	this.addXML(s, ACCOUNT_NAME, getAccountName());

		// 账户类型
    	this.addXML(s, ACCOUNT_TYPE, getAccountType());

		// 显示名称
    	this.addXML(s, DISPLAY_NAME, getDisplayName());

		return s.toString();
    }

	/**
     * JSONObject to this
     * 
     * @param json
     *            json you want to change to this
     */
	public void toBean(JSONObject json) {
		// With a null json nothing is overwritten. Otherwise every field, including the default
		// empty display name, is replaced by what getLong and getString return for its key.
		if (json == null) {
			return;
		}

		// id
		this.setId(getLong(json, ID ));

		// 账户名
		this.setAccountName(getString(json, ACCOUNT_NAME ));

		// 账户类型
		this.setAccountType(getString(json, ACCOUNT_TYPE ));

		// 显示名字
		this.setDisplayName(getString(json, DISPLAY_NAME ));

	}
}
