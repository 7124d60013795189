/*
 * Subclasses call these helpers with a resource name. Each passes this activity and the name to
 * MRes and returns its result; the id helper asks under the "id" type, for use with findViewById.
 */
package com.mellenia.android.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.android.common.MRes;

/**
 * Activity that looks its resources up by name.
 */
public class BaseMResFragActivity extends Activity {

	/**
	 * Shows "cancel" on the right of the title while a page is in edit mode.
	 */
	public void onShowCancelTitleRight() {
	}

	protected Drawable getRDraw(String name) {
		return MRes.getResDraw(this, name);
	}

	protected String getRString(String name) {
		return MRes.getRString(this, name);
	}

	/**
	 * The result is meant for findViewById on this activity's content.
	 */
	protected int getResId(String name) {
		return MRes.getResId(this, "id", name);
	}
}
