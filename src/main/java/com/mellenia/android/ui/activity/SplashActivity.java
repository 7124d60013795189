/*
 * Shows activity_splash and saves a JSON object holding the current time as server info. After
 * SHOW_TIME it sets RESULT_OK and finishes, from the main thread.
 */
package com.mellenia.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.common.MRes;
import com.mellenia.android.api.MelleniaAPIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen: shows the app's name and picture briefly, stores today's server info so that a
 * second start on the same day skips it, and finishes with RESULT_OK.
 */
public class SplashActivity extends Activity {
	/**
	 * Milliseconds the screen stays before finishing.
	 */
	private static final long SHOW_TIME = 1500L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MRes.getResId(this, "layout", "activity_splash"));

		try {
			JSONObject serverInfo = new JSONObject();
			// Milliseconds since the epoch, under the key "date".
			serverInfo.put("date", System.currentTimeMillis());
			// Given the application context, which outlives this activity, before getInstance is
			// used.
			MelleniaAPIConfig.initPref(getApplicationContext());
			MelleniaAPIConfig.getInstance().setServerInfo(serverInfo.toString());
		} catch (JSONException e) {
			// A number under a fixed key always goes in.
		}

		// Posted to the main looper so setResult and finish run on the UI thread.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				setResult(RESULT_OK);
				finish();
			}
		}, SHOW_TIME);
	}
}
