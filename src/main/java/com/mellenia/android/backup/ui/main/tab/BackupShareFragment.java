/*
 * Counts the rows of the contacts, call log and MMS providers once, when the view is created, and
 * shows the three numbers in one formatted line. The counts are kept in a CloudCountBean and are
 * not refreshed while the view lives. The share button broadcasts that same bean under the
 * "object" extra with the share action, for whichever receiver listens for it.
 */
package com.mellenia.android.backup.ui.main.tab;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.api.bean.CloudCountBean;
import com.mellenia.android.backup.dao.MmsListDao;
import com.mellenia.android.base.BaseV4Fragment;

/**
 * Shows how many contacts, calls and messages the phone holds, and a share button that asks the
 * main screen to share a picture of itself with these counts.
 */
public class BackupShareFragment extends BaseV4Fragment {
	/**
	 * A receiver must register for exactly this action string to get the share broadcast.
	 */
	private static final String ACTION_SHARE = "com.mellenia.android.app.backup.share.action";

	private CloudCountBean countBean = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(MRes.getResId(getActivity(), "layout", "fragment_backup_share"), container, false);

		ContentResolver resolver = getActivity().getContentResolver();
		// The constructor takes contacts, calls and messages in that order, matching the getters
		// read below.
		countBean = new CloudCountBean(
				count(resolver, ContactsContract.Contacts.CONTENT_URI),
				count(resolver, CallLog.Calls.CONTENT_URI),
				count(resolver, MmsListDao.CONTENT_URI));

		TextView total = (TextView) view.findViewById(MRes.getResId(getActivity(), "id", "tv_share_total"));
		// The format string gets three string arguments, in the order contacts, calls, messages.
		total.setText(String.format(MRes.getRString(getActivity(), "backup_share_total_format"),
				String.valueOf(countBean.getContact()),
				String.valueOf(countBean.getCalllog()),
				String.valueOf(countBean.getMessage())));

		view.findViewById(MRes.getResId(getActivity(), "id", "btn_share")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ACTION_SHARE);
				intent.putExtra("object", countBean);
				getActivity().sendBroadcast(intent);
			}
		});
		return view;
	}

	/**
	 * Queries only _id to keep the cursor narrow, then counts and closes it. A null cursor, which
	 * a provider can return, counts as 0.
	 */
	private static int count(ContentResolver resolver, Uri uri) {
		Cursor cursor = resolver.query(uri, new String[] {"_id"}, null, null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
