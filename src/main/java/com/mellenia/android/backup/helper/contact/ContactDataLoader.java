/*
 * Turns the phone data row a caller's cursor is on into a ContactPhoneBean. The constructor keeps
 * nothing, so every instance reads rows the same way.
 */
package com.mellenia.android.backup.helper.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactPhoneBean;

/**
 * Reads the phone rows of the contacts' data table.
 */
public class ContactDataLoader {

	/**
	 * The call log passes (0, -1L); each row carries its own contact id, so neither value is
	 * needed to read a row.
	 */
	public ContactDataLoader(int action, long contactId) {
	}

	/**
	 * The ContactPhoneBean of the cursor's current phone data row, with its contact id.
	 */
	public IBackupBean createBean(Context ctx, Cursor c) {
		// All five columns are looked up by name, so the cursor must include _id, number, type,
		// label and contact_id.
		ContactPhoneBean bean = new ContactPhoneBean(
				c.getLong(c.getColumnIndex(Phone._ID)),
				c.getString(c.getColumnIndex(Phone.NUMBER)),
				c.getInt(c.getColumnIndex(Phone.TYPE)),
				c.getString(c.getColumnIndex(Phone.LABEL)));
		bean.setContactId(c.getLong(c.getColumnIndex(Phone.CONTACT_ID)));
		return bean;
	}
}
