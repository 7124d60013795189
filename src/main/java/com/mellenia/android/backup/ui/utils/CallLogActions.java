/*
 * Action the call-log list runs for a chosen call: it hands the call's number to
 * ClipboardUtils.dial.
 */
package com.mellenia.android.backup.ui.utils;

import android.content.Context;

import com.mellenia.android.backup.bean.CalllogBean;
import com.mellenia.android.backup.data.util.ClipboardUtils;

/**
 * What the call-log list does with a chosen call.
 */
public class CallLogActions {

	/**
	 * Calls the number of the call.
	 */
	public static void dial(Context context, CalllogBean bean) {
		ClipboardUtils.dial(context, bean.getNumber());
	}
}
