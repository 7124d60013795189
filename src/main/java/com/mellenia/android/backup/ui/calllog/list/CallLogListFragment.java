/*
 * Lists the device call log with one row per distinct number and lets the user select rows by
 * number to delete or dial them. When the dial panel is enabled, typed digits filter the rows and
 * matching contact phone rows are added. Two AsyncQueryHandler subclasses load the call-log and
 * contact-data cursors, and each bumps a token so only the newest answer is used. The loading view
 * hides only once both finished flags are true. Every result is appended to the shared items list,
 * whose monitor also guards the adapter and the select-all and delete runnables. Those runnables
 * report back through a Handler, a ContentObserver on the call log triggers the same reload, and
 * contact avatars for search rows are fetched by AsyncTask into a cache keyed by contact id.
 */
package com.mellenia.android.backup.ui.calllog.list;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.util.LongSparseArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.common.DisplayUtil;
import com.android.common.MRes;
import com.mellenia.android.api.MelleniaAPI;
import com.mellenia.android.api.MelleniaAPIUtils;
import com.mellenia.android.backup.bean.CalllogBean;
import com.mellenia.android.backup.bean.IBackupBean;
import com.mellenia.android.backup.bean.contact.ContactBean;
import com.mellenia.android.backup.bean.contact.ContactPhoneBean;
import com.mellenia.android.backup.helper.CallLogHelper;
import com.mellenia.android.backup.helper.contact.ContactDataLoader;
import com.mellenia.android.backup.helper.contact.ContactDataManager;
import com.mellenia.android.backup.data.util.ClipboardUtils;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.utils.CallLogActions;
import com.mellenia.android.backup.ui.utils.SelectionTextUtils;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.backup.ui.view.CalllogDialingView;
import com.mellenia.android.base.BaseMResFragActivity;
import com.mellenia.android.base.BaseV4ContextMenuPageFragment;
import com.mellenia.android.pulltorefresh.library.PullToRefreshBase;
import com.mellenia.android.ui.dialog.ConfirmDialog;
import com.mellenia.android.ui.listener.ConfirmListener;
import com.mellenia.android.ui.view.BaseResLinearLayout;
import com.mellenia.android.ui.view.ListControlView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Edit mode is entered by a long press outside search mode and is tracked through the base class's
 * edit flag. Selection lives in selectedNumbers, so deleting and dialing act on a number, not on a
 * single call row.
 */
public class CallLogListFragment extends BaseV4ContextMenuPageFragment implements MelleniaAPIUtils.Defs, ListControlView.Mode {
    // Views
    protected ListControlView controlView = null; // 电话记录控制界面（全选、删除、拨号）
    private CallLogQueryHandler callLogQuery = null; // 后台线程查询电话记录
    private ContactQueryHandler contactQuery = null; // 后台线程查询联系人
    protected CallLogAdapter adapter = null; // 电话记录列表 适配器
    protected CallLogHelper callLogHelper = null; // 电话记录工具类
    private ContactDataLoader phoneLoader = null; // 联系人加载工具
    private ContactDataManager contactManager = null; // 联系人管理工具

    private boolean showDial = false; // 是否显示拨号面板
    private ViewGroup rootView = null; // 根布局
    private CalllogDialingView dialPanel = null; // 拨号面板
    private ImageView dialButton = null; // 拨号图标

    private LongSparseArray<ContactBean> contactCache = null; // 联系人缓存
    /**
     * Only key presence is read; every put in this class stores true, and unselecting removes the
     * key.
     */
    private Map<String, Boolean> selectedNumbers = null; // 被选中的号码
    /**
     * Rows shown by the adapter: one CalllogBean per distinct number, plus the beans built from
     * contact phone rows while searching. It is also the monitor that the adapter and the
     * select-all and delete runnables lock on.
     */
    private List<IBackupBean> items = null;
    /**
     * Filled by onCallLogLoaded and emptied only by clearItems.
     */
    private Map<String, Integer> numberCounts = null; // 每个号码的详单条目数量
    private int selectedPosition = -1;
    private String searchText = null; // 查询文字
    /**
     * True only while the list flings; getView then skips starting avatar loads.
     */
    private boolean scrolling = false;

    /**
     * 电话记录条目 点击事件监听
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the adapter position stored on the row in getView.
            int position = (Integer)v.getTag();
            selectedPosition = position;
            onItemClick(position, items.get(position));
        }
    };

    /**
     * 电话记录条目 长按进入编辑模式
     */
    protected View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // 如果处于查询过滤模式，不响应长按事件
            if(!TextUtils.isEmpty(searchText)) {
                return true;
            }
            // Edit mode is entered first, so the notifyDataSetChanged inside setItemSelected
            // rebinds rows with isEditCheck true and their checkboxes appear at once.
            enterEditMode();
            int position = (Integer)v.getTag();
            setItemSelected(position, true);
            // Consumes the long press, so the release does not also click the row and unselect it.
            return true;
        }
    };

    /**
     * 控制面板事件监听
     */
    private ListControlView.OnControlListener controlListener = new ListControlView.OnControlListener() {

        @Override
        public void onClick(int what) {
            switch(what) {
                case 128:
                    // Deletion waits for confirmation. The dialog text counts selected numbers,
                    // and each number may stand for several call rows.
                    ConfirmDialog dlg = new ConfirmDialog(mContext, new ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            mLoadView.onShowLoadView();
                            // The loading view shown here stays up through the delete and is
                            // hidden when the reload started by message 224 completes.
                            MelleniaAPI.runTask(new DeleteSelectedTask());
                        }
                    });
                    dlg.show();
                    dlg.setContentText(SelectionTextUtils.getDeleteConfirmText(mContext, selectedNumbers.size()));

                    break;

                case 16:
                    // The loading view is hidden again when SelectAllTask posts message 225.
                    mLoadView.onShowLoadView();
                    MelleniaAPI.runTask(new SelectAllTask());
                    break;

                case 2:
                    openFirstSelected();
                    break;

                case 32:
                    // Clears the selection but stays in edit mode; the adapter refresh unchecks
                    // every visible box.
                    selectedNumbers.clear();
                    adapter.notifyDataSetChanged();
                    updateSelectionView();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 用于列表项已选择统计刷新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The Handler is bound to the looper of the thread that created the fragment, so the
            // runnables' view updates are routed through here.
            switch (msg.what) {
                case 224: // 删除完成
                    updateSelectionView();
                    // refreshList starts fresh queries; their completion hides the loading view
                    // shown before the delete.
                    refreshList();
                    break;

                case 225: // 全选完成
                    updateSelectionView();
                    mLoadView.onHideView();
                    // Rebinds rows so every checkbox reflects the filled selection.
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * 电话记录数据监听
     */
    public ContentObserver callLogObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any change to the call-log URI reloads the list, keeping the current search text.
            refreshList();
        }

    };

    /**
     * 拨号面板数据反馈
     */
    private CalllogDialingView.DialInputListener dialPanelListener = new CalllogDialingView.DialInputListener() {

        @Override
        public String getNumber() {
            // Returns the first row's number, so the panel gets the top match of the current
            // filter. For a ContactBean it uses the title of its first phone entry, and it returns
            // null when there are no rows.
            if(items != null && items.size() > 0) {
                IBackupBean bean = items.get(0);
                if(bean instanceof CalllogBean) {
                    return ((CalllogBean)bean).getNumber();
                } else if(bean instanceof ContactPhoneBean) {
                    return ((ContactPhoneBean)bean).getNumber();
                } else if(bean instanceof ContactBean) {
                    List<IBackupBean> list = ((ContactBean)bean).getPhoneList();
                    if(list != null && list.size() > 0) {
                        return list.get(0).getBTitle();
                    }
                }
            }
            return null;
        }

        @Override
        public void onNumberChanged(String text) {
            // Skips a reload when the text was empty and still is; any other change, including
            // clearing the text, reloads.
            if(TextUtils.isEmpty(searchText) && TextUtils.isEmpty(text)) {
                return ;
            }
            searchText = text;
            refreshList();
        }

        @Override
        public void onHide() {
            // The button stays hidden in edit mode, where enterEditMode has taken over the dial
            // views' visibility.
            dialButton.setVisibility(isEditCheck() ? View.GONE : View.VISIBLE);
            dialPanel.setVisibility(View.GONE);
        }

    };

    /**
     * 拨号图标点击后显示拨号面板
     */
    private View.OnClickListener dialClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            dialButton.setVisibility(View.GONE);
            dialPanel.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 列表滚动监听
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch(scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // Idle clears the flag and rebinds, so contact rows bound during a fling now
                    // start their avatar loads.
                    scrolling = false;
                    adapter.notifyDataSetChanged();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    scrolling = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    // A fling also collapses an open dial panel back to its button, which is kept
                    // hidden in edit mode.
                    scrolling = true;
                    if(showDial) {
                        dialButton.setVisibility(isEditCheck() ? View.GONE : View.VISIBLE);
                        dialPanel.setVisibility(View.GONE);
                    }
                    break;
                default:break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };


    @Override
    protected View setupContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getResLayout("activity_listview"), container, false);
    }

    @Override
    protected void onRefreshPage(int type) {

    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        if(getArguments() != null) {
            // Reads the show_dial argument, false when absent; all dial-panel code below is
            // skipped unless it is true.
            showDial = getArguments().getBoolean("show_dial", false);
        }
        // The collections are created here and are later only cleared, never replaced, because
        // items also serves as a lock.
        contactCache = new LongSparseArray<ContactBean>();
        selectedNumbers = new HashMap<String, Boolean>();
        items = new ArrayList<IBackupBean>();
        numberCounts = new HashMap<String, Integer>();
        callLogHelper = new CallLogHelper();
        phoneLoader = new ContactDataLoader(0, -1L);

        contactManager = new ContactDataManager();
        contactManager.setAction(3);

        // AsyncQueryHandler answers on the looper of the thread that constructs it, so both load
        // callbacks run on that thread, one after the other.
        callLogQuery = new CallLogQueryHandler(mContext.getContentResolver());
        contactQuery = new ContactQueryHandler(mContext.getContentResolver());
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setupView() {
        controlView = (ListControlView) getRView(mView, "cv_control");
        mFragTitleView.setVisibility(View.GONE);
        mSearchView.setVisibility(View.GONE);

        rootView = (ViewGroup) getRView(mView, "main");
        controlView.initView(146, controlListener);

        // Registered for the call-log URI only, with descendants off; it is paired with the
        // unregister in onDestroyView.
        mContext.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, callLogObserver);

        if(showDial) {
            dialPanel = new CalllogDialingView(mContext);
            dialPanel.bindActivity(getActivity(), dialPanelListener);
            // The panel is attached to the bottom of the root layout; the button is added over it,
            // centered and 10 dp above the bottom edge.
            dialPanel.addToBottom(rootView);

            dialButton = new ImageView(mContext);
            dialButton.setImageDrawable(getRDraw("ic_dial_phone2"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = DisplayUtil.dip2px(mContext, 10.0F);
            rootView.addView(dialButton, params);
            // Starts hidden. It is shown later through onHide or a fling.
            dialButton.setVisibility(View.GONE);
            dialButton.setOnClickListener(dialClickListener);
        }

        adapter = new CallLogAdapter();
        mPRListView.setAdapter(adapter);
        // Pull-to-refresh is turned off; reloads come from the observer, the dial panel and
        // deletes.
        mPRListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setSelector(getRDraw("transparent"));
        mListView.setDivider(getRDraw("ic_devider_level"));
        mListView.setOnScrollListener(scrollListener);

        // The first load need not clear, as the collections were just created.
        reloadCallLogs(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops observer reloads once the view is gone.
        mContext.getContentResolver().unregisterContentObserver(callLogObserver);
    }

    @Override
    public void setEditCheck(boolean editcheck) {
        // Leaving edit mode drops the selection, fades out the control panel and restores the dial
        // views to the visibility saved in their tags. With showDial set, this relies on
        // enterEditMode having stored those tags first.
        if(!editcheck) {
            selectedNumbers.clear();
            controlView.setVisibility(View.INVISIBLE, true, BaseResLinearLayout.AnimType.alpha);
            if(showDial) {
                dialPanel.setVisibility((Integer)dialPanel.getTag());
                dialButton.setVisibility((Integer)dialButton.getTag());
            }
        }
        super.setEditCheck(editcheck);
        // Hides any loading view and rebinds so checkboxes and detail buttons follow the new mode.
        mLoadView.onHideView();
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls the base setEditCheck directly, bypassing this class's override; the rebind that shows
     * checkboxes comes from the setItemSelected call that follows in the long-click listener.
     */
    private void enterEditMode() {
        super.setEditCheck(true);
        if(getActivity() instanceof BaseMResFragActivity) {
            ((BaseMResFragActivity)getActivity()).onShowCancelTitleRight();
        }
        if(controlView.getVisibility() != View.VISIBLE) {
            controlView.setVisibility(View.VISIBLE, true, BaseResLinearLayout.AnimType.alpha);
        }

        if(showDial) {
            // Saves each dial view's visibility in its tag before hiding both, for
            // setEditCheck(false) to restore.
            dialPanel.setTag(dialPanel.getVisibility());
            dialButton.setTag(dialButton.getVisibility());
            dialPanel.setVisibility(View.GONE);
            dialButton.setVisibility(View.GONE);
        }
    }

    private void toggleItem(int position, IBackupBean bean) {
        // Rows toggle only while the control panel is shown, and whether a row counts as selected
        // is decided by its number.
        if(controlView.getVisibility() == View.VISIBLE) {
            if(!selectedNumbers.containsKey(((CalllogBean)bean).getNumber())) {
                setItemSelected(position, true);
            } else {
                setItemSelected(position, false);
            }
        }
    }

    private void setItemSelected(int position, boolean selected) {
        // Negative positions are ignored. Selecting stores the row's number, so the delete later
        // covers every call from that number.
        if(position >= 0) {
            CalllogBean bean = (CalllogBean)items.get(position);
            if(selected) {
                selectedNumbers.put(bean.getNumber(), selected);
            } else {
                selectedNumbers.remove(bean.getNumber());
            }
            updateSelectionView();
            adapter.notifyDataSetChanged();
        }
    }

    private void updateSelectionView() {
        // Passes the count of selected numbers and the row count, 0 when items is null, to the
        // control view.
        controlView.showMode(selectedNumbers.size(), items != null ? items.size() : 0);
    }

    protected void bindCheckBox(CheckBox checkbox, int position, IBackupBean bean) {
        if(checkbox == null || position < 0 || bean == null) {
            return;
        }
        CalllogBean clBean = (CalllogBean)bean;
        checkbox.setTag(position);
        checkbox.setVisibility(isEditCheck() ? View.VISIBLE : View.GONE);
        // The checked state is recomputed from the selection map on every bind, so a recycled view
        // never keeps another row's state.
        checkbox.setChecked(selectedNumbers.containsKey(clBean.getNumber()));
        checkbox.setButtonDrawable(getRDraw("ic_checkbox"));
        checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View checkbox) {
                int position = (Integer)checkbox.getTag();

                // A CheckBox flips its own state before its click listener runs, so isChecked is
                // already the new state to store.
                setItemSelected(position, ((CheckBox)checkbox).isChecked());
            }
        });
    }

    public void onItemClick(int position, IBackupBean bean) {

        // Outside edit mode a click copies the number of a call or contact-phone row to the
        // clipboard. toggleItem is still called and changes selection only when the control panel
        // is visible.
        if(!isEditCheck()) {
            String number = null;
            if(bean instanceof CalllogBean) {
                number = ((CalllogBean)bean).getNumber();
            } else if(bean instanceof ContactPhoneBean) {
                number = ((ContactPhoneBean)bean).getNumber();
            }

            if(number != null) {
                ClipboardUtils.copyText(mContext, number);
            }
        }

        toggleItem(position, items.get(position));
    }

    private void openFirstSelected() {
        // HashMap order is unspecified, so with several numbers selected any one of them may be
        // dialed; nothing happens when the selection is empty.
        Iterator<Map.Entry<String, Boolean>> iter = selectedNumbers.entrySet().iterator();
        if(iter.hasNext()) {
            Map.Entry<String, Boolean> entry = iter.next();
            for(IBackupBean bean : items) {
                if(entry.getKey().equals(((CalllogBean)bean).getNumber())) {
                    CallLogActions.dial(mContext, (CalllogBean)bean);
                    break;
                }
            }
        }
    }

    /**
     * 清除列表缓存数据
     */
    private void clearItems() {
        // Both collections are cleared under one lock, so the adapter never sees items emptied
        // while numberCounts is not.
        synchronized (items) {
            items.clear();
            numberCounts.clear();
        }
    }

    /****************************************************************************************************************
     *                                       查询电话记录列表
     ****************************************************************************************************************/

    private void reloadCallLogs(boolean clear) {
        if(clear) {
            clearItems();
        }

        mLoadView.onShowLoadView();

        // Marks the call-log load as pending, so a contact result arriving first leaves the
        // loading view up.
        callLogQuery.finished = false;

        // An earlier query still waiting is cancelled, and the result of one already run is
        // dropped (only the newest token is loaded), so items are not appended twice.
        callLogQuery.cancelOperation(callLogQuery.token);
        // Newest first: onCallLogLoaded keeps the first row it meets for each number, which is
        // then that number's latest call.
        callLogQuery.startQuery(++callLogQuery.token,
                null,
                CallLog.Calls.CONTENT_URI,
                null,
                null,
                null,
                "date DESC");
    }

    private class CallLogQueryHandler extends AsyncQueryHandler {
        /**
         * False from a start until onCallLogLoaded has appended its rows; the contact path reads
         * it to decide when the loading view may hide.
         */
        public boolean finished = true;
        /**
         * Counts started queries; reloadCallLogs pre-increments it for each new query.
         */
        public int token = 0;
        public CallLogQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // Answers from cancelled or superseded queries are skipped, but their cursors are
            // still closed below.
            if(token == this.token) {
                onCallLogLoaded(cursor);
            }
            super.onQueryComplete(token, cookie, cursor);
            // The cursor is closed right after onCallLogLoaded returns, so that method must build
            // all its beans before returning.
            if(cursor != null) {
                cursor.close();
            }
        }



    }

    private void onCallLogLoaded(Cursor cursor) {
        final List<CalllogBean> list = new ArrayList<CalllogBean>();

        // A null cursor counts as zero rows, which still ends the load and may show the no-data
        // view.
        final int count = cursor != null ? cursor.getCount() : 0;
        for (int i = 0; i < count; i++) {
            if (cursor.moveToPosition(i)) {
                CalllogBean bean = (CalllogBean)callLogHelper.createBean(mContext, cursor);
                // Substring match on the number: with search text 138, the number 13800001111
                // gives pos 0 and is kept, while 0213 gives -1 and is dropped.
                int pos = !TextUtils.isEmpty(searchText) ? bean.getNumber().indexOf(searchText) : -1;

                if (TextUtils.isEmpty(searchText) || pos >= 0) {

                    // Only the first row per number enters the list, and later rows only raise its
                    // count; three calls from 555 keep the newest bean and leave numberCounts at
                    // 3.
                    int num = 1;
                    if (numberCounts.containsKey(bean.getNumber())) {
                        num = numberCounts.get(bean.getNumber()) + 1;
                    } else {
                        list.add(bean);
                    }
                    numberCounts.put(bean.getNumber(), num);
                }

            }
        }

        // Counts are attached under the lock after the scan, so each bean carries its number's
        // final total.
        synchronized (items) {
            Iterator<CalllogBean> iter = list.iterator();
            while(iter.hasNext()) {
                CalllogBean bean = iter.next();
                bean.setTotalCount(numberCounts.get(bean.getNumber()));
                items.add(bean);
            }
            // While a contact search is pending, its callback hides the loading view instead.
            // finished starts true, so without a search this branch runs here.
            if (contactQuery.finished) {
                mLoadView.onHideView();
                if (items.size() <= 0) {
                    mLoadView.onShowNotDataMsgView();
                }
            }
        }

        // Set only after the rows are added, so onContactsLoaded hides the loading view only once
        // call rows are in.
        callLogQuery.finished = true;
        adapter.notifyDataSetChanged();
    }

    private void reloadContacts(boolean clear) {
        // Does nothing without search text, leaving contactQuery.finished as it was.
        if(!TextUtils.isEmpty(searchText)) {
            if(clear) {
                clearItems();
            }

            // Matches phone data rows whose data1, the number column for that MIME type, contains
            // the text. The text is bound as an argument wrapped in % wildcards.
            StringBuffer where = new StringBuffer();
            where.append("mimetype == 'vnd.android.cursor.item/phone_v2'");
            where.append(" AND data1").append(" LIKE ?");
            String[] whereArgs = new String[] {"%" + searchText + "%"};

            contactQuery.finished = false;
            // Same cancel-and-bump token scheme as reloadCallLogs, so only the newest contact
            // query is loaded.
            contactQuery.cancelOperation(contactQuery.token);
            contactQuery.startQuery(++contactQuery.token,
                    null,
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    where.toString(),
                    whereArgs,
                    null);
        }
    }

    private void onContactsLoaded(Cursor cursor) {
        // Results that arrive after the search text has been cleared are dropped, but the query
        // still counts as finished. The loop re-checks the text on every row and stops early if
        // the text is cleared.
        if(!TextUtils.isEmpty(searchText)) {
            synchronized (items) {
                final int count = cursor != null ? cursor.getCount() : 0;
                for (int i = 0; i < count && !TextUtils.isEmpty(searchText); i++) {
                    if (cursor.moveToPosition(i)) {
                        IBackupBean bean = phoneLoader.createBean(mContext, cursor);
                        // Rows go to the end of items, so their place relative to call rows
                        // depends on which query answers first.
                        items.add(bean);
                    }
                }
                // Mirrors the check in onCallLogLoaded: whichever load finishes second hides the
                // loading view.
                if (callLogQuery.finished) {
                    mLoadView.onHideView();
                    if (items.size() <= 0) {
                        mLoadView.onShowNotDataMsgView();
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
        // Set even when results were dropped, so a later call-log callback can still hide the
        // loading view.
        contactQuery.finished = true;
    }


    private void refreshList() {
        // With search text, the contact reload clears the list and both queries then append into
        // it; without it, only call logs are reloaded, with a clear.
        if(!TextUtils.isEmpty(searchText)) {
            reloadContacts(true);
            reloadCallLogs(false);
        } else {
            reloadCallLogs(true);
        }
    }

    /**
     * Same token and finished scheme as CallLogQueryHandler, applied to contact data queries.
     */
    private class ContactQueryHandler extends AsyncQueryHandler {
        public boolean finished = true;
        public int token = 0;
        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if(token == this.token) {
                onContactsLoaded(cursor);
            }
            super.onQueryComplete(token, cookie, cursor);
            if(cursor != null) {
                cursor.close();
            }
        }


    }

    /**
     * 头像加载
     */
    private class ContactLoadTask extends AsyncTask<Long, Void, IBackupBean> {
        /**
         * Views of the row that started the load; their tags hold the contact id they were bound
         * to.
         */
        private ImageView photoView = null;
        private TextView nameView = null;

        public ContactLoadTask(ImageView photoView, TextView nameView) {
            super();
            this.photoView = photoView;
            this.nameView = nameView;
        }

        @Override
        protected IBackupBean doInBackground(Long... params) {
            // Runs on the AsyncTask background thread; only the first id passed to execute is
            // used.
            return loadContact(params);
        }

        @Override
        protected void onPostExecute(IBackupBean result) {
            // onPostExecute runs on the main thread, so the cache and views are updated there.
            onContactLoaded(result);
        }

        protected IBackupBean loadContact(Long... params) {
            long contactId = params[0];
            return contactManager.loadContact(mContext, contactId);
        }

        protected void onContactLoaded(IBackupBean result) {
            super.onPostExecute(result);
            ContactBean bean = (ContactBean)result;
            // Cached under the loaded bean's id, which getView looks up by the phone row's contact
            // id.
            contactCache.put(result.getId(), bean);
            // The view may have been recycled for another row while loading. The tag is unboxed
            // and compared by value, so the photo is set only if the view still shows this
            // contact.
            if(photoView != null && (Long)photoView.getTag() == result.getId()) {
                BaseBackupItemView.setPhoto(mContext, photoView, bean.getPhoto());
            }
            if(nameView != null && (Long)nameView.getTag() == result.getId()) {
                nameView.setText(bean.getDisplayName());
            }
        }
    }

    /**
     * 删除选中号码的电话记录
     */
    private class DeleteSelectedTask implements Runnable {

        @Override
        public void run() {

            // Deletes go through deleteByNumber, so every call-log row of each selected number is
            // removed, not only the row shown.
            CallLogHelper helper = new CallLogHelper();
            // Holds the items lock, as SelectAllTask does, so rows bound meanwhile do not read
            // selectedNumbers while it is iterated and cleared.
            synchronized (items) {
                Iterator<Map.Entry<String, Boolean>> iter = selectedNumbers.entrySet().iterator();
                while(iter.hasNext()) {
                    Map.Entry<String, Boolean> entry = iter.next();
                    helper.deleteByNumber(mContext, entry.getKey());

                }
                // The selection is emptied under the same lock once every number has been handled.
                selectedNumbers.clear();
            }

            // Message 224 makes the handler update the counts and reload the list.
            handler.sendEmptyMessage(224);
        }
    }

    /**
     * 选中全部号码
     */
    private class SelectAllTask implements Runnable {

        @Override
        public void run() {
            synchronized (items) {
                Iterator<IBackupBean> iter = items.iterator();
                while(iter.hasNext()) {
                    IBackupBean entry = iter.next();
                    // Every row is cast to CalllogBean; since selection is keyed by number, the
                    // result is one entry per distinct number.
                    selectedNumbers.put(((CalllogBean)entry).getNumber(), true);

                }

                // Posted while still holding the lock; the handler processes it later on its own
                // thread.
                handler.sendEmptyMessage(225);
            }
        }

    }

    /**
     * 电话号码列表适配器
     */
    private class CallLogAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getBean(position);
        }

        @Override
        public int getCount() {
            // Reads take the items lock so they never overlap the select-all or delete runnables.
            synchronized (items) {
                return items != null ? items.size() : 0;
            }
        }

        public IBackupBean getBean(int position) {
            synchronized (items) {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The whole bind runs under the items lock, and bindCheckBox reads selectedNumbers
            // inside it.
            synchronized (items) {
                IBackupBean bean = items.get(position);

                BaseBackupItemView.ViewHolder holder = null;
                // A new BaseBackupItemView gets its holder from createHolder, and a recycled one
                // returns it from its tag.
                if(convertView == null) {
                    convertView = new BaseBackupItemView(mContext);
                    holder = BaseBackupItemView.createHolder(mContext, convertView);
                } else {
                    holder = (BaseBackupItemView.ViewHolder) convertView.getTag();
                }
                // Call rows get their text with search highlight, a checkbox, and a detail button
                // that is hidden in edit mode.
                if(bean instanceof CalllogBean) {
                    BaseBackupItemView.bindCallLog(mContext, holder, bean, searchText);
                    bindCheckBox(holder.checkBox, position, bean);
                    holder.detailView.setTag(position);
                    holder.detailView.setVisibility(isEditCheck() ? View.GONE : View.VISIBLE);
                    holder.detailView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The position is read back from the tag at click time, matching the
                            // row this view was last bound to.
                            selectedPosition = (Integer)v.getTag();
                            // Opens the detail screen for the tapped call row with the current
                            // search text.
                            BackupDetailFragActivity.startDetail(getActivity(), 0, 2, items.get(selectedPosition), searchText, 1026);
                        }
                    });
                } else if(bean instanceof ContactPhoneBean) {
                    ContactPhoneBean phoneBean = (ContactPhoneBean)bean;
                    // Contact phone rows hide the call-only views and show the avatar instead.
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                    holder.durationView.setVisibility(View.GONE);
                    holder.typeIconView.setVisibility(View.GONE);
                    holder.photoView.setVisibility(View.VISIBLE);
                    holder.detailView.setVisibility(View.GONE);

                    // A cache hit binds name and photo at once. A miss shows the placeholder and
                    // an empty name and, unless the list is flinging, starts a ContactLoadTask;
                    // rows skipped during a fling are rebound when scrolling goes idle.
                    synchronized (contactCache) {
                        IBackupBean cacheBean = contactCache.get(phoneBean.getContactId());
                        if(cacheBean != null) {
                            BaseBackupItemView.bindContact(mContext, holder, cacheBean, searchText, true);
                        } else {
                            holder.photoView.setImageDrawable(MRes.getResDraw(mContext, "ic_contact_unknown"));
                            holder.nameView.setText("");
                            if(!scrolling) {
                                holder.photoView.setTag(phoneBean.getContactId()); // 用于加载完成数据后的比对
                                holder.nameView.setTag(phoneBean.getContactId());
                                new ContactLoadTask(holder.photoView, holder.nameView).execute(phoneBean.getContactId());
                            }
                        }
                    }

                    // Falls back to the plain title when highlight returns null.
                    SpannableString spannableString = BaseBackupItemView.highlight(bean.getBTitle(), searchText);
                    if(spannableString != null) {
                        holder.titleView.setText(spannableString);
                    } else {
                        holder.titleView.setText(bean.getBTitle());
                    }
                }
                holder.indicatorView.setVisibility(View.GONE);
                // The position tag is what itemClickListener and itemLongClickListener read back.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(itemClickListener);
                // Long press is wired only outside search mode, and the listener itself also
                // refuses while text is set.
                if(TextUtils.isEmpty(searchText)) {
                    holder.itemView.setOnLongClickListener(itemLongClickListener);
                }
                return convertView;
            }
        }
    }
}
