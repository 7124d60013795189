/*
 * Fragment base with a ready listener that finishes the hosting activity when a title bar's left
 * side is tapped, and a helper that finds a child view by id name.
 */
package com.mellenia.android.base;

import android.app.Fragment;
import android.view.View;

import com.android.common.MRes;
import com.mellenia.android.ui.view.HeadBaseTitleView;

public class BaseV4Fragment extends Fragment {

	/**
	 * Closes the screen when the title's back button is tapped.
	 */
	protected HeadBaseTitleView.OnHeadTitleListener backListener = new HeadBaseTitleView.OnHeadTitleListener() {
		@Override
		public void onClick(HeadBaseTitleView.TPos pos) {
			// getActivity is null once the fragment is detached, so a late tap does nothing.
			if (pos == HeadBaseTitleView.TPos.LEFT && getActivity() != null) {
				getActivity().finish();
			}
		}
	};

	protected View getRView(View parent, String idName) {
		return parent.findViewById(MRes.getResId(parent.getContext(), "id", idName));
	}
}
