/*
 * Looks up the one contact that owns a phone number. A query on the contacts data table takes the
 * contact id of the first phone row whose number matches, and ContactDataManager.loadContact then
 * builds the full contact from that id.
 */
package com.mellenia.android.backup.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.helper.contact.ContactDataManager;

/**
 * Finds contacts in the phone's contacts.
 */
public class ContactDao {

	/**
	 * The contact holding exactly this phone number, or null when no contact holds it.
	 */
	public static ContactBean getContactByNumber(Context ctx, String number) {
		// The match is plain equality on the stored number, so the same number written with other
		// spacing or a prefix is not found.
		Cursor c = ctx.getContentResolver().query(Data.CONTENT_URI, new String[] {Data.CONTACT_ID},
				Data.MIMETYPE + " = ? AND " + Phone.NUMBER + " = ?",
				new String[] {Phone.CONTENT_ITEM_TYPE, number}, null);
		if (c == null) {
			return null;
		}
		long contactId = -1;
		try {
			if (c.moveToFirst()) {
				contactId = c.getLong(0);
			}
		} finally {
			c.close();
		}
		if (contactId < 0) {
			return null;
		}
		return (ContactBean) new ContactDataManager().loadContact(ctx, contactId);
	}
}
