// Stand-in for the member center, a page of the maker's sign-in service: this page only shows its
// title above the share part it has from BackupShareFragment.
package com.mellenia.android.backup.ui.main.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.MRes;

/**
 * The member center tab.
 */
public class MemberCenterFragment extends BackupShareFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		TextView title = (TextView) view.findViewById(MRes.getResId(getActivity(), "id", "tv_page_title"));
		title.setText(MRes.getRString(getActivity(), "main_mcenter"));
		return view;
	}
}
