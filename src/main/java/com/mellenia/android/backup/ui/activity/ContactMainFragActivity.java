/*
 * Sets up the main screen with five tabs: call log with a dial pad, contacts, messages, discover
 * and member center. onCreate initialises the config, preferences and message cache, registers a
 * share receiver, and uses the server info JSON from MelleniaAPIConfig to decide whether a splash
 * screen runs before the main app starts. The title bar's right slot is redrawn from the current
 * fragment's context menu and edit state. The receiver turns cloud backup counts into a screenshot
 * that is shared with a summary text.
 */
package com.mellenia.android.backup.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.android.common.MRes;
import com.mellenia.android.api.MelleniaAPIConfig;
import com.mellenia.android.api.bean.CloudCountBean;
import com.mellenia.android.api.bean.ContextMenuBean;
import com.mellenia.android.api.bean.ServerInfoBean;
import com.mellenia.android.api.parse.MelleniaServerParseAPI;
import com.mellenia.android.backup.bean.message.MessageCache;
import com.mellenia.android.backup.config.BackupConfig;
import com.mellenia.android.backup.config.BackupPrefs;
import com.mellenia.android.backup.ui.calllog.list.CallLogListFragment;
import com.mellenia.android.backup.ui.frag.list.contact.ContactListFragment;
import com.mellenia.android.backup.ui.frag.list.mms.MessageListFragment;
import com.mellenia.android.backup.ui.main.tab.BackupShareFragment;
import com.mellenia.android.backup.ui.main.tab.DiscoverFragment;
import com.mellenia.android.backup.ui.main.tab.MemberCenterFragment;
import com.mellenia.android.backup.ui.utils.MainInitializer;
import com.mellenia.android.base.BaseApplication;
import com.mellenia.android.base.BaseMainFragActivity;
import com.mellenia.android.base.BaseV4ContextMenuPageFragment;
import com.mellenia.android.base.BaseV4Fragment;
import com.mellenia.android.client.auth.ClientAuth;
import com.mellenia.android.http.util.DateUtils;
import com.mellenia.android.jni.JLAuth;
import com.mellenia.android.ui.activity.SplashActivity;
import com.mellenia.android.ui.mgr.ShareManager;
import com.mellenia.android.ui.util.FileUtils;
import com.mellenia.android.ui.view.HeadBaseTitleView;

import java.util.ArrayList;

public class ContactMainFragActivity extends BaseMainFragActivity {
	/**
	 * Created in onCreate before either start path, so it is ready by the time onStartMainApp
	 * runs.
	 */
	private MainInitializer mainInitializer = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the fifth tab id is added here; the calls below read indices 0 to 4, so the list
		// must hold five entries by then.
		mTabResList.add(getResId("rb_main_tab5"));
		setRadioButton(mTabResList.get(0), getRDraw("ic_tab_dial"), getRString("backup_dialing"));
		setRadioButton(mTabResList.get(1), getRDraw("ic_tab_contact"), getRString("backup_contact"));
		setRadioButton(mTabResList.get(2), getRDraw("ic_tab_recent"), getRString("backup_message"));
		setRadioButton(mTabResList.get(3), getRDraw("ic_tab_discover"), getRString("main_discover"));
		setRadioButton(mTabResList.get(4), getRDraw("ic_tab_mcenter"), getRString("main_mcenter"));

		mTitleView.setListener(titleListener);

		MelleniaAPIConfig.initPref(getApplicationContext());

		// 获取服务器信息
		String json = MelleniaAPIConfig.getInstance().getServerInfo();
		// A null result leaves hasSplash true, so a missing or unparsable server info always leads
		// to the splash screen.
		final ServerInfoBean serverInfo = MelleniaServerParseAPI.getServerInfo(json, false);
		// 判断是否有启动画面
		boolean hasSplash = true;
		// The splash is skipped only when the server info's date and the current time fall on the
		// same day in the yyyy-MM-dd style format. A date from an earlier day shows it again.
		if (serverInfo != null) {
			String today = DateUtils.getStringByFormat(System.currentTimeMillis(), DateUtils.dateFormatYMD);
			String todayServer = DateUtils.getStringByFormat(serverInfo.getDate(), DateUtils.dateFormatYMD);
			if (today != null && today.equals(todayServer)) {
				hasSplash = false;
			} else {// 需要显示启动画面
				hasSplash = true;
			}
		}
		
		// These singletons are initialised before MainInitializer is built and before either start
		// path, since the main app and its fragments rely on them.
		BackupConfig.init(getApplicationContext());
		BackupPrefs.init(getApplicationContext());
		MessageCache.init(getApplicationContext());
		ClientAuth.init(JLAuth.token(), 1L, JLAuth.appKey());
		
		mainInitializer = new MainInitializer(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mellenia.android.app.backup.share.action");
		registerReceiver(shareReceiver, filter);

		// When the splash runs, server info is not stored and onStartMainApp is not called here.
		if (mMainApp && hasSplash) {// 只有在非分离模式下才显示启动画面
			startActivityForResult(new Intent(getApplicationContext(), SplashActivity.class), 61682);
		} else {
			BaseApplication.getApplication().setServerInfo(serverInfo);
			
			onStartMainApp();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MessageCache is released only in main-app mode, although it is initialised
		// unconditionally in onCreate.
		if (mMainApp) {
			MessageCache.release();
		}
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(shareReceiver);
	}

	@Override
	protected void onStartMainApp() {
		super.onStartMainApp();

		// Runs after the base class has done its own start work.
		mainInitializer.init();
	}

	/**
	 * Maps a tab index to a new fragment. Any index outside 0 to 4 falls back to the contact list.
	 */
	@Override
	public BaseV4Fragment getItemFragment(int idx) {
		BaseV4Fragment f = null;
		switch (idx) {
		case 0: // 通话
			f = new CallLogListFragment();
			Bundle args = new Bundle();
			// Flag read by the call log fragment so the call-log tab also shows the dialer.
			args.putBoolean("show_dial", true);
			f.setArguments(args);
			break;
		case 1: // 联系人
			f = new ContactListFragment();
			break;
		case 2: // 信息
			f = new MessageListFragment();
			break;
		case 3: // 发现
			f = new DiscoverFragment();
			break;
		case 4: // 个人中心
			f = new MemberCenterFragment();
			break;
		default:
			f = new ContactListFragment();
			break;
		}
		return f;
	}

	/**
	 * The right text is always cleared first. The image then depends on the fragment.
	 */
	@Override
	public void onShowNormalTitleRight() {
		mTitleView.setRightText(null, View.GONE);
		if (mCurrFragment instanceof BaseV4ContextMenuPageFragment) {
			BaseV4ContextMenuPageFragment f = (BaseV4ContextMenuPageFragment)mCurrFragment;
			ContextMenuBean contextmenu = null;
			if (f != null) {
				contextmenu = f.getContextMenu(1);
			}
			// A context-menu page with a non-empty menu 1 that is not in edit mode gets the more
			// icon, and the message list shows its add-message icon instead.
			if (contextmenu != null && !contextmenu.isListEmpty() && !f.isEditCheck()) {// 显示"..."
				Drawable d = getRDraw("ic_more");
				if (mCurrFragment instanceof MessageListFragment) {
					d = getRDraw("ic_add_white_message");
				}
				mTitleView.setRightImage(d, View.VISIBLE);
			} else {// 隐藏 "..."
				Drawable d = null;
				if (mCurrFragment instanceof MessageListFragment) {
					d = getRDraw("ic_add_white_message");
				}
				// Without a usable menu, only the message list keeps an icon, its add-message
				// icon. Any other page hides the image.
				mTitleView.setRightImage(d, d != null ? View.VISIBLE : View.GONE);
			}
		} else {
			// Fragments without a context menu never show a right action.
			mTitleView.setRightImage(null, View.GONE);
		}
	}
	
	/**
	 * Used in edit mode. It swaps the image for a cancel label so the right click leaves edit
	 * mode.
	 */
	@Override
	public void onShowCancelTitleRight() {
		String cancel = MRes.getRString(this, "cancel");
		mTitleView.setRightText(cancel, View.VISIBLE);
		mTitleView.setRightImage(null, View.GONE);
	}

	private HeadBaseTitleView.OnHeadTitleListener titleListener = new HeadBaseTitleView.OnHeadTitleListener() {
		@Override
		public void onClick(HeadBaseTitleView.TPos pos) {
			if (pos == HeadBaseTitleView.TPos.LEFT) {
				finish();
			} else if (pos == HeadBaseTitleView.TPos.RIGHT && mCurrFragment instanceof BaseV4ContextMenuPageFragment) {
				BaseV4ContextMenuPageFragment f = (BaseV4ContextMenuPageFragment)mCurrFragment;
				ContextMenuBean contextmenu = null;
				if (f != null) {
					contextmenu = f.getContextMenu(1);
				}
				// A right click first ends edit mode and restores the normal right slot. Only
				// outside edit mode does it start an action.
				if (f.isEditCheck()) {
					f.setEditCheck(false);
					onShowNormalTitleRight();
				} else {
					// On the message list, the right button always opens a new message, even when
					// the page has a context menu.
					if (mCurrFragment instanceof MessageListFragment) {
						// 添加信息
						BackupDetailFragActivity.startDetail(ContactMainFragActivity.this, 0, 
								3, null, null, 
								65280);
					} else if (contextmenu != null && !contextmenu.isListEmpty()) {
						onStartContextMenu(1);
					}
				}
			}
		}
	};
	
    /**
     * Handles the share action. The intent carries a CloudCountBean under "object".
     */
    private BroadcastReceiver shareReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			CloudCountBean bean = (CloudCountBean)intent.getSerializableExtra("object");
			// Acts only while the share tab is showing. Other tabs ignore the broadcast.
			if (bean != null && mCurrFragment instanceof BackupShareFragment) {
				String text = String.format(
						getRString("backup_share_total_format"), 
						String.valueOf(bean.getContact()),
						String.valueOf(bean.getCalllog()),
						String.valueOf(bean.getMessage()));
				// The root layout is saved as an image under the backup save directory and reuses
				// the same file name on every share.
				String shareimage = FileUtils.getFilePath(BackupConfig.getInstance().getSaveDir(), "share_backup.jpg");
				View llMain = findViewById(getResId("ll_main"));
				// Sharing starts only if the view was found and saving it succeeded. Otherwise
				// nothing is shown to the user.
				if (llMain != null && ShareManager.saveViewToFile(llMain, shareimage)) {
					ArrayList<String> pictures = new ArrayList<String>();
					pictures.add(shareimage);
					ShareManager.shareImages(context, text, pictures);
				}
			}
		}
	};

}
