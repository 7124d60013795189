/*
 * Shows the calls of one number on a page of its own. setupData reads the record and makes the
 * helper and an empty list. setupView sets the title and the list, then starts a background query
 * of the call log for that number. When the query completes, CallsQueryHandler copies each row
 * into a bean through CallLogHelper, closes the cursor and refreshes CallsAdapter, which reads
 * only that list.
 */
package com.mellenia.android.backup.ui.calllog;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mellenia.android.backup.bean.CalllogBean;
import com.mellenia.android.backup.helper.CallLogHelper;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.base.BaseV4ContextMenuPageFragment;
import com.mellenia.android.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The calls of one number (the CalllogBean under the argument "object"), newest first: each with
 * its type, date and duration. The title bar's left button closes the screen.
 */
public class CalllogDetailFragment extends BaseV4ContextMenuPageFragment {

	private CalllogBean callLog = null;
	private CallLogHelper callLogHelper = null;
	private List<CalllogBean> calls = null;
	private CallsAdapter adapter = null;

	/**
	 * There is nothing to reload here, because the list is filled once from setupView.
	 */
	@Override
	protected void onRefreshPage(int type) {
	}

	@Override
	protected void setupData(Bundle savedInstanceState) {
		callLog = (CalllogBean) getArguments().getSerializable("object");
		callLogHelper = new CallLogHelper();
		calls = new ArrayList<CalllogBean>();
	}

	@Override
	protected void setupView() {
		mFragTitleView.setTitle(callLog.getBTitle());
		mFragTitleView.setListener(backListener);

		adapter = new CallsAdapter();
		mPRListView.setAdapter(adapter);
		// Pull to refresh is off, in keeping with the empty onRefreshPage.
		mPRListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setDivider(getRDraw("ic_devider_level"));

		// The loading view stays up until onQueryComplete hides it.
		mLoadView.onShowLoadView();
		// AsyncQueryHandler runs the query on a worker thread and calls onQueryComplete back on
		// the thread that made the handler, so the list is touched only there. The number must
		// match exactly, and DATE DESC puts the newest call first.
		new CallsQueryHandler(mContext.getContentResolver()).startQuery(0, null, CallLog.Calls.CONTENT_URI, null,
				CallLog.Calls.NUMBER + " = ?", new String[] {callLog.getNumber()}, CallLog.Calls.DATE + " DESC");
	}

	private String getTypeName(int type) {
		switch (type) {
		case CallLog.Calls.INCOMING_TYPE:
			return getRString("backup_calllog_type_incoming");
		case CallLog.Calls.OUTGOING_TYPE:
			return getRString("backup_calllog_type_outgoing");
		case CallLog.Calls.MISSED_TYPE:
			return getRString("backup_calllog_type_missed");
		// Every other call type, such as a rejected or voicemail call, shows the "other" label.
		default:
			return getRString("backup_calllog_type_other");
		}
	}

	private class CallsQueryHandler extends AsyncQueryHandler {
		public CallsQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// Cleared first so that a repeated completion replaces the rows rather than adding to
			// them.
			calls.clear();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					calls.add((CalllogBean) callLogHelper.createBean(mContext, cursor));
				}
				// The beans hold the data, so the cursor can be closed here, and the adapter never
				// reads it.
				cursor.close();
			}
			mLoadView.onHideView();
			if (calls.isEmpty()) {
				mLoadView.onShowNotDataMsgView();
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A row per call: its type as the title, then the type icon, date and duration.
	 */
	private class CallsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return calls.size();
		}

		@Override
		public Object getItem(int position) {
			return calls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return calls.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BaseBackupItemView.ViewHolder holder = null;
			// A new row creates its holder. A recycled view gives the holder back from its tag.
			if (convertView == null) {
				convertView = new BaseBackupItemView(mContext);
				holder = BaseBackupItemView.createHolder(mContext, convertView);
			} else {
				holder = (BaseBackupItemView.ViewHolder) convertView.getTag();
			}
			CalllogBean call = calls.get(position);
			BaseBackupItemView.bindCallLog(mContext, holder, call, null);
			// Set after bindCallLog, so the call type replaces whatever title bindCallLog wrote.
			holder.titleView.setText(getTypeName(call.getType()));
			return convertView;
		}
	}
}
