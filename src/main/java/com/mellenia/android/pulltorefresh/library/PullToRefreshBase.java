/*
 * Frame layout base that holds a pull-to-refresh mode set through setMode; DISABLED is the only
 * mode there is.
 */
package com.mellenia.android.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around a refreshable view; the mode says whether pulling it refreshes.
 */
public class PullToRefreshBase extends FrameLayout {

	public enum Mode {
		DISABLED
	}

	/**
	 * Null until setMode is called.
	 */
	private Mode mode = null;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}
}
