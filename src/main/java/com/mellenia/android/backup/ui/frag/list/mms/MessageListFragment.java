/*
 * Conversation list tab, built on BaseBackupListFragment. This subclass supplies the
 * ConversationDao as the adapter, the content URI, an empty selection and a newest-first sort
 * order. bindItemView turns each cursor row into a ConversationBean through that adapter. It fills
 * the shared row holder with the joined recipient names, the formatted date and the snippet. A tap
 * passes the bean on to the detail screen.
 */
package com.mellenia.android.backup.ui.frag.list.mms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mellenia.android.backup.bean.ConversationBean;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.message.Contact;
import com.mellenia.android.backup.dao.ConversationDao;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.frag.list.BaseBackupListFragment;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.http.util.DateUtils;

/**
 * Messages tab: the phone's conversations, newest first, each with its recipients (their contact
 * names, or the numbers no contact holds) and its snippet. A tap opens the conversation's MMS
 * messages.
 */
public class MessageListFragment extends BaseBackupListFragment {

	public MessageListFragment() {
	}

	@Override
	protected void setupData(Bundle savedInstanceState) {
		super.setupData(savedInstanceState);

		// The DAO doubles as the adapter that bindItemView asks to turn cursor rows into
		// ConversationBeans.
		adapter = new ConversationDao();
	}

	@Override
	protected void setupView() {
		super.setupView();

		// The main screen's title bar stands above the tabs.
		mFragTitleView.setVisibility(View.GONE);
	}

	@Override
	public Uri getContentUri() {
		return ConversationDao.CONTENT_URI;
	}

	@Override
	public String getSelection() {
		// No selection: every conversation is listed.
		return null;
	}

	@Override
	public String getSortOrder() {
		// Sorts on the date column, newest first.
		return "date DESC";
	}

	/**
	 * Opens the conversation (a ConversationBean with its recipients) in MmsDetailFragment.
	 */
	@Override
	public void openDetail(int index, IBackupBean object) {
		// The bean and extraObject go through as they are; index is not used.
		BackupDetailFragActivity.startDetail(getActivity(), 0, 303, object, extraObject, 1025);
	}

	@Override
	public void bindItemView(Context context, BaseBackupItemView.ViewHolder holder, int position, Cursor cursor) {
		ConversationBean bean = (ConversationBean)adapter.getBean(context, cursor);
		// Recipients are joined with ", ", each shown by name or, when the name is null or empty,
		// by number. A named Ann plus an unknown 5550100 gives "Ann, 5550100". No recipients
		// leaves the title empty.
		StringBuilder names = new StringBuilder();
		for (Contact contact : bean.getRecipients()) {
			if (names.length() > 0) {
				names.append(", ");
			}
			names.append(!TextUtils.isEmpty(contact.getName()) ? contact.getName() : contact.getNumber());
		}
		holder.titleView.setText(names);
		// The name view is hidden because the recipients already fill the title. The time and body
		// views are made visible in case a reused holder had them hidden.
		holder.nameView.setVisibility(View.GONE);
		holder.timeView.setVisibility(View.VISIBLE);
		((TextView)holder.timeView).setText(DateUtils.getStringByFormat(bean.getDate(), "yyyy-MM-dd HH:mm"));
		holder.bodyView.setVisibility(View.VISIBLE);
		((TextView)holder.bodyView).setText(bean.getSnippet());
	}
}
