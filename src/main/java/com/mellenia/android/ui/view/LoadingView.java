/*
 * Builds, in code, a centred vertical pair of a progress bar and a "no data" text, starts hidden,
 * and switches between loading (bar only), message (text only) and hidden.
 */
package com.mellenia.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a progress circle while a list loads, or a "no data" message once it is empty.
 */
public class LoadingView extends BaseResLinearLayout {
	private ProgressBar progressBar = null;
	private TextView messageView = null;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		messageView.setText(getRString("no_data"));
		addView(progressBar);
		addView(messageView);
		// Hidden until a page asks for one of the states.
		setVisibility(GONE);
	}

	public void onShowLoadView() {
		progressBar.setVisibility(VISIBLE);
		// Each show method sets both children, so switching between loading and message never
		// shows both at once.
		messageView.setVisibility(GONE);
		setVisibility(VISIBLE);
	}

	public void onHideView() {
		setVisibility(GONE);
	}

	public void onShowNotDataMsgView() {
		progressBar.setVisibility(GONE);
		messageView.setVisibility(VISIBLE);
		setVisibility(VISIBLE);
	}
}
