/*
 * Static helpers for a contact screen: starting a phone call, copying text to the clipboard, and
 * mapping email and event type codes to string resource names. The key and type arrays are paired
 * by index, and getTypeLabel walks emailTypes and reads the string of the key at the same index
 * through MRes.
 */
package com.mellenia.android.backup.data.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.text.TextUtils;

import com.android.common.MRes;

/**
 * Dialling, the clipboard, and the email and event types a contact screen offers.
 */
public class ClipboardUtils {

	/** String names of the email types, read by the same index as emailTypes. */
	public static String[] emailTypeKeys = {
			"backup_type_home", "backup_type_work", "backup_type_mobile", "backup_type_other", "backup_type_custom"};
	/**
	 * Must keep the same length and order as emailTypeKeys, because getTypeLabel pairs them by
	 * index.
	 */
	public static int[] emailTypes = {
			Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE, Email.TYPE_OTHER, Email.TYPE_CUSTOM};

	/** String names of the event types, read by the same index as eventTypes. */
	public static String[] eventTypeKeys = {
			"backup_type_birthday", "backup_type_anniversary", "backup_type_other", "backup_type_custom"};
	/**
	 * Paired by index with eventTypeKeys, as emailTypes is with emailTypeKeys.
	 */
	public static int[] eventTypes = {
			Event.TYPE_BIRTHDAY, Event.TYPE_ANNIVERSARY, Event.TYPE_OTHER, Event.TYPE_CUSTOM};

	/**
	 * Calls the number; an empty number starts nothing.
	 */
	public static void dial(Context ctx, CharSequence number) {
		if (TextUtils.isEmpty(number)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// Needed because ctx need not be an activity, and starting an activity from another kind
		// of context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * The label of an email type: the custom label for the custom type (0), else the type's
	 * string; null for a type not in emailTypes.
	 */
	public static String getTypeLabel(Context ctx, int type, String label) {
		// Checked before the loop, so getTypeLabel never reads the custom entry of emailTypeKeys,
		// and the caller's label is returned as is, even when it is null.
		if (type == Email.TYPE_CUSTOM) {
			return label;
		}
		for (int i = 0; i < emailTypes.length; i++) {
			if (emailTypes[i] == type) {
				return MRes.getRString(ctx, emailTypeKeys[i]);
			}
		}
		return null;
	}

	/**
	 * Puts the text on the clipboard.
	 */
	public static void copyText(Context ctx, CharSequence text) {
		ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no description label and replaces whatever the clipboard held.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
