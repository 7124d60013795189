/*
 * Builds the delete-confirmation text for a list's edit mode from a format string resource and the
 * selected row count.
 */
package com.mellenia.android.backup.ui.utils;

import android.content.Context;

import com.android.common.MRes;

/**
 * Texts about the rows chosen in a list's edit mode.
 */
public class SelectionTextUtils {

	/**
	 * The question asked before the chosen rows are deleted, with their count.
	 */
	public static String getDeleteConfirmText(Context context, int count) {
		// The count fills the format's placeholder, so 3 selected rows put 3 into the question.
		return context.getString(MRes.getResId(context, "string", "backup_delete_confirm_format"), count);
	}
}
