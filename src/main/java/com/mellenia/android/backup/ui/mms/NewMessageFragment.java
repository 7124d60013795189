/*
 * Builds the new-message screen in code, with no XML layout. A vertical LinearLayout holds the
 * title bar and then the ContactPhoneInputView. Only the input's confirm callback acts: it starts
 * an ACTION_SENDTO intent with an smsto: URI carrying the typed text. Text changes are ignored.
 */
package com.mellenia.android.backup.ui.mms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.common.MRes;
import com.mellenia.android.backup.ui.view.ContactPhoneInputView;
import com.mellenia.android.base.BaseV4Fragment;
import com.mellenia.android.ui.view.HeadBaseTitleView;

/**
 * New message: a title bar with a back button above the number field. OK hands the number to the
 * phone's messaging app, which writes and sends the message.
 */
public class NewMessageFragment extends BaseV4Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		// The children stack top to bottom in the order they are added: title bar, then input.
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);

		// The title view is made in code, so there are no XML attributes to pass.
		HeadBaseTitleView titleView = new HeadBaseTitleView(context, null);
		titleView.setTitle(MRes.getRString(context, "message_new"));
		titleView.setListener(backListener);
		view.addView(titleView);

		ContactPhoneInputView inputView = new ContactPhoneInputView(context);
		inputView.setListener(inputListener);
		view.addView(inputView);
		return view;
	}

	private ContactPhoneInputView.ContactPhoneInputListener inputListener = new ContactPhoneInputView.ContactPhoneInputListener() {
		// Nothing depends on the text while it is typed; only confirm acts.
		@Override
		public void onTextChanged(String text) {
		}

		@Override
		public void onConfirm(String text) {
			// Uri.fromParts encodes the typed text as the smsto URI's number part, and the
			// messaging app receives it as the recipient.
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", text, null)));
		}
	};
}
