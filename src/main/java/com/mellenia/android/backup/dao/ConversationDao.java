/*
 * For each conversation row, getBean copies the thread's columns into a ConversationBean. It then
 * resolves every id in recipient_ids with one query of the canonical addresses and one ContactDao
 * number lookup, so a thread with n recipients costs up to 2n lookups. getUri appends an id to the
 * conversations uri.
 */
package com.mellenia.android.backup.dao;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mellenia.android.backup.bean.ConversationBean;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.message.Contact;
import com.mellenia.android.backup.dao.contact.ContactDao;

/**
 * Reads the phone's conversations (threads): each row with its recipients, whose numbers come from
 * the canonical addresses named by recipient_ids, and whose names from the contacts holding them.
 */
public class ConversationDao extends BackupDao {
	public static final Uri CONTENT_URI = Uri.parse("content://mms-sms/conversations");

	/** Every address a thread uses, once; a thread's recipient_ids are their _ids. */
	private static final Uri ADDRESS_URI = Uri.parse("content://mms-sms/canonical-addresses");

	public ConversationDao() {
	}

	/**
	 * The ConversationBean of the cursor's current conversations row; its _id is the thread id.
	 */
	@Override
	public IBackupBean getBean(Context ctx, Cursor c) {
		ConversationBean bean = new ConversationBean();
		bean.setId(c.getLong(c.getColumnIndex("_id")));
		bean.setThreadId(bean.getId());
		bean.setDate(c.getLong(c.getColumnIndex("date")));
		bean.setMessageCount(c.getInt(c.getColumnIndex("message_count")));
		bean.setRecipientIds(c.getString(c.getColumnIndex("recipient_ids")));
		bean.setSnippet(c.getString(c.getColumnIndex("snippet")));
		bean.setRead(c.getInt(c.getColumnIndex("read")));
		if (!TextUtils.isEmpty(bean.getRecipientIds())) {
			// Trimming first matters because split(" +") on " 3 7" would yield an empty first
			// token; after it, "3 7" gives ids "3" and "7", queried in that order.
			for (String id : bean.getRecipientIds().trim().split(" +")) {
				// An id with no canonical address row gets null and adds no recipient; a number no
				// contact holds keeps a recipient with a null name.
				String number = queryString(ctx, ADDRESS_URI, "address", "_id = ?", new String[] {id});
				if (number != null) {
					Contact contact = new Contact();
					contact.setNumber(number);
					ContactBean known = ContactDao.getContactByNumber(ctx, number);
					if (known != null) {
						contact.setName(known.getDisplayName());
					}
					bean.getRecipients().add(contact);
				}
			}
		}
		return bean;
	}

	@Override
	public Uri getUri(Context ctx, long id) {
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}
}
