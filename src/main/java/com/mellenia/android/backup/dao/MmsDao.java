/*
 * Adds nothing to MmsListDao; getBean, getUri and delete are all inherited.
 */
package com.mellenia.android.backup.dao;

/**
 * The dao of single MMS messages: the uri of one message (content://mms/id) and its delete, as
 * the list's dao gives them.
 */
public class MmsDao extends MmsListDao {

	public MmsDao() {
	}
}
