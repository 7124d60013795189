/*
 * Keeps the default SharedPreferences of the context passed to init in a static field, which is
 * null before init.
 */
package com.mellenia.android.backup.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences.
 */
public class BackupPrefs {
	private static SharedPreferences prefs = null;

	public static void init(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}
}
