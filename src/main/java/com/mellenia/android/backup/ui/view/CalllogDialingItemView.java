/*
 * One dial-pad key, built in code with no layout file: a large digit above smaller letters,
 * stacked vertically and centred. The views are made in the only constructor, which takes XML
 * attributes so the key can be declared in a layout. setKeyText fills them.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One key of the dial pad: its digit above the letters it stands for.
 */
public class CalllogDialingItemView extends LinearLayout {

	private TextView digitView = null;
	private TextView lettersView = null;

	public CalllogDialingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		digitView = new TextView(context);
		// Text sizes are in sp, so they follow the user's font scale.
		digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		digitView.setTextColor(0xFF222222);
		lettersView = new TextView(context);
		lettersView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		lettersView.setTextColor(0xFF757575);
		// The digit is added first, so it sits above the letters.
		addView(digitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(lettersView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * For example, setKeyText("2", "ABC"). Empty letters leave the second line blank but keep its
	 * place.
	 */
	public void setKeyText(String digit, String letters) {
		digitView.setText(digit);
		lettersView.setText(letters);
	}
}
