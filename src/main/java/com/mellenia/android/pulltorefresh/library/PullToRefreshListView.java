/*
 * Wraps a ListView created in code that fills the frame, passes adapters through to it, and hands
 * that list out through getRefreshableView.
 */
package com.mellenia.android.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {
	private ListView listView = null;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Built here rather than read from a layout, so the list always exists once the view is
		// constructed.
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
}
