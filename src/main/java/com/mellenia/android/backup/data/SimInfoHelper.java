/*
 * Reads SIM card records from the telephony provider's siminfo table: query returns a cursor over
 * all rows, and readBean turns the row the caller's cursor is on into a SimInfoBean.
 */
package com.mellenia.android.backup.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.SimInfoBean;

/**
 * Reads the phone's SIM cards.
 */
public class SimInfoHelper {
	private static final Uri CONTENT_URI = Uri.parse("content://telephony/siminfo");

	public SimInfoHelper() {
	}

	/**
	 * Every SIM card row; null when the phone gives none.
	 */
	public Cursor query(Context ctx) {
		return ctx.getContentResolver().query(CONTENT_URI, null, null, null, null);
	}

	/**
	 * The SimInfoBean of the cursor's current row.
	 */
	public IBackupBean readBean(Context ctx, Cursor c) {
		// Columns are found by name, so the cursor must come from a query that includes _id,
		// sim_id and display_name.
		SimInfoBean bean = new SimInfoBean();
		bean.setId(c.getLong(c.getColumnIndex("_id")));
		bean.setSimId(c.getInt(c.getColumnIndex("sim_id")));
		bean.setDisplayName(c.getString(c.getColumnIndex("display_name")));
		return bean;
	}
}
