/*
 * Builds a title-less dialog from dialog_confirm. setContentText fills the message, OK calls the
 * listener and then dismisses, and cancel dismisses without calling it. The OK handler calls the
 * listener without a null check, so one must be given.
 */
package com.mellenia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.ui.listener.ConfirmListener;

/**
 * Asks a question: OK runs the listener and closes, cancel only closes.
 */
public class ConfirmDialog extends Dialog {

	private TextView contentView = null;

	public ConfirmDialog(Context context, final ConfirmListener listener) {
		super(context);
		// Requested before setContentView, since window features must be set before content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MRes.getResId(context, "layout", "dialog_confirm"));
		contentView = (TextView) findViewById(MRes.getResId(context, "id", "tv_content"));

		findViewById(MRes.getResId(context, "id", "btn_ok")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs while the dialog is still showing; dismiss follows it.
				listener.onConfirm();
				dismiss();
			}
		});
		findViewById(MRes.getResId(context, "id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setContentText(String text) {
		contentView.setText(text);
	}
}
