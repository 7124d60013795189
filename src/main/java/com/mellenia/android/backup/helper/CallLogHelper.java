/*
 * Turns call-log rows into CalllogBeans and deletes the calls of a number from the call log.
 * createBean reads each column by name through the getString, getInt and getLong helpers. A cursor
 * that lacks a column still yields a bean, with null or 0 in that field.
 */
package com.mellenia.android.backup.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.mellenia.android.backup.bean.CalllogBean;
import com.mellenia.android.backup.bean.IBackupBean;

/**
 * Reads and deletes the phone's call log.
 */
public class CallLogHelper {
	/** Columns some phones add to the call log; a phone without them gives 0. */
	private static final String SIM_ID = "simid";
	private static final String MISSED_COUNT = "missed_count";

	public CallLogHelper() {
	}

	/**
	 * The CalllogBean of the cursor's current call-log row.
	 */
	public IBackupBean createBean(Context ctx, Cursor c) {
		CalllogBean bean = new CalllogBean();
		bean.setId(getLong(c, Calls._ID));
		bean.setNumber(getString(c, Calls.NUMBER));
		bean.setCachedname(getString(c, Calls.CACHED_NAME));
		bean.setDate(getLong(c, Calls.DATE));
		bean.setType(getInt(c, Calls.TYPE));
		bean.setDuration(getLong(c, Calls.DURATION));
		bean.setNews(getInt(c, Calls.NEW));
		bean.setCachednumbertype(getInt(c, Calls.CACHED_NUMBER_TYPE));
		bean.setCachednumberlabel(getString(c, Calls.CACHED_NUMBER_LABEL));
		bean.setSimid(getInt(c, SIM_ID));
		bean.setMissedCount(getInt(c, MISSED_COUNT));
		bean.setIsRead(getInt(c, Calls.IS_READ));
		bean.setGeocodedLocation(getString(c, Calls.GEOCODED_LOCATION));
		return bean;
	}

	/**
	 * Deletes every call of the number.
	 */
	public void deleteByNumber(Context ctx, String number) {
		// Matches the number exactly as stored. The number is bound as an argument, so its
		// characters are never read as SQL.
		ctx.getContentResolver().delete(Calls.CONTENT_URI, Calls.NUMBER + " = ?", new String[] {number});
	}

	/**
	 * getColumnIndex gives -1 for a column the cursor lacks, and these helpers return null or 0 in
	 * that case instead of reading index -1.
	 */
	private static String getString(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		return index >= 0 ? c.getString(index) : null;
	}

	private static int getInt(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		return index >= 0 ? c.getInt(index) : 0;
	}

	private static long getLong(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		return index >= 0 ? c.getLong(index) : 0;
	}
}
