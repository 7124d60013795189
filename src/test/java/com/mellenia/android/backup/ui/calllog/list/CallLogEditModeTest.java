/*
 * Tests the call log tab's edit mode, entered before each test by a long press on the second row.
 * It covers the check boxes, the count text and the hidden dial pad, plus select all, dialing the
 * checked number, and deleting that number's calls after a confirm dialog. checked reports for
 * each row whether its box is both visible and ticked, and callsOnThePhone counts the calls the
 * call log provider holds.
 */
package com.mellenia.android.backup.ui.calllog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.view.View;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogEditModeTest {
	private DialTab tab;

	@Before
	public void start() throws Exception {
		PhoneProvider.install();
		tab = new DialTab();
		// The long press is consumed, so its release does not also click the row.
		assertTrue(tab.row(1).itemView.performLongClick());
		// Lets queued UI work run, so edit mode is fully shown before the tests read rows and
		// views.
		DialTab.settle();
	}

	private List<Boolean> checked() throws Exception {
		List<Boolean> checked = new ArrayList<Boolean>();
		for (int i = 0; i < tab.rows().size(); i++) {
			// A hidden box counts as unchecked, so outside edit mode every row reads false.
			checked.add(tab.row(i).checkBox.getVisibility() == View.VISIBLE && tab.row(i).checkBox.isChecked());
		}
		return checked;
	}

	private String text(String idName) {
		return ((TextView) tab.view(idName)).getText().toString();
	}

	/** Asks to delete the selected numbers; the dialog's button with that id answers. */
	private void delete(String answer) throws Exception {
		tab.click("btn_delete");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog names one item because only the long-pressed row is selected when delete is
		// asked.
		assertEquals("Delete the 1 selected items?", ((TextView) dialog.findViewById(MRes.getResId(dialog.getContext(), "id", "tv_content"))).getText().toString());
		// answer is the id of the dialog button to press: btn_cancel keeps the calls and btn_ok
		// deletes them; either way the dialog closes.
		dialog.findViewById(MRes.getResId(dialog.getContext(), "id", answer)).performClick();
		DialTab.settle();
		assertFalse(dialog.isShowing());
	}

	private int callsOnThePhone() {
		// Counts every call straight from the content resolver; try-with-resources closes the
		// cursor.
		try (Cursor c = tab.activity.getContentResolver().query(Calls.CONTENT_URI, null, null, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void aLongPressEntersEditModeWithThatRowCheckedUntilTheTitlesCancel() throws Exception {
		assertEquals(List.of(false, true, false), checked());
		assertEquals(View.GONE, tab.row(1).detailView.getVisibility());
		assertEquals(View.VISIBLE, tab.view("cv_control").getVisibility());
		assertEquals("1 / 3 selected", text("tv_count"));
		// The dial pad is the third ancestor of tv_number; edit mode hides it, and cancelling
		// shows it again.
		assertEquals(View.GONE, ((View) tab.view("tv_number").getParent().getParent().getParent()).getVisibility());
		// A tap in edit mode toggles the row.
		tab.row(0).itemView.performClick();
		assertEquals(List.of(true, true, false), checked());

		assertEquals("Cancel", text("tv_title_right"));
		tab.click("tv_title_right");
		assertEquals(View.INVISIBLE, tab.view("cv_control").getVisibility());
		assertEquals(List.of(false, false, false), checked());
		assertEquals(View.VISIBLE, tab.row(0).detailView.getVisibility());
		assertEquals(View.GONE, tab.view("tv_title_right").getVisibility());
		assertEquals(View.VISIBLE, ((View) tab.view("tv_number").getParent().getParent().getParent()).getVisibility());
	}

	@Test
	public void selectAllThenCancelSelectionAndDialTheSelectedNumber() throws Exception {
		tab.click("btn_select_all");
		assertEquals(List.of(true, true, true), checked());
		assertEquals("Cancel selection", text("btn_select_all"));
		tab.click("btn_select_all");
		assertEquals(List.of(false, false, false), checked());
		// With no row checked, the dial button is disabled.
		assertFalse(tab.view("btn_dial").isEnabled());

		tab.row(2).checkBox.performClick();
		tab.click("btn_dial");
		// Row 2 is Bob Chen, so dialing starts an intent with his number as a tel: URI.
		assertEquals("tel:5550102", shadowOf(tab.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void theSelectedNumbersCallsLeaveThePhoneOnlyOnceConfirmed() throws Exception {
		delete("btn_cancel");
		// Cancelling leaves all five calls, and the selection stays as it was.
		assertEquals(5, callsOnThePhone());
		assertEquals(List.of(false, true, false), checked());

		delete("btn_ok");
		// Confirming removes the single call of the selected 5550177, so 5 becomes 4. That row
		// drops out, and edit mode stays on with 0 of the 2 rows left selected.
		assertEquals(4, callsOnThePhone());
		assertEquals(List.of("Alice Martin (3)", "Bob Chen"), tab.rows());
		assertTrue(tab.view("cv_control").isShown());
		assertEquals("0 / 2 selected", text("tv_count"));
	}
}
