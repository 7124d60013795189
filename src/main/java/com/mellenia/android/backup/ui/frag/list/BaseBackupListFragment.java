/*
 * Base for list pages over a content provider. setupView starts a background query through
 * ListQueryHandler. The result becomes both the shared cursor field and the CursorAdapter's
 * cursor, so the click listeners read beans from the same rows the list shows, and the subclass
 * binds each row in bindItemView. When showEditMenu is set, a long press enters edit mode, and
 * setEditCheck(false) leaves it. The selection lives in selectedIds, keyed by _id, and is filled
 * row by row from the listeners or all at once by SelectAllTask.
 */
package com.mellenia.android.backup.ui.frag.list;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;

import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.dao.BackupDao;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.base.BaseMResFragActivity;
import com.mellenia.android.base.BaseV4ContextMenuPageFragment;
import com.mellenia.android.pulltorefresh.library.PullToRefreshBase;
import com.mellenia.android.ui.view.BaseResLinearLayout;
import com.mellenia.android.ui.view.ListControlView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * List page over one content uri: the rows of getContentUri(), getSelection() and getSortOrder()
 * are queried in the background and bound by bindItemView. A tap on a row opens its detail; when
 * showEditMenu is set, a long press enters edit mode, where rows carry check boxes and the
 * selection, keyed by the row's _id, is shown in the control view at the bottom.
 */
public abstract class BaseBackupListFragment extends BaseV4ContextMenuPageFragment {
	/**
	 * When false, a long press never enters edit mode.
	 */
	protected boolean showEditMenu = false;
	/** Turns a row of the cursor into its bean. */
	protected BackupDao adapter = null;
	protected ListControlView controlView = null;
	/** The rows shown, as the last query returned them. */
	protected Cursor cursor = null;
	/** Selected rows in edit mode, by _id; filled on the main thread or by SelectAllTask. */
	protected Map<Long, IBackupBean> selectedIds = Collections.synchronizedMap(new HashMap<Long, IBackupBean>());
	protected BackupListAdapter listAdapter = null;
	/** Columns queried; null queries all of them. */
	protected String[] projection = null;
	/** The page's "extra" argument when it is a record; handed on to the detail pages. */
	protected IBackupBean extraObject = null;

	private ListQueryHandler queryHandler = null;
	/**
	 * Main-thread handler through which SelectAllTask, running on another thread, reaches the
	 * views.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Opens the detail of the row whose position is the view's tag.
	 */
	protected View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// bindView put the position on the view as its tag.
			int position = (Integer)v.getTag();
			// moveToPosition fails when the list has changed to fewer rows, and the tap then opens
			// nothing.
			if (cursor != null && cursor.moveToPosition(position)) {
				openDetail(position, adapter.getBean(mContext, cursor));
			}
		}
	};

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer)v.getTag();
			if (isEditCheck()) {
				// getItemId is the row's _id from CursorAdapter, the same key SelectAllTask uses,
				// so taps and select-all agree.
				setItemSelected(position, !selectedIds.containsKey(listAdapter.getItemId(position)));
			} else if (cursor != null && cursor.moveToPosition(position)) {
				openDetail(position, adapter.getBean(mContext, cursor));
			}
		}
	};

	private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (!showEditMenu) {
				return false;
			}
			// Only the first long press switches mode. Later long presses only select their row.
			if (!isEditCheck()) {
				showCancelRightText();
				setEditCheck(true);
			}
			setItemSelected((Integer)v.getTag(), true);
			return true;
		}
	};

	private View.OnClickListener checkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The check box has already toggled itself, so its state is the wanted selection.
			setItemSelected((Integer)v.getTag(), ((CheckBox)v).isChecked());
		}
	};

	/**
	 * Queries the list again.
	 */
	@Override
	protected void onRefreshPage(int type) {
		// Uses the list's token, so a query still waiting to run is dropped in favour of this one.
		startQuery(listAdapter.getQueryToken(), null, true);
	}

	@Override
	protected void setupData(Bundle savedInstanceState) {
		// Only a record is kept. Any other extra, such as a search text, is ignored by this class.
		if (getArguments() != null && getArguments().getSerializable("extra") instanceof IBackupBean) {
			extraObject = (IBackupBean)getArguments().getSerializable("extra");
		}
		queryHandler = new ListQueryHandler(mContext.getContentResolver());
		listAdapter = new BackupListAdapter(mContext);
	}

	/**
	 * Sets up the list and the control view and starts the first query, so subclasses must have
	 * everything getSelection() needs by the end of setupData.
	 */
	@Override
	protected void setupView() {
		controlView = (ListControlView)getRView(mView, "cv_control");

		mPRListView.setAdapter(listAdapter);
		mPRListView.setMode(PullToRefreshBase.Mode.DISABLED);

		startQuery(listAdapter.getQueryToken(), null, true);
	}

	/**
	 * Entering edit mode: asks the hosting activity to show "cancel" on its title.
	 */
	protected void showCancelRightText() {
		if (getActivity() instanceof BaseMResFragActivity) {
			((BaseMResFragActivity)getActivity()).onShowCancelTitleRight();
		}
	}

	/**
	 * Shows the check boxes and the control view, or leaves edit mode: clears the selection and
	 * hides the control view.
	 */
	@Override
	public void setEditCheck(boolean editcheck) {
		super.setEditCheck(editcheck);
		if (!editcheck) {
			// Leaving edit mode empties the selection, so the next entry starts with nothing
			// checked.
			selectedIds.clear();
		}
		controlView.setVisibility(editcheck ? View.VISIBLE : View.INVISIBLE, true, BaseResLinearLayout.AnimType.alpha);
		// Rebinds the rows so their check boxes show or hide.
		listAdapter.notifyDataSetChanged();
	}

	public abstract Uri getContentUri();

	public abstract String getSelection();

	public abstract String getSortOrder();

	public abstract void openDetail(int index, IBackupBean object);

	public abstract void bindItemView(Context context, BaseBackupItemView.ViewHolder holder, int position, Cursor cursor);

	/**
	 * Shows the page's own title bar with the title in the middle; the caller sets its listener.
	 */
	protected void setNormalBackMiddleTitleView(String title) {
		mFragTitleView.setVisibility(View.VISIBLE);
		mFragTitleView.setTitle(title);
	}

	protected void updateControlView() {
		controlView.showMode(selectedIds.size(), listAdapter.getCount());
	}

	/**
	 * Queries the list in the background; the rows replace the shown ones when it completes.
	 * @param showLoading whether the loading view shows meanwhile
	 */
	protected void startQuery(int token, Object cookie, boolean showLoading) {
		// cancelOperation stops only a query of this token that has not started yet. One already
		// running still completes.
		queryHandler.cancelOperation(token);
		if (showLoading) {
			mLoadView.onShowLoadView();
		}
		// The selection args are null, so getSelection must carry its values inline.
		queryHandler.startQuery(token, cookie, getContentUri(), projection, getSelection(), null, getSortOrder());
	}

	private void setItemSelected(int position, boolean selected) {
		// Selecting needs the cursor on the row to build the bean. Unselecting needs only the id,
		// so it works even without a cursor.
		if (selected && cursor != null && cursor.moveToPosition(position)) {
			selectedIds.put(listAdapter.getItemId(position), adapter.getBean(mContext, cursor));
		} else if (!selected) {
			selectedIds.remove(listAdapter.getItemId(position));
		}
		listAdapter.notifyDataSetChanged();
		updateControlView();
	}

	private class ListQueryHandler extends AsyncQueryHandler {
		public ListQueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor c) {
			// changeCursor closes the previous cursor, so the field must follow it to keep the
			// listeners off a closed cursor.
			cursor = c;
			listAdapter.changeCursor(c);
			mLoadView.onHideView();
			// A null or empty result shows the no-data view instead of an empty list.
			if (c == null || c.getCount() <= 0) {
				mLoadView.onShowNotDataMsgView();
			}
			// Outside edit mode the control view is hidden, so its counts need no update.
			if (isEditCheck()) {
				updateControlView();
			}
		}
	}

	/**
	 * Selects every row of the list. Runs on a background thread with its own query, then hides
	 * the loading view and refreshes the list and the control view on the main thread.
	 */
	protected class SelectAllTask implements Runnable {
		public SelectAllTask() {
		}

		@Override
		public void run() {
			// A query of its own keeps this thread off the shared cursor the list is using.
			// selectedIds is a synchronized map because both threads touch it.
			Cursor c = mContext.getContentResolver().query(getContentUri(), projection, getSelection(), null, getSortOrder());
			if (c != null) {
				// Throws when the projection leaves out _id. The keys must match the adapter's
				// getItemId.
				int idColumn = c.getColumnIndexOrThrow("_id");
				while (c.moveToNext()) {
					selectedIds.put(c.getLong(idColumn), adapter.getBean(mContext, c));
				}
				c.close();
			}
			// View changes must happen on the main thread, so they are posted there.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					mLoadView.onHideView();
					listAdapter.notifyDataSetChanged();
					updateControlView();
				}
			});
		}
	}

	/**
	 * Rows of the list: BaseBackupItemViews bound by bindItemView, with the tap, the long press
	 * and, in edit mode, the check box.
	 */
	protected class BackupListAdapter extends CursorAdapter {
		public BackupListAdapter(Context context) {
			// With no cursor and no flags, the adapter never requeries itself, and the rows change
			// only when a query completes.
			super(context, null, 0);
		}

		/** The token of this list's queries. */
		public int getQueryToken() {
			// Always 1, so every query of the list shares one token and cancelOperation can find
			// it.
			return 1;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			View view = new BaseBackupItemView(context);
			// createHolder leaves the holder as the view's tag, where bindView reads it back.
			BaseBackupItemView.createHolder(context, view);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			BaseBackupItemView.ViewHolder holder = (BaseBackupItemView.ViewHolder)view.getTag();
			// The cursor's position at bind time is the adapter position. It is stored on the
			// check box and the row for the listeners.
			int position = cursor.getPosition();

			holder.checkBox.setVisibility(isEditCheck() ? View.VISIBLE : View.GONE);
			// Set from selectedIds on every bind, because views are reused across rows.
			holder.checkBox.setChecked(selectedIds.containsKey(getItemId(position)));
			holder.checkBox.setTag(position);
			holder.checkBox.setOnClickListener(checkClickListener);

			holder.itemView.setTag(position);
			holder.itemView.setOnClickListener(itemClickListener);
			holder.itemView.setOnLongClickListener(itemLongClickListener);

			bindItemView(context, holder, position, cursor);
		}
	}
}
