/*
 * Base for list pages shown in the main activity. onCreateView takes the context from the hosting
 * activity, gets the root from setupContentView, and finds the title, search, pull-to-refresh list
 * and loading views by id name. Only then does it call setupData and setupView, so subclasses can
 * use those fields in both. The main activity calls onRefreshPage with the request code when a
 * screen opened from the page returns OK.
 */
package com.mellenia.android.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.common.MRes;
import com.mellenia.android.api.bean.ContextMenuBean;
import com.mellenia.android.pulltorefresh.library.PullToRefreshListView;
import com.mellenia.android.ui.view.HeadBaseTitleView;
import com.mellenia.android.ui.view.LoadingView;

/**
 * List page: builds its content view, finds the title, search, list and loading views in it, then
 * runs setupData and setupView.
 */
public abstract class BaseV4ContextMenuPageFragment extends BaseV4Fragment {
	protected Context mContext = null;
	protected View mView = null;
	protected HeadBaseTitleView mFragTitleView = null;
	protected View mSearchView = null;
	protected PullToRefreshListView mPRListView = null;
	protected ListView mListView = null;
	protected LoadingView mLoadView = null;

	private boolean editCheck = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set first because getResLayout and the other helpers read mContext, and setupContentView
		// calls them next.
		mContext = getActivity();
		mView = setupContentView(inflater, container, savedInstanceState);
		mFragTitleView = (HeadBaseTitleView) getRView(mView, "hv_title");
		mSearchView = getRView(mView, "ll_search");
		mPRListView = (PullToRefreshListView) getRView(mView, "lv_list");
		// When lv_list is not found, both list fields stay null, so subclasses check before use.
		mListView = mPRListView != null ? mPRListView.getRefreshableView() : null;
		mLoadView = (LoadingView) getRView(mView, "load_view");

		// Data is set up before the views, so setupView may rely on what setupData stored.
		setupData(savedInstanceState);
		setupView();
		return mView;
	}

	/**
	 * The page's view: the list layout, activity_listview.
	 */
	protected View setupContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getResLayout("activity_listview"), container, false);
	}

	/**
	 * type is the request code of the screen that came back with RESULT_OK.
	 */
	protected abstract void onRefreshPage(int type);

	protected abstract void setupData(Bundle savedInstanceState);

	protected abstract void setupView();

	public boolean isEditCheck() {
		return editCheck;
	}

	public void setEditCheck(boolean editcheck) {
		this.editCheck = editcheck;
	}

	/**
	 * No page has a context menu.
	 */
	public ContextMenuBean getContextMenu(int type) {
		return null;
	}

	protected int getResLayout(String name) {
		// Uses mContext, so these helpers work only after onCreateView has set it.
		return MRes.getResId(mContext, "layout", name);
	}

	protected Drawable getRDraw(String name) {
		return MRes.getResDraw(mContext, name);
	}

	protected String getRString(String name) {
		return MRes.getRString(mContext, name);
	}
}
