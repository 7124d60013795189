// Stand-in for the discover page, which the app loads from the maker's server: this page only
// shows its title.
package com.mellenia.android.backup.ui.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.base.BaseV4Fragment;

/**
 * The discover tab.
 */
public class DiscoverFragment extends BaseV4Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(MRes.getResId(getActivity(), "layout", "fragment_discover"), container, false);
		TextView title = (TextView) view.findViewById(MRes.getResId(getActivity(), "id", "tv_page_title"));
		title.setText(MRes.getRString(getActivity(), "main_discover"));
		return view;
	}
}
