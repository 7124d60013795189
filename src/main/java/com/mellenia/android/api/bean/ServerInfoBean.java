/*
 * MelleniaServerParseAPI.getServerInfo fills this bean with the date it reads from the JSON.
 */
package com.mellenia.android.api.bean;

import java.io.Serializable;

/**
 * The server's info: the day it was given, in milliseconds.
 */
public class ServerInfoBean implements Serializable {
	private long date;

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
