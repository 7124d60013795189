/*
 * Single-line phone number entry with a confirm button. Every text change is passed to the
 * listener, and confirm hands over the text only when it is non-empty. initView runs from the
 * constructor, so the views are wired before setListener is called; until a listener is set, both
 * events are dropped.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellenia.android.ui.view.BaseResLinearLayout;

public class ContactPhoneInputView extends BaseResLinearLayout {

	private EditText inputField = null;
	private TextView confirmButton = null;

	private ContactPhoneInputListener listener = null;

	public ContactPhoneInputView(Context context) {
		super(context);
		initView();
	}

	public void initView() {

		addView(getRLayout("view_input_contact_phone"),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		inputField = (EditText) getRView("et_content");
		confirmButton = (TextView) getRView("btn_ok");

		inputField.addTextChangedListener(textWatcher);
		confirmButton.setOnClickListener(confirmListener);
	}

	public void setListener(ContactPhoneInputListener listener) {
		this.listener = listener;
	}

	private View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			String number = inputField.getText().toString();
			// Empty text is ignored, so onConfirm never receives an empty string.
			if(TextUtils.isEmpty(number)) {
				return;
			}

			if(listener != null) {
				listener.onConfirm(number);
			}

		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			String text = s.toString();
			if(listener != null) {
				listener.onTextChanged(text);
			}
		}
	};

	/**
	 * onTextChanged gets every edit, including deletions to empty; onConfirm gets only non-empty
	 * text.
	 */
	public interface ContactPhoneInputListener {
		public void onTextChanged(String text);
		public void onConfirm(String text);
	}

}
