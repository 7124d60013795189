/*
 * Reads a whole contact and writes part of it back. loadContact makes three queries in turn: the
 * contact row for the display name, the data rows sorted by id and split by mimetype into phones,
 * emails, events and the photo, and the raw contacts for account name and type. saveContact syncs
 * only emails and events. It snapshots the stored rows of those two kinds by id, and saveRow
 * removes each bean's match from that map while it updates or inserts. Whatever ids are left in
 * the map are deleted.
 */
package com.mellenia.android.backup.helper.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactAccountBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.backup.bean.contact.ContactEventBean;
import com.mellenia.android.backup.bean.contact.ContactPhoneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads whole contacts from the phone's contacts and writes their emails and events back.
 */
public class ContactDataManager {
	public ContactDataManager() {
	}

	/**
	 * The call log passes 3; loading or saving a contact needs no action, so it is not kept.
	 */
	public void setAction(int action) {
	}

	/**
	 * The contact with its name, photo, phones, emails, events and accounts; null when the phone
	 * has no contact of that id.
	 */
	public IBackupBean loadContact(Context ctx, long contactId) {
		ContentResolver cr = ctx.getContentResolver();
		// The contact id as a selection argument, shared by the data query and the raw-contact
		// query.
		String[] args = new String[] {String.valueOf(contactId)};

		Cursor c = cr.query(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
				new String[] {Contacts.DISPLAY_NAME}, null, null, null);
		// A null cursor, like a missing contact row, yields null, and no data or account query is
		// made.
		if (c == null) {
			return null;
		}
		ContactBean bean = null;
		try {
			if (c.moveToFirst()) {
				bean = new ContactBean();
				bean.setId(contactId);
				bean.setDisplayName(c.getString(0));
			}
		} finally {
			c.close();
		}
		if (bean == null) {
			return null;
		}

		List<IBackupBean> phones = new ArrayList<IBackupBean>();
		List<IBackupBean> mails = new ArrayList<IBackupBean>();
		List<IBackupBean> events = new ArrayList<IBackupBean>();
		// The generic DATA columns are read because their meaning follows the mimetype: for
		// phones, emails and events, DATA1, DATA2 and DATA3 hold the value, type and label, and
		// DATA15 holds the photo bytes. Sorting by _ID keeps each list in row order.
		c = cr.query(Data.CONTENT_URI,
				new String[] {Data._ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA15},
				Data.CONTACT_ID + " = ?", args, Data._ID);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					long id = c.getLong(0);
					String mimetype = c.getString(1);
					if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
						ContactPhoneBean phone = new ContactPhoneBean(id, c.getString(2), c.getInt(3), c.getString(4));
						phone.setContactId(contactId);
						phones.add(phone);
					} else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
						ContactEmailBean mail = new ContactEmailBean(c.getInt(3));
						mail.setId(id);
						mail.setData(c.getString(2));
						mail.setLabel(c.getString(4));
						mails.add(mail);
					} else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
						events.add(new ContactEventBean(id, c.getString(2), c.getInt(3), c.getString(4)));
					} else if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// When there are several photo rows, the last one by _id wins.
						bean.setPhoto(c.getBlob(5));
					}
				}
			} finally {
				c.close();
			}
		}
		// The lists are set even when empty, so once the contact row exists, callers get empty
		// lists rather than null.
		bean.setPhoneList(phones);
		bean.setMailList(mails);
		bean.setEventList(events);

		List<IBackupBean> accounts = new ArrayList<IBackupBean>();
		c = cr.query(RawContacts.CONTENT_URI,
				new String[] {RawContacts._ID, RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE},
				RawContacts.CONTACT_ID + " = ?", args, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					ContactAccountBean account = new ContactAccountBean();
					account.setId(c.getLong(0));
					account.setName(c.getString(1));
					account.setType(c.getString(2));
					accounts.add(account);
				}
			} finally {
				c.close();
			}
		}
		bean.setAccountList(accounts);
		return bean;
	}

	/**
	 * Writes the contact's emails and events back to the phone's data rows: a bean with a stored
	 * row updates it when its value, type or label changed, a bean without one is inserted under
	 * the contact's raw contact (and takes the new row's id), and a stored row that no bean holds
	 * any more is deleted.
	 */
	public void saveContact(Context ctx, ContactBean contact) {
		ContentResolver cr = ctx.getContentResolver();
		String contactId = String.valueOf(contact.getId());
		long rawContactId = 0;
		// The query is sorted by _ID, so new rows go under the lowest raw contact id of the
		// contact. When the contact has no raw contact, rawContactId stays 0.
		Cursor c = cr.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
				RawContacts.CONTACT_ID + " = ?", new String[] {contactId}, RawContacts._ID);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					rawContactId = c.getLong(0);
				}
			} finally {
				c.close();
			}
		}

		// Maps each row id to its stored value, type and label, for emails and events alike.
		// saveRow removes every id it matches, so afterwards only the rows that no bean holds are
		// left.
		Map<Long, ContentValues> stored = new HashMap<Long, ContentValues>();
		c = cr.query(Data.CONTENT_URI, new String[] {Data._ID, Data.DATA1, Data.DATA2, Data.DATA3},
				Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " IN (?, ?)",
				new String[] {contactId, Email.CONTENT_ITEM_TYPE, Event.CONTENT_ITEM_TYPE}, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					// Built with dataValues, the same shape as the beans' values, so
					// ContentValues.equals in saveRow compares like with like.
					stored.put(c.getLong(0), dataValues(c.getString(1), c.getInt(2), c.getString(3)));
				}
			} finally {
				c.close();
			}
		}

		for (IBackupBean bean : contact.getMailList()) {
			ContactEmailBean mail = (ContactEmailBean) bean;
			saveRow(cr, stored, rawContactId, Email.CONTENT_ITEM_TYPE, mail,
					dataValues(mail.getData(), mail.getType(), mail.getLabel()));
		}
		for (IBackupBean bean : contact.getEventList()) {
			ContactEventBean event = (ContactEventBean) bean;
			saveRow(cr, stored, rawContactId, Event.CONTENT_ITEM_TYPE, event,
					dataValues(event.getDate(), event.getType(), event.getLabel()));
		}
		// Runs after both loops, so a row is deleted only when neither an email nor an event bean
		// claimed its id. Example: the stored ids are 10 and 11, and the mail beans have id 10 and
		// one new id. Row 10 is updated if it changed, the new bean is inserted, and row 11 is
		// deleted.
		for (Long id : stored.keySet()) {
			cr.delete(ContentUris.withAppendedId(Data.CONTENT_URI, id), null, null);
		}
	}

	/**
	 * Holds only DATA1 to DATA3. saveRow adds the raw contact id and the mimetype, and only for
	 * inserts.
	 */
	private static ContentValues dataValues(String data, int type, String label) {
		ContentValues values = new ContentValues();
		values.put(Data.DATA1, data);
		values.put(Data.DATA2, type);
		values.put(Data.DATA3, label);
		return values;
	}

	private static void saveRow(ContentResolver cr, Map<Long, ContentValues> stored, long rawContactId,
			String mimetype, IBackupBean bean, ContentValues values) {
		// remove both looks the row up and marks it as kept, so the delete loop in saveContact
		// skips it.
		ContentValues old = stored.remove(bean.getId());
		if (old == null) {
			// A new data row needs its raw contact and its mimetype. Updates leave both as stored.
			values.put(Data.RAW_CONTACT_ID, rawContactId);
			values.put(Data.MIMETYPE, mimetype);
			// parseId reads the id from the last segment of the inserted row's uri, so a later
			// save matches this bean to its row.
			bean.setId(ContentUris.parseId(cr.insert(Data.CONTENT_URI, values)));
		} else if (!old.equals(values)) {
			cr.update(ContentUris.withAppendedId(Data.CONTENT_URI, bean.getId()), values, null, null);
		}
	}
}
