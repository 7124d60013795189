/*
 * Builds the main screen from activity_main. It titles the bar with app_name, collects the ids of
 * four tab buttons in order and, when a tab is checked, swaps the page that getItemFragment
 * returns for that index into fl_content. After each swap it calls onShowNormalTitleRight so the
 * subclass can set the title's right side. Returning results go to onStartMainApp for request code
 * 61682, or, when the result is OK, to the current page's onRefreshPage if that page is a list
 * page.
 */
package com.mellenia.android.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.common.MRes;
import com.mellenia.android.ui.view.HeadBaseTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: a title, one page at a time and a row of tabs below. Checking a tab shows the
 * page that getItemFragment gives for its index.
 */
public abstract class BaseMainFragActivity extends BaseMResFragActivity {
	/**
	 * The position of a tab's id in this list is the index passed to getItemFragment.
	 */
	protected List<Integer> mTabResList = new ArrayList<Integer>();
	protected HeadBaseTitleView mTitleView = null;
	/**
	 * True only when the launching intent's action is ACTION_MAIN.
	 */
	protected boolean mMainApp = false;
	/**
	 * The page last shown by showTab; null until a tab is first checked, so results arriving
	 * before then refresh nothing.
	 */
	protected BaseV4Fragment mCurrFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MRes.getResId(this, "layout", "activity_main"));

		// Started from the launcher, not embedded by another screen.
		mMainApp = Intent.ACTION_MAIN.equals(getIntent().getAction());

		mTitleView = (HeadBaseTitleView) findViewById(getResId("hv_title"));
		mTitleView.setTitle(getRString("app_name"));
		// Tabs rb_main_tab1 to rb_main_tab4 land at indexes 0 to 3.
		for (int i = 1; i <= 4; i++) {
			mTabResList.add(getResId("rb_main_tab" + i));
		}
		RadioGroup tabs = (RadioGroup) findViewById(getResId("rg_main_tab"));
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// indexOf compares the boxed id by value; an id not in the list, or -1 when the
				// check is cleared, gives -1 and is ignored.
				int index = mTabResList.indexOf(checkedId);
				if (index >= 0) {
					showTab(index);
				}
			}
		});
	}

	private void showTab(int index) {
		mCurrFragment = getItemFragment(index);
		getFragmentManager().beginTransaction().replace(getResId("fl_content"), mCurrFragment).commit();
		// Runs the replace at once, so the new page is attached before onShowNormalTitleRight is
		// called.
		getFragmentManager().executePendingTransactions();
		onShowNormalTitleRight();
	}

	/**
	 * Puts the icon above the text of the button with that id, drawn at the icon's own size.
	 */
	protected void setRadioButton(int resId, Drawable icon, String text) {
		RadioButton button = (RadioButton) findViewById(resId);
		button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		button.setText(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checked before resultCode, so this request code calls onStartMainApp whatever result
		// came back.
		if (requestCode == 61682) { // 启动画面结束
			onStartMainApp();
		} else if (resultCode == RESULT_OK && mCurrFragment instanceof BaseV4ContextMenuPageFragment) {
			// A screen opened from the page changed what the page shows.
			((BaseV4ContextMenuPageFragment) mCurrFragment).onRefreshPage(requestCode);
		}
	}

	protected void onStartMainApp() {
	}

	protected void onStartContextMenu(int type) {
	}

	/**
	 * idx runs from 0 to 3, one per tab in mTabResList order.
	 */
	public abstract BaseV4Fragment getItemFragment(int idx);

	public abstract void onShowNormalTitleRight();
}
