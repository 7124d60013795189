/*
 * Checks the main screen's first tab button so the screen opens on that tab.
 */
package com.mellenia.android.backup.ui.utils;

import android.app.Activity;
import android.widget.RadioButton;

import com.android.common.MRes;

/**
 * Starts the main screen on its first tab.
 */
public class MainInitializer {
	private Activity activity = null;

	public MainInitializer(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		// The activity's content view must be set before init runs, or the button lookup finds
		// nothing.
		RadioButton firstTab = (RadioButton) activity.findViewById(MRes.getResId(activity, "id", "rb_main_tab1"));
		firstTab.setChecked(true);
	}
}
