/*
 * Converts between text and dates with a SimpleDateFormat built for each call, so no formatter is
 * shared between threads.
 */
package com.mellenia.android.http.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in and out in a given format.
 */
public class DateUtils {
	public static String dateFormatYMD = "yyyy-MM-dd";

	/**
	 * The date in the text, read strictly in format (so "2001-12-30" does not pass as yyyyMMdd),
	 * or null when it does not parse.
	 */
	public static Date getDateByFormat(String date, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			sdf.setLenient(false);
			return sdf.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getStringByFormat(long millis, String format) {
		// Formats in the device's default time zone and locale.
		return new SimpleDateFormat(format).format(new Date(millis));
	}
}
