/*
 * Wraps the default shared preferences in one process-wide instance that initPref creates and
 * getInstance hands out, and each initPref call replaces it. setServerInfo uses apply, so the new
 * text can be read at once while the disk write happens in the background.
 */
package com.mellenia.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the server info (a JSON text) in the app's preferences.
 */
public class MelleniaAPIConfig {
	private static final String KEY_SERVER_INFO = "server_info";

	private static MelleniaAPIConfig instance = null;

	private final SharedPreferences prefs;

	private MelleniaAPIConfig(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public static void initPref(Context ctx) {
		instance = new MelleniaAPIConfig(PreferenceManager.getDefaultSharedPreferences(ctx));
	}

	/**
	 * Null until initPref has run.
	 */
	public static MelleniaAPIConfig getInstance() {
		return instance;
	}

	/**
	 * The stored JSON text, or null when none was stored.
	 */
	public String getServerInfo() {
		return prefs.getString(KEY_SERVER_INFO, null);
	}

	public void setServerInfo(String json) {
		prefs.edit().putString(KEY_SERVER_INFO, json).apply();
	}
}
