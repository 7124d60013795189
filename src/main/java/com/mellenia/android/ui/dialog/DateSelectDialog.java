package com.mellenia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.mellenia.android.ui.listener.ConfirmListener;

// SKELETON (owner: contacts helper)
public class DateSelectDialog extends Dialog {
	public DateSelectDialog(Context context, ConfirmListener listener) {
		super(context);
	}

	public void setDialogTitle(String title) {
	}

	public void setDate(String date, String separator) {
	}

	public String getDate(String separator) {
		return null;
	}
}
