/*
 * Builds a title-less dialog around a DatePicker from dialog_date_select. Callers may preset the
 * shown date with setDate. OK dismisses and then calls the listener, which reads the choice back
 * with getDate; cancel only dismisses. Both date methods take a separator the same way, so text
 * from getDate("-") can be fed to setDate("-").
 */
package com.mellenia.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.ui.listener.ConfirmListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker with a title; OK runs the listener, which reads the date with getDate.
 */
public class DateSelectDialog extends Dialog {
	private TextView titleView = null;
	private DatePicker datePicker = null;

	public DateSelectDialog(Context context, final ConfirmListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(MRes.getResId(context, "layout", "dialog_date_select"), null);
		setContentView(view);

		titleView = (TextView) findViewById(MRes.getResId(context, "id", "tv_dialog_title"));
		datePicker = (DatePicker) findViewById(MRes.getResId(context, "id", "dp_date"));
		findViewById(MRes.getResId(context, "id", "btn_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(MRes.getResId(context, "id", "btn_ok")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing does not clear the picker, so getDate called inside onConfirm still
				// sees the chosen day.
				dismiss();
				listener.onConfirm();
			}
		});
	}

	public void setDialogTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Shows the date of text written as year, month and day joined by the separator; text that
	 * does not read so leaves the date shown as it was.
	 */
	public void setDate(String date, String separator) {
		try {
			Calendar c = Calendar.getInstance();
			// The separator becomes part of the pattern, so "/" gives yyyy/MM/dd. The parse is
			// lenient, so an out-of-range month or day rolls over instead of failing.
			c.setTime(new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd", Locale.US).parse(date));
			// Calendar months count from 0, as the picker's do, so the month passes straight
			// through.
			datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
			// the date shown stays as it was
		}
	}

	/**
	 * The date shown, as four-digit year, two-digit month and two-digit day joined by the
	 * separator.
	 */
	public String getDate(String separator) {
		// getMonth is 0-based, hence the +1. Locale.US keeps the digits ASCII whatever the device
		// language, and the year is padded to four digits, the month and day to two.
		return String.format(Locale.US, "%04d%s%02d%s%02d", datePicker.getYear(), separator,
				datePicker.getMonth() + 1, separator, datePicker.getDayOfMonth());
	}
}
