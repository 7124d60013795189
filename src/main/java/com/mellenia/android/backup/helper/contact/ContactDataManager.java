package com.mellenia.android.backup.helper.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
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
import java.util.List;

/**
 * Loads whole contacts from the phone's contacts.
 */
public class ContactDataManager {
	private int action = 0;

	public ContactDataManager() {
	}

	public void setAction(int action) {
		this.action = action;
	}

	/**
	 * The contact with its name, photo, phones, emails, events and accounts; null when the phone
	 * has no contact of that id.
	 */
	public IBackupBean loadContact(Context ctx, long contactId) {
		ContentResolver cr = ctx.getContentResolver();
		String[] args = new String[] {String.valueOf(contactId)};

		Cursor c = cr.query(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId),
				new String[] {Contacts.DISPLAY_NAME}, null, null, null);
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
						bean.setPhoto(c.getBlob(5));
					}
				}
			} finally {
				c.close();
			}
		}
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
}
