/*
 * Shows the MMS messages of one conversation thread, oldest first, under a summary of the thread's
 * contact and its inbox, sent and draft counts. The thread comes from a ConversationBean argument.
 * Without one, the "sms" argument's number is used to look up the contact, fill the summary and
 * start the list query. A content observer reloads counts and list on MMS changes. In edit mode
 * the control bar selects all, deletes or clears the selection, and updateHandler reloads after a
 * delete and reports RESULT_OK to the activity.
 */
package com.mellenia.android.backup.ui.mms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony.Mms;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mellenia.android.api.MelleniaAPI;
import com.mellenia.android.backup.bean.ConversationBean;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.MmsBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.dao.BackupDao;
import com.mellenia.android.backup.dao.MmsDao;
import com.mellenia.android.backup.dao.MmsListDao;
import com.mellenia.android.backup.dao.contact.ContactDao;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.frag.list.BaseBackupListFragment;
import com.mellenia.android.backup.ui.utils.SelectionTextUtils;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.backup.ui.view.MessageCountView;
import com.mellenia.android.ui.dialog.ConfirmDialog;
import com.mellenia.android.ui.listener.ConfirmListener;
import com.mellenia.android.ui.view.HeadBaseTitleView;
import com.mellenia.android.ui.view.ListControlView;

import java.util.Map;

public class MmsDetailFragment extends BaseBackupListFragment {
	/**
	 * Filled by LoadCountsTask and redrawn only through updateHandler message 1.
	 */
	private MessageCountView summaryView = null;
	private ConversationBean conversation = null;
	private ContactBean contact = null;
	/**
	 * Stays -1 when no conversation was passed, so getSelection then asks for thread_id = -1.
	 */
	private long threadId = -1;
	/**
	 * Runs before setupView, so adapter and threadId are set before any query or count.
	 */
	@Override
	protected void setupData(Bundle savedInstanceState) {
		super.setupData(savedInstanceState);
		
		showEditMenu = true;
		
		adapter = new MmsListDao();
		
		conversation = (ConversationBean)getArguments().getSerializable("object");
		threadId = conversation != null ? conversation.getThreadId() : -1;
	}
	
	@Override
	protected void setupView() {
		super.setupView();
		
		// Edit is offered only when a recipient or an "sms" number exists. With neither, no
		// contact or counts are loaded here.
		setNormalBackMiddleTitleView(getRString("backup_message_mms_detail"));
		mFragTitleView.setListener(titleListener);
		
		summaryView = new MessageCountView(mContext);
		LinearLayout llTop = (LinearLayout)getRView(mView, "ll_top");
		llTop.addView(summaryView);
		
		String sms = getArguments().getString("sms", null);
		// Only the first recipient is used for the contact lookup and the summary.
		if (conversation != null && conversation.getRecipients().size() > 0) {
			mFragTitleView.setRightText(getRString("edit"), 0);
			String number = conversation.getRecipients().get(0).getNumber();
			contact = ContactDao.getContactByNumber(mContext, number);
			refreshContact(number);
		} else {
			if (!TextUtils.isEmpty(sms)) {
				mFragTitleView.setRightText(getRString("edit"), 0);
				contact = ContactDao.getContactByNumber(mContext, sms);
				loadFromSms(sms);
			}
		}

		mListView.setDivider(null);
		// The flag value passed here is kept as it stands.
		controlView.initView(144, controlListener);
		
		// Paired with the unregister in onDestroyView; any change under the MMS uri, one message's
		// own uri included, reloads the counts and the list.
		mContext.getContentResolver().registerContentObserver(getContentUri(), true, smsObserver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in setupView, so the observer stops once the view is gone.
		mContext.getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public Uri getContentUri() {
		return MmsListDao.CONTENT_URI;
	}
	
	/**
	 * threadId is a long, so the clause needs no quoting, for example "thread_id = 42".
	 */
	@Override
	public String getSelection() {
		return "thread_id = " + threadId;
	}
	
	@Override
	public String getSortOrder() {
		return "date ASC";
	}
	
	/**
	 * Clicks are ignored in edit mode so they don't open a detail while items are being selected.
	 */
	@Override
	public void openDetail(int index, IBackupBean object) {
		if (isEditCheck()) {
			return ;
		}
		BackupDetailFragActivity.startDetail(getActivity(), 0, 304, object, extraObject, 1027);
	}
	
	/**
	 * The icon is always hidden. The subject opens detail through the base class's listener, and a
	 * message without a subject opens it from its body.
	 */
	@Override
	public void bindItemView(Context context, BaseBackupItemView.ViewHolder holder, int position, Cursor cursor) {
		MmsBean bean = (MmsBean)adapter.getBean(context, cursor);
		BaseBackupItemView.bindMmsItem(mContext, holder, bean, null);
		holder.iconView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(bean.sub)) {
			holder.subjectView.setTag(position);
			holder.subjectView.setOnClickListener(detailClickListener);
		} else {
			holder.bodyView.setTag(position);
			holder.bodyView.setOnClickListener(itemClickListener);
		}
	}
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position is the tag set in bindItemView. The cursor must be moved there before
			// the bean is read.
			int position = (Integer)v.getTag();
			if (adapter != null && cursor != null) {
				if (cursor.moveToPosition(position)) {
					openDetail(position, adapter.getBean(mContext, cursor));
				}
			}
		}
	};
	
	private ListControlView.OnControlListener controlListener = new ListControlView.OnControlListener() {
		@Override
		public void onClick(int id) {
			switch(id) {
			// Select-all runs as a task behind the loading view.
			case 16:
				mLoadView.onShowLoadView();
				MelleniaAPI.runTask(new SelectAllTask());
				break;
			// Nothing is deleted until the dialog is confirmed, and its text gives the number of
			// selected items.
			case 128:	// 删除
        		ConfirmDialog confirm = new ConfirmDialog(mContext, new ConfirmListener() {
					@Override
					public void onConfirm() {
						mLoadView.onShowLoadView();
						MelleniaAPI.runTask(new DeleteMmsTask());
					}
				});
        		confirm.show();
        		String message = SelectionTextUtils.getDeleteConfirmText(mContext, selectedIds.size());
        		confirm.setContentText(message);
				break;
			// Clears only the selection. No data is touched.
			case 32:	// 取消选择
				selectedIds.clear();
				listAdapter.notifyDataSetChanged();
				updateControlView();
				break;
			}
		}
	};

	
	private HeadBaseTitleView.OnHeadTitleListener titleListener = new HeadBaseTitleView.OnHeadTitleListener() {
		@Override
		public void onClick(HeadBaseTitleView.TPos pos) {
			if (pos == HeadBaseTitleView.TPos.LEFT) {
				if (getActivity() != null) {
					getActivity().finish();
				}
			} else if (pos == HeadBaseTitleView.TPos.RIGHT) {
				toggleEditMode();
			}
		}
	};
	
	/**
	 * Leaving edit mode restores the "edit" label. Entering it shows "cancel" and refreshes the
	 * control bar before edit mode is set.
	 */
	private void toggleEditMode() {
		if (isEditCheck()) {
			mFragTitleView.setRightText(getRString("edit"), 0);
			
			setEditCheck(false);
		} else {
			showCancelRightText();
			
			updateControlView();
			
			setEditCheck(true);
		}
	}
	
	/**
	 * Also writes the cancel label into this fragment's own title view.
	 */
	@Override
	protected void showCancelRightText() {
		super.showCancelRightText();
		mFragTitleView.setRightText(getRString("cancel"), 0);
	}
	
	/**
	 * 刷新联系人信息
	 * @param mobile
	 */
	private void refreshContact(String mobile) {
		// The summary shows the contact at once, while the counts arrive later through
		// LoadCountsTask.
		summaryView.setContact(mobile, contact);
		
		MelleniaAPI.runTask(new LoadCountsTask());
	}
	
	/**
	 * This path starts the list query itself, unlike the conversation path in setupView.
	 */
	private void loadFromSms(String sms) {
		refreshContact(sms);
		
		startQuery(listAdapter.getQueryToken(), null, true);
	}

    /**
     * Its Handler is created with the fragment, so onChange is delivered on that thread's looper.
     */
    public ContentObserver smsObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			
			MelleniaAPI.runTask(new LoadCountsTask());

			startQuery(listAdapter.getQueryToken(), null, true);
		}
	};
	
	private class DeleteMmsTask implements Runnable {
		@Override
		public void run() {
			BackupDao mmsDao = new MmsDao();
			Uri uri;
			// Each selected id is turned into its message uri through MmsDao and deleted one at a
			// time.
			for (Map.Entry<Long, IBackupBean> v : selectedIds.entrySet() ) {
				uri = mmsDao.getUri(mContext, v.getKey());
				mmsDao.delete(mContext, uri);
			}
			// The selection is emptied before the handler refreshes the control bar, so it shows
			// no selection.
			selectedIds.clear();
			updateHandler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * Counts one thread's messages with the same uri and selection as the list. The UI work is
	 * handed to updateHandler message 1.
	 */
	private class LoadCountsTask implements Runnable {
		@Override
		public void run() {
			long inbox = 0, send = 0, draft = 0;
			Cursor cursor = mContext.getContentResolver().query(getContentUri(),
					projection, getSelection(), null, null);
			// The total is the row count, so it also includes messages in boxes that are not
			// counted.
			long count = 0;
			if (cursor != null) {
				count = cursor.getCount();
				if (cursor.moveToFirst()) {
					do {
						MmsBean bean = (MmsBean)adapter.getBean(mContext, cursor);
						if (bean != null) {
							// The inbox, sent and drafts boxes are counted; any other box adds to
							// the total only. For example, 3 in the inbox, 2 sent and 1 in the
							// outbox give count 6 with inbox 3, send 2, draft 0.
							if (bean.msg_box == Mms.MESSAGE_BOX_INBOX) {
								inbox ++;
							} else if (bean.msg_box == Mms.MESSAGE_BOX_SENT) {
								send ++;
							} else if (bean.msg_box == Mms.MESSAGE_BOX_DRAFTS) {
								draft ++;
							}
						}
					} while(cursor.moveToNext());
				}
				cursor.close();
			}
			// Only the values are set here. summaryView.updateView runs later from updateHandler.
			summaryView.setCounts(count, send, inbox, draft);
			updateHandler.sendEmptyMessage(1);
		}
	}
	
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			// Message 1 follows LoadCountsTask and redraws the summary.
			case 1:
				summaryView.updateView();
				break;
			// Message 2 follows DeleteMmsTask. It hides the loader and reloads both counts and
			// list.
			case 2:
				updateControlView();
				mLoadView.onHideView();

				MelleniaAPI.runTask(new LoadCountsTask());

				startQuery(listAdapter.getQueryToken(), null, true);
				
				// RESULT_OK tells the starting activity that messages were deleted.
				Intent intent = new Intent();
				if (getActivity() != null) {
					getActivity().setResult(Activity.RESULT_OK, intent);
				}
				break;
			}
		}
	};

}
