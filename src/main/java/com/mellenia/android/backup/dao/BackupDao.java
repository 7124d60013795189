/*
 * Subclasses turn a cursor row into an IBackupBean and an id into a content uri; delete and
 * queryString go through the context's ContentResolver for any subclass.
 */
package com.mellenia.android.backup.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mellenia.android.backup.bean.IBackupBean;

/**
 * Reads one kind of the phone's records: a row as a bean, the uri of one record, and deletes it.
 */
public abstract class BackupDao {

	/**
	 * The bean of the cursor's current row.
	 */
	public abstract IBackupBean getBean(Context ctx, Cursor c);

	/**
	 * The uri of the record with this id.
	 */
	public abstract Uri getUri(Context ctx, long id);

	/**
	 * Deletes the record at the uri.
	 */
	public void delete(Context ctx, Uri uri) {
		ctx.getContentResolver().delete(uri, null, null);
	}

	/**
	 * The column of the first row the query finds, or null when it finds none.
	 */
	protected static String queryString(Context ctx, Uri uri, String column, String selection, String[] args) {
		// Projecting only the one column is why index 0 reads it, and the finally closes the
		// cursor on every path once the query returns one.
		Cursor c = ctx.getContentResolver().query(uri, new String[] {column}, selection, args, null);
		if (c == null) {
			return null;
		}
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}
}
