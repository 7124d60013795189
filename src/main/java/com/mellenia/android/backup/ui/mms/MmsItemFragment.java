/*
 * Shows one MMS, read from the fragment's arguments. The title bar uses the base class's
 * backListener. The subject, date and text are filled once, at view creation.
 */
package com.mellenia.android.backup.ui.mms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.bean.MmsBean;
import com.mellenia.android.base.BaseV4Fragment;
import com.mellenia.android.http.util.DateUtils;
import com.mellenia.android.ui.view.HeadBaseTitleView;

/**
 * One MMS (the MmsBean under the "object" argument): its subject, date and text, below a
 * title bar whose back button closes the screen.
 */
public class MmsItemFragment extends BaseV4Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		View view = inflater.inflate(MRes.getResId(context, "layout", "fragment_mms_item"), container, false);

		// getRView finds a view inside the inflated layout by its resource id name.
		HeadBaseTitleView titleView = (HeadBaseTitleView) getRView(view, "hv_title");
		titleView.setTitle(MRes.getRString(context, "message_mms_item"));
		titleView.setListener(backListener);

		// The arguments must hold a serialized MmsBean under "object" before the view is created.
		// The 1000L in the date line makes the multiplication long, so 90 seconds becomes 90000
		// milliseconds without int overflow.
		MmsBean bean = (MmsBean) getArguments().getSerializable("object");
		((TextView) getRView(view, "tv_mms_subject")).setText(bean.sub);
		// The mms table keeps the date in seconds.
		((TextView) getRView(view, "tv_mms_date")).setText(DateUtils.getStringByFormat(bean.date * 1000L, "yyyy-MM-dd HH:mm"));
		((TextView) getRView(view, "tv_mms_text")).setText(bean.text);
		return view;
	}
}
