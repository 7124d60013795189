/*
 * Header of a conversation's MMS list: the contact's name or number, and four message counts.
 * setCounts only stores the numbers, and updateView writes them into the text views. A caller sets
 * the counts and then calls updateView on the UI thread to show them. The constructor calls
 * updateView once, so the header shows zeros until real counts arrive.
 */
package com.mellenia.android.backup.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.ui.view.BaseResLinearLayout;

/**
 * Header of a conversation's MMS messages: the contact's name (or the number when no contact holds
 * it) and how many messages there are in all, sent, in the inbox and as drafts.
 */
public class MessageCountView extends BaseResLinearLayout {
	private TextView contactView = null;
	private TextView totalView = null;
	private TextView sendView = null;
	private TextView inboxView = null;
	private TextView draftView = null;

	private long total = 0;
	private long send = 0;
	private long inbox = 0;
	private long draft = 0;

	public MessageCountView(Context context) {
		super(context);
		addView(getRLayout("view_message_count"),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		contactView = (TextView) getRView("tv_count_contact");
		totalView = (TextView) getRView("tv_count_total");
		sendView = (TextView) getRView("tv_count_send");
		inboxView = (TextView) getRView("tv_count_inbox");
		draftView = (TextView) getRView("tv_count_draft");
		// The counts are still 0 here, so every format shows 0.
		updateView();
	}

	/**
	 * Shows the contact's name, or the number when there is no contact or it has no name.
	 */
	public void setContact(String number, ContactBean contact) {
		String name = contact != null ? contact.getDisplayName() : null;
		// A null contact or an empty name falls back to the number; a contact named Ann shows
		// "Ann".
		contactView.setText(!TextUtils.isEmpty(name) ? name : number);
	}

	/**
	 * Stores the counts; any thread may call it. updateView shows them.
	 */
	public void setCounts(long total, long send, long inbox, long draft) {
		this.total = total;
		this.send = send;
		this.inbox = inbox;
		this.draft = draft;
	}

	public void updateView() {
		// Each count is a long, so each format string needs a specifier such as %d that accepts
		// it.
		totalView.setText(String.format(getRString("message_count_total_format"), total));
		sendView.setText(String.format(getRString("message_count_send_format"), send));
		inboxView.setText(String.format(getRString("message_count_inbox_format"), inbox));
		draftView.setText(String.format(getRString("message_count_draft_format"), draft));
	}
}
