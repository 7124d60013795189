/*
 * Tests the messages tab and its detail screens: the conversation list, a conversation's MMS list
 * and counts, one MMS, selecting and deleting, and composing a new message. Each test launches
 * through DialTab on a fresh PhoneProvider database and taps the third tab. Screens the app starts
 * are built by startedDetail from the started intent after checking its type extra, and
 * DialTab.settle runs the background loads before lists are read. Rows are bound fresh through the
 * adapter, so each read reflects the adapter's data at that moment.
 */
package com.mellenia.android.backup.ui.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.bean.ConversationBean;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.activity.ContactMainFragActivity;
import com.mellenia.android.backup.ui.calllog.list.DialTab;
import com.mellenia.android.pulltorefresh.library.PullToRefreshListView;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The messages tab, a conversation's MMS messages, one MMS and a new message, from the app's start
 * on the stand-in phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	/**
	 * Set before each test; conversations open from its list, and the compose test starts from its
	 * title bar.
	 */
	private ContactMainFragActivity main;

	@Before
	public void startOnTheMessagesTab() throws Exception {
		PhoneProvider.install();
		main = new DialTab().activity;
		// The third radio tab is the messages tab.
		find(main, "rb_main_tab3").performClick();
	}

	@Test
	public void theMessagesTabListsTheConversationsNewestFirst() {
		// The seed has two threads, newest first, so Alice's thread is row 0.
		assertEquals(2, list(main).getCount());
		View alice = row(main, 0);
		assertEquals("Alice Martin", text(alice, "tv_title"));
		assertEquals("Dinner at eight?", text(alice, "tv_body"));
		// No contact holds the second thread's number.
		assertEquals("5550188", text(row(main, 1), "tv_title"));
	}

	@Test
	public void aConversationShowsItsMmsOldestFirstWithTheContactAndCounts() throws Exception {
		BackupDetailFragActivity detail = openConversation(0);
		// The conversation comes to the screen as a Serializable ConversationBean in the intent's
		// object extra.
		ConversationBean bean = (ConversationBean) detail.getIntent().getSerializableExtra("object");
		assertEquals("5550101", bean.getRecipients().get(0).getNumber());

		// Three MMS, oldest first, so the thread's last message, the tab's snippet, is row 2.
		assertEquals(3, list(detail).getCount());
		assertEquals("Holiday photos", text(row(detail, 0), "tv_subject"));
		assertEquals("Pictures from the beach", text(row(detail, 0), "tv_body"));
		assertEquals("Lovely, thanks", text(row(detail, 1), "tv_body"));
		assertEquals("Dinner at eight?", text(row(detail, 2), "tv_body"));
		assertEquals("Alice Martin", text(detail, "tv_count_contact"));
		// Total 3, with one each sent, in the inbox and in drafts.
		assertCounts(detail, 3, 1, 1, 1);

		// Without a contact the header shows the number.
		assertEquals("5550188", text(openConversation(1), "tv_count_contact"));
	}

	@Test
	public void aSubjectOrTheTextOfAMessageWithoutOneOpensTheSingleMms() throws Exception {
		BackupDetailFragActivity detail = openConversation(0);
		find(row(detail, 0), "tv_subject").performClick();
		// A subject opens the single MMS screen, type 304.
		BackupDetailFragActivity mms = startedDetail(detail, 304);
		assertEquals("Holiday photos", text(mms, "tv_mms_subject"));
		assertEquals("Pictures from the beach", text(mms, "tv_mms_text"));

		// A row without a subject opens from its text.
		find(row(detail, 1), "tv_body").performClick();
		assertEquals("Lovely, thanks", text(startedDetail(detail, 304), "tv_mms_text"));
	}

	@Test
	public void selectAllCancelAndDeleteTheSelectedMessages() throws Exception {
		BackupDetailFragActivity detail = openConversation(0);
		View control = find(detail, "cv_control");
		// The title button enters edit mode: it shows the control view and its label becomes
		// Cancel.
		find(detail, "tv_title_right").performClick();
		assertEquals(View.VISIBLE, control.getVisibility());
		assertEquals("Cancel", text(detail, "tv_title_right"));

		find(detail, "btn_select_all").performClick();
		// Selecting all runs in the background, so the count is read after settle.
		DialTab.settle();
		assertEquals("3 / 3 selected", text(control, "tv_count"));
		assertEquals("Cancel selection", text(detail, "btn_select_all"));
		// A second press clears the selection and gives 0 of 3.
		find(detail, "btn_select_all").performClick();
		assertEquals("0 / 3 selected", text(control, "tv_count"));

		// Leaving edit mode hides the control view; a long press on a row enters it again with
		// that row selected.
		find(detail, "tv_title_right").performClick();
		// Leaving edit mode makes the control invisible, not gone.
		assertEquals(View.INVISIBLE, control.getVisibility());
		// Row 2, the newest message, is selected by the long press.
		find(row(detail, 2), "ll_item").performLongClick();
		assertEquals(View.VISIBLE, control.getVisibility());
		assertEquals("1 / 3 selected", text(control, "tv_count"));
		find(detail, "btn_delete").performClick();
		// Delete asks first; the dialog's OK button starts the deletion, which settle lets finish.
		ShadowDialog.getLatestDialog().findViewById(MRes.getResId(detail, "id", "btn_ok")).performClick();
		DialTab.settle();

		Cursor c = detail.getContentResolver().query(Uri.parse("content://mms/3"), null, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
		assertEquals(2, list(detail).getCount());
		// The draft count drops from 1 to 0, so the deleted message was the draft.
		assertCounts(detail, 2, 1, 1, 0);
		// RESULT_OK is set on the detail screen so its caller can tell that messages changed.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void comingBackFromDeletingMessagesQueriesTheConversationsAgain() throws Exception {
		BackupDetailFragActivity detail = openConversation(0);
		find(row(detail, 2), "ll_item").performLongClick();
		find(detail, "btn_delete").performClick();
		ShadowDialog.getLatestDialog().findViewById(MRes.getResId(detail, "id", "btn_ok")).performClick();
		DialTab.settle();
		// The phone's conversation now ends with the message before the deleted one.
		ContentValues thread = new ContentValues();
		thread.put("snippet", "Lovely, thanks");
		main.getContentResolver().update(Uri.parse("content://mms-sms/conversations/1"), thread, null, null);
		// The tab does not requery on its own, so it still shows the old snippet.
		assertEquals("Dinner at eight?", text(row(main, 0), "tv_body"));

		detail.finish();
		// Delivering the detail screen's RESULT_OK to the tab makes it query again, so the new
		// snippet shows.
		shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		assertEquals("Lovely, thanks", text(row(main, 0), "tv_body"));
	}

	@Test
	public void theTitlesLeftButtonGoesBack() throws Exception {
		BackupDetailFragActivity detail = openConversation(0);
		find(row(detail, 0), "tv_subject").performClick();
		BackupDetailFragActivity mms = startedDetail(detail, 304);
		find(mms, "iv_title_left").performClick();
		// The left button finishes only its own screen: the MMS screen closes and the conversation
		// stays until its own button is pressed.
		assertTrue(mms.isFinishing());
		assertFalse(detail.isFinishing());
		find(detail, "iv_title_left").performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theAddMessageImageOpensANewMessageForTheMessagingApp() {
		// The title's right image opens the compose screen, type 3.
		find(main, "iv_title_right").performClick();
		BackupDetailFragActivity compose = startedDetail(main, 3);
		EditText number = (EditText) find(compose, "et_content");

		// With the number field empty, OK starts nothing.
		find(compose, "btn_ok").performClick();
		assertNull(shadowOf(compose).getNextStartedActivity());

		number.setText("5550103");
		find(compose, "btn_ok").performClick();
		// With a number, OK hands it to the messaging app as an ACTION_SENDTO smsto: intent.
		Intent sms = shadowOf(compose).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:5550103", sms.getDataString());
	}

	/** Taps a conversation of the tab and opens the screen it asks for. */
	private BackupDetailFragActivity openConversation(int position) throws Exception {
		// Conversations open from a tap on the row's ll_item, and the screen's type is 303.
		find(row(main, position), "ll_item").performClick();
		BackupDetailFragActivity detail = startedDetail(main, 303);
		// The conversation's messages load in the background; settle lets them arrive before the
		// list is read.
		DialTab.settle();
		return detail;
	}

	/** Builds the detail screen the activity asked for, after checking its type. */
	private static BackupDetailFragActivity startedDetail(Activity from, int type) {
		// Takes the next started activity off the shadow's queue, so each call consumes one.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type, started.getIntExtra("type", 0));
		return Robolectric.buildActivity(BackupDetailFragActivity.class, started).setup().get();
	}

	private static void assertCounts(Activity a, int total, int sent, int inbox, int draft) {
		assertEquals("Total " + total, text(a, "tv_count_total"));
		assertEquals("Sent " + sent, text(a, "tv_count_send"));
		assertEquals("Inbox " + inbox, text(a, "tv_count_inbox"));
		assertEquals("Drafts " + draft, text(a, "tv_count_draft"));
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) find(a, "lv_list")).getRefreshableView();
	}

	/** A row of the screen's list, bound as the list binds it. */
	private static View row(Activity a, int position) {
		ListView list = list(a);
		// A null convertView makes the adapter bind a new row view for that position.
		return list.getAdapter().getView(position, null, list);
	}

	private static View find(Activity a, String id) {
		return a.findViewById(MRes.getResId(a, "id", id));
	}

	private static View find(View v, String id) {
		return v.findViewById(MRes.getResId(v.getContext(), "id", id));
	}

	private static String text(Activity a, String id) {
		return ((TextView) find(a, id)).getText().toString();
	}

	private static String text(View v, String id) {
		return ((TextView) find(v, id)).getText().toString();
	}
}
