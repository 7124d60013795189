/*
 * Opens the detail screen from the first row of the call log tab. It checks that the title is that
 * number's contact name, and that the list shows the number's calls one per row, newest first, as
 * type and duration with no call count. It then checks that the title's left button closes the
 * screen.
 */
package com.mellenia.android.backup.ui.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.calllog.list.DialTab;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.pulltorefresh.library.PullToRefreshListView;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalllogDetailTest {

	@Test
	public void theDetailButtonOpensTheNumbersCallsNewestFirst() throws Exception {
		PhoneProvider.install();
		DialTab tab = new DialTab();
		// The first row is Alice Martin. Its detail button starts the detail activity, and the
		// started intent is then used to build that activity.
		tab.row(0).detailView.performClick();
		Intent intent = shadowOf(tab.activity).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(BackupDetailFragActivity.class, intent).setup().get();

		assertEquals("Alice Martin", ((TextView) detail.findViewById(MRes.getResId(detail, "id", "tv_title_middle"))).getText().toString());
		ListView list = ((PullToRefreshListView) detail.findViewById(MRes.getResId(detail, "id", "lv_list"))).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		List<String> calls = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView with a null convert view builds a fresh row whose tag is its view holder.
			BaseBackupItemView.ViewHolder h = (BaseBackupItemView.ViewHolder) adapter.getView(i, null, list).getTag();
			calls.add(h.titleView.getText() + " " + ((TextView) h.durationView).getText());
			assertEquals(View.GONE, h.countView.getVisibility());
		}
		// Three calls, which matches the "(3)" the list row shows for Alice Martin.
		assertEquals(List.of("Incoming 0:30", "Outgoing 2:00", "Incoming 1:05"), calls);

		detail.findViewById(MRes.getResId(detail, "id", "iv_title_left")).performClick();
		assertTrue(detail.isFinishing());
	}
}
