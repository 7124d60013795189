/*
 * Tests the call log tab's list and dial pad with the phone provider installed. The list has one
 * row per number, newest first, with a call count. Typed digits filter the calls, add matching
 * contact phones with the typed run highlighted, and a long press on back clears them. A tap
 * copies a number, the pad can be hidden and shown again, and inserting a call refreshes the list.
 * KeepingProvider records every cursor it returns, so the filter test can check afterwards that
 * each one was closed.
 */
package com.mellenia.android.backup.ui.calllog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.backup.ui.view.CalllogDialingView;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallLogTabTest {
	private DialTab tab;

	@Before
	public void start() throws Exception {
		PhoneProvider.install();
		tab = new DialTab();
	}

	/** The stand-in phone, keeping each cursor it hands out. */
	public static class KeepingProvider extends PhoneProvider {
		/**
		 * Static, so the providers registered for both authorities add to one list; the filter
		 * test clears it before use.
		 */
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor c = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(c);
			return c;
		}
	}

	@Test
	public void listsOneRowPerNumberNewestFirstWithItsCallCount() throws Exception {
		assertEquals(List.of("Alice Martin (3)", "5550177", "Bob Chen"), tab.rows());
		BaseBackupItemView.ViewHolder alice = tab.row(0);
		assertEquals("0:30", ((TextView) alice.durationView).getText().toString());
		assertEquals(MRes.getResId(tab.activity, "drawable", "ic_call_incoming"), shadowOf(((ImageView) alice.typeIconView).getDrawable()).getCreatedFromResId());
		assertEquals(MRes.getResId(tab.activity, "drawable", "ic_call_missed"), shadowOf(((ImageView) tab.row(1).typeIconView).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, alice.detailView.getVisibility());
	}

	@Test
	public void typedDigitsFilterCallsAndAddContactPhonesUntilClearedClosingEachQuery() throws Exception {
		KeepingProvider.cursors.clear();
		// Registers KeepingProvider for the call log and contacts authorities, so every query the
		// filter makes goes through it.
		Robolectric.setupContentProvider(KeepingProvider.class, "call_log");
		Robolectric.setupContentProvider(KeepingProvider.class, "com.android.contacts");
		tab.type("0101");
		// Typing 0101 lists the contact phone 5550101 first, then Alice Martin's call row.
		assertEquals(List.of("5550101", "Alice Martin (3)"), tab.rows());
		BaseBackupItemView.ViewHolder phone = tab.row(0);
		assertEquals("Alice Martin", phone.nameView.getText().toString());
		assertTrue(phone.photoView.getDrawable() instanceof BitmapDrawable);
		Spanned title = (Spanned) phone.titleView.getText();
		ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
		// "0101" starts at index 3 of "5550101", so the highlight spans 3 to 7.
		assertEquals(3, title.getSpanStart(mark));
		assertEquals(7, title.getSpanEnd(mark));

		// A long press on back clears the typed digits, and the unfiltered list returns.
		tab.view("iv_back").performLongClick();
		DialTab.settle();
		assertEquals(List.of("Alice Martin (3)", "5550177", "Bob Chen"), tab.rows());

		// A contact without a photo shows the unknown picture.
		tab.type("0103");
		assertEquals(List.of("5550103"), tab.rows());
		assertEquals("Carol Diaz", tab.row(0).nameView.getText().toString());
		assertFalse(tab.row(0).photoView.getDrawable() instanceof BitmapDrawable);

		assertFalse(KeepingProvider.cursors.isEmpty());
		// Every cursor handed out during filtering must have been closed by the tab.
		for (Cursor c : KeepingProvider.cursors) {
			assertTrue(c.isClosed());
		}
	}

	@Test
	public void tappingARowCopiesItsNumber() throws Exception {
		tab.row(1).itemView.performClick();
		ClipboardManager clipboard = (ClipboardManager) tab.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("5550177", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// A tap only copies the number; it does not enter edit mode, so the check box stays
		// hidden.
		assertEquals(View.GONE, tab.row(1).checkBox.getVisibility());
	}

	@Test
	public void hidingThePadShowsTheRoundDialButtonWhichBringsItBack() throws Exception {
		View pad = (View) tab.view("tv_number").getParent().getParent().getParent();
		assertTrue(pad instanceof CalllogDialingView);
		// The round dial button stays hidden while the pad is shown, and each one's visibility
		// flips with the other's.
		assertEquals(View.GONE, tab.dialButton().getVisibility());

		tab.click("iv_hide_phone");
		assertEquals(View.GONE, pad.getVisibility());
		assertEquals(View.VISIBLE, tab.dialButton().getVisibility());

		tab.dialButton().performClick();
		assertEquals(View.VISIBLE, pad.getVisibility());
		assertEquals(View.GONE, tab.dialButton().getVisibility());
	}

	@Test
	public void aNewCallOnThePhoneRefreshesTheList() throws Exception {
		ContentValues call = new ContentValues();
		call.put(Calls.NUMBER, "5550102");
		call.put(Calls.CACHED_NAME, "Bob Chen");
		// The date is newer than every seeded call, so after the insert Bob Chen moves to the top
		// with a count of 2.
		call.put(Calls.DATE, 1700003000000L);
		call.put(Calls.TYPE, Calls.OUTGOING_TYPE);
		tab.activity.getContentResolver().insert(Calls.CONTENT_URI, call);
		DialTab.settle();
		assertEquals(List.of("Bob Chen (2)", "Alice Martin (3)", "5550177"), tab.rows());
	}
}
