/*
 * Adds nothing to ArrayList<Contact>; it gives the list its own serializable type.
 */
package com.mellenia.android.backup.bean.message;

import java.util.ArrayList;

/**
 * The recipients of a conversation.
 */
public class ContactList extends ArrayList<Contact> {

	private static final long serialVersionUID = 1L;

	public ContactList() {

	}
}
