package com.mellenia.android.backup.dao;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.MmsBean;

/**
 * Reads the phone's MMS messages.
 */
public class MmsListDao extends BackupDao {
	public static final Uri CONTENT_URI = Uri.parse("content://mms");

	/** The parts of every message; "mid" is the message a part belongs to. */
	private static final Uri PART_URI = Uri.parse("content://mms/part");

	public MmsListDao() {
	}

	/**
	 * The MmsBean of the cursor's current mms row, with the text of its text/plain part (null
	 * when it has none).
	 */
	@Override
	public IBackupBean getBean(Context ctx, Cursor c) {
		MmsBean bean = new MmsBean();
		bean.setId(c.getLong(c.getColumnIndex("_id")));
		bean.thread_id = c.getLong(c.getColumnIndex("thread_id"));
		bean.date = c.getLong(c.getColumnIndex("date"));
		bean.msg_box = c.getInt(c.getColumnIndex("msg_box"));
		bean.sub = c.getString(c.getColumnIndex("sub"));
		// The query sets no sort order, so of several text/plain parts only the first row the
		// provider returns is kept; the message id goes in as a string selection argument.
		bean.text = queryString(ctx, PART_URI, "text", "mid = ? AND ct = ?",
				new String[] {String.valueOf(bean.getId()), "text/plain"});
		return bean;
	}

	@Override
	public Uri getUri(Context ctx, long id) {
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}
}
