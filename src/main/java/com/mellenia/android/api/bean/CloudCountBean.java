/*
 * The three counts are fixed by the constructor and only read afterwards, and Serializable lets
 * the bean be passed whole.
 */
package com.mellenia.android.api.bean;

import java.io.Serializable;

/**
 * How many contacts, calls and messages the phone holds.
 */
public class CloudCountBean implements Serializable {
	private final int contact;
	private final int calllog;
	private final int message;

	public CloudCountBean(int contact, int calllog, int message) {
		this.contact = contact;
		this.calllog = calllog;
		this.message = message;
	}

	public int getContact() {
		return contact;
	}

	public int getCalllog() {
		return calllog;
	}

	public int getMessage() {
		return message;
	}
}
