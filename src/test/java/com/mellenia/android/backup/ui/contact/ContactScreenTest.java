/*
 * Tests the contacts tab and the contact screen, starting each test from a DialTab launch and
 * switching to the contacts tab. open taps a list row, takes the intent it started for a result
 * and builds BackupDetailFragActivity from it; tv_title_right both enters and leaves edit mode.
 * Edits go through the row views (the type dialog, the inputs, the delete buttons, the date
 * dialog) and are checked on the bean each row keeps as its tag, on the rows shown after leaving
 * edit mode and, once, on the Data rows PhoneProvider stores.
 */
package com.mellenia.android.backup.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.backup.bean.contact.ContactEmailBean;
import com.mellenia.android.backup.bean.contact.ContactEventBean;
import com.mellenia.android.backup.ui.activity.BackupDetailFragActivity;
import com.mellenia.android.backup.ui.activity.ContactMainFragActivity;
import com.mellenia.android.backup.ui.calllog.list.DialTab;
import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab and the contact screen, from the app's start on the stand-in phone (seed:
 * Alice Martin, Bob Chen, Carol Diaz).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactScreenTest {
	/**
	 * Set anew before each test; open reads its list and its queue of started activities.
	 */
	private ContactMainFragActivity main;

	@Before
	public void startOnTheContactsTab() throws Exception {
		// A fresh database each test, since one test writes Alice's rows and the others expect the
		// seed.
		PhoneProvider.install();
		main = new DialTab().activity;
		// The second radio tab is the contacts tab that the tests read.
		find(main, "rb_main_tab2").performClick();
	}

	@Test
	public void theContactsTabListsTheSeededContactsByName() {
		ListView list = (ListView) find(main, "lv_contact_list");
		// The three seeded contacts, ordered by name: 0 Alice, 1 Bob, 2 Carol.
		assertEquals(3, list.getCount());
		View alice = list.getAdapter().getView(0, null, list);
		View bob = list.getAdapter().getView(1, null, list);
		assertEquals("Alice Martin", text(alice, "tv_contact_name"));
		assertEquals("Bob Chen", text(bob, "tv_contact_name"));
		assertEquals("Carol Diaz", text(list.getAdapter().getView(2, null, list), "tv_contact_name"));
		// Alice has a photo; Bob has none and gets the unknown-contact picture.
		assertTrue(photo(alice) instanceof BitmapDrawable);
		// Bob's picture is a drawable of some other kind.
		assertFalse(photo(bob) instanceof BitmapDrawable);
	}

	@Test
	public void aContactShowsItsAccountEmailsAndEvents() {
		Activity alice = open(0);
		// Null as the id reads the text of the found view itself.
		assertEquals("Alice Martin", text(find(alice, "tv_contact_name"), null));

		View account = row(alice, "ll_account_items", 0);
		assertEquals("Belongs to", text(account, "tv_item_type_label"));
		assertEquals("alice@example.com", text(account, "tv_item_value_title"));
		assertEquals("com.google", text(account, "tv_item_value_type"));
		// Outside edit mode the account row's type button is disabled and its input hidden.
		assertFalse(find(account, "ll_item_action").isEnabled());
		assertEquals(View.GONE, find(account, "et_item_input").getVisibility());

		// Outside edit mode only the stored addresses show; edit mode adds an empty row, as the
		// tests below count.
		assertEquals(2, rows(alice, "ll_email_items").getChildCount());
		assertRow(row(alice, "ll_email_items", 0), "alice@example.com", "Home");
		assertRow(row(alice, "ll_email_items", 1), "alice@club.example.org", "Club");
		// Stored as 19850412, shown in year-month-day form; a date in another form is shown as stored.
		assertRow(row(alice, "ll_event_items", 0), "1985-04-12", "Birthday");
		// Position 1 is Bob, whose anniversary is already stored in that form and so is shown
		// unchanged.
		assertRow(row(open(1), "ll_event_items", 0), "2010-06-20", "Anniversary");
	}

	@Test
	public void pickingAnEmailTypeSetsTheTypeAndLabel() {
		Activity alice = openInEditMode(0);
		View club = row(alice, "ll_email_items", 1);
		// Index 1 of the choice list sets TYPE_WORK and leaves no label.
		pickType(club, 1);
		ContactEmailBean clubBean = (ContactEmailBean) club.getTag();
		assertEquals(ContactsContract.CommonDataKinds.Email.TYPE_WORK, clubBean.getType());
		assertNull(clubBean.getLabel());

		View home = row(alice, "ll_email_items", 0);
		// Index 4 is the custom choice; it opens a second dialog with a text field, which
		// getLatestDialog returns.
		pickType(home, 4);
		Dialog picker = ShadowDialog.getLatestDialog();
		((EditText) find(picker, "et_choice_custom")).setText("Gym");
		find(picker, "btn_ok").performClick();
		// OK on the custom dialog stores TYPE_CUSTOM with the typed text as label.
		assertEquals(ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM, ((ContactEmailBean) home.getTag()).getType());
		assertEquals("Gym", ((ContactEmailBean) home.getTag()).getLabel());

		// Leaving edit mode shows the new types.
		find(alice, "tv_title_right").performClick();
		assertRow(row(alice, "ll_email_items", 0), "alice@example.com", "Gym");
		assertRow(row(alice, "ll_email_items", 1), "alice@club.example.org", "Work");
	}

	@Test
	public void typingIntoTheEmptyEmailRowAddsAnotherEmptyRow() {
		Activity alice = openInEditMode(0);
		// Edit mode shows Alice's two addresses plus one empty row: 2 + 1 = 3.
		assertEquals(3, rows(alice, "ll_email_items").getChildCount());
		// Text in the empty row makes it a real row and adds a new empty one after it: 4 rows,
		// index 3 empty.
		input(row(alice, "ll_email_items", 2)).setText("al@home.example.net");
		assertEquals(4, rows(alice, "ll_email_items").getChildCount());
		assertEquals("", input(row(alice, "ll_email_items", 3)).getText().toString());

		// Leaving edit mode drops the empty row, leaving 3; the new address took the Home type by
		// default.
		find(alice, "tv_title_right").performClick();
		assertEquals(3, rows(alice, "ll_email_items").getChildCount());
		assertRow(row(alice, "ll_email_items", 2), "al@home.example.net", "Home");
	}

	@Test
	public void clearingAnAddressRemovesItsRow() {
		Activity alice = openInEditMode(0);
		// Emptying the first address removes its row: 2 rows, with the club address moved to index
		// 0 and the empty row after it.
		input(row(alice, "ll_email_items", 0)).setText("");
		assertEquals(2, rows(alice, "ll_email_items").getChildCount());
		assertEquals("alice@club.example.org", input(row(alice, "ll_email_items", 0)).getText().toString());

		find(alice, "tv_title_right").performClick();
		// Outside edit mode the empty row is dropped too, so only the club address is left.
		assertEquals(1, rows(alice, "ll_email_items").getChildCount());
	}

	@Test
	public void theDeleteButtonRemovesItsRow() {
		Activity bob = openInEditMode(1);
		// Bob has one address, so edit mode shows it and one empty row.
		View work = row(bob, "ll_email_items", 0);
		find(work, "iv_item_delete").performClick();
		// The delete button removes the row at once, leaving only the empty row.
		assertEquals(1, rows(bob, "ll_email_items").getChildCount());
		// Only the empty row is left, so leaving edit mode hides the section.
		find(bob, "tv_title_right").performClick();
		assertEquals(View.GONE, find(bob, "ll_email_section").getVisibility());
	}

	@Test
	public void confirmingTheDateDialogStoresAndShowsThePickedDate() {
		Activity alice = openInEditMode(0);
		View birthday = row(alice, "ll_event_items", 0);
		find(birthday, "tv_item_value").performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		DatePicker picker = (DatePicker) find(dialog, "dp_date");
		// The picker opens on the stored date 19850412; its month is zero-based, so 3 is April.
		assertEquals(1985, picker.getYear());
		assertEquals(3, picker.getMonth());
		assertEquals(12, picker.getDayOfMonth());
		// Month 11 is December, so the bean stores 20011230 and the row shows 2001-12-30.
		picker.updateDate(2001, 11, 30);
		find(dialog, "btn_ok").performClick();

		assertEquals("20011230", ((ContactEventBean) birthday.getTag()).getDate());
		assertEquals("2001-12-30", text(birthday, "tv_item_value"));
	}

	@Test
	public void doneWritesTheEditedEmailsAndEventsToThePhone() {
		Activity alice = openInEditMode(0);
		// The club row becomes Work before the home row is deleted.
		pickType(row(alice, "ll_email_items", 1), 1);
		// Deleting row 0 moves the club row to 0 and the empty row to 1, which the next line types
		// into.
		find(row(alice, "ll_email_items", 0), "iv_item_delete").performClick();
		input(row(alice, "ll_email_items", 1)).setText("al@home.example.net");
		find(row(alice, "ll_event_items", 0), "tv_item_value").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) find(dialog, "dp_date")).updateDate(2001, 11, 30);
		find(dialog, "btn_ok").performClick();
		// Leaving edit mode writes the edits to the phone.
		find(alice, "tv_title_right").performClick();

		// The home address (row 2) is gone, the club one (3) and the birthday (4) are updated in
		// place, the new address is a new row of Alice's; her phone and photo are left alone.
		List<String> stored = new ArrayList<String>();
		// Each of Alice's Data rows, in _id order, as "_id data1 data2 data3".
		try (Cursor c = alice.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[] {"_id", "data1", "data2", "data3"}, "contact_id = ?", new String[] {"1"}, "_id")) {
			while (c.moveToNext()) {
				stored.add(c.getLong(0) + " " + c.getString(1) + " " + c.getInt(2) + " " + c.getString(3));
			}
		}
		// data2 holds the type: Email.TYPE_WORK is 2 and TYPE_HOME is 1, Event.TYPE_BIRTHDAY is 3;
		// the new address gets the next free _id, 11.
		assertEquals(List.of("1 5550101 2 null", "3 alice@club.example.org 2 null", "4 20011230 3 null",
				"5 null 0 null", "11 al@home.example.net 1 null"), stored);

		// A new screen reads the stored rows, showing the edits were written and not only
		// displayed.
		Activity again = open(0);
		assertEquals(2, rows(again, "ll_email_items").getChildCount());
		assertRow(row(again, "ll_email_items", 0), "alice@club.example.org", "Work");
		assertRow(row(again, "ll_email_items", 1), "al@home.example.net", "Home");
		assertRow(row(again, "ll_event_items", 0), "2001-12-30", "Birthday");
	}

	@Test
	public void aContactWithoutEmailShowsNoEmailRowsOutsideEditMode() {
		Activity carol = open(2);
		// Outside edit mode a contact without email has no rows at all and the section is hidden.
		assertEquals(0, rows(carol, "ll_email_items").getChildCount());
		assertEquals(View.GONE, find(carol, "ll_email_section").getVisibility());

		// Edit mode shows the section, for its empty row; leaving it hides the section again.
		find(carol, "tv_title_right").performClick();
		assertEquals(View.VISIBLE, find(carol, "ll_email_section").getVisibility());
		find(carol, "tv_title_right").performClick();
		assertEquals(View.GONE, find(carol, "ll_email_section").getVisibility());
	}

	/** Taps a contact of the tab and builds the contact screen it asks for. */
	private Activity open(int position) {
		ListView list = (ListView) find(main, "lv_contact_list");
		// A null view is enough for the list's click listener; the item id comes from the adapter.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		// Takes the intent the tap started for a result; Robolectric does not start it, so the
		// next line builds the screen from it.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// A contact opens the detail screen with type 1.
		assertEquals(1, started.intent.getIntExtra("type", 0));
		return Robolectric.buildActivity(BackupDetailFragActivity.class, started.intent).setup().get();
	}

	private Activity openInEditMode(int position) {
		Activity detail = open(position);
		// The same title button that leaves edit mode enters it.
		find(detail, "tv_title_right").performClick();
		return detail;
	}

	/** Taps the row's type button, then the item at that index of the dialog it opens. */
	private static void pickType(View row, int index) {
		find(row, "ll_item_action").performClick();
		// The choices are the children of the dialog's rg_choice_items, so the index picks one in
		// layout order.
		ViewGroup items = (ViewGroup) find(ShadowDialog.getLatestDialog(), "rg_choice_items");
		items.getChildAt(index).performClick();
	}

	/** The row outside edit mode: visible, with its value and type. */
	private static void assertRow(View row, String value, String type) {
		// Rows hidden outside edit mode, such as an empty one, fail here.
		assertTrue(row.getVisibility() == View.VISIBLE);
		assertEquals(value, text(row, "tv_item_title"));
		assertEquals(type, text(row, "tv_item_type"));
	}

	/**
	 * Each section id names a ViewGroup whose children are its rows, one per item.
	 */
	private static ViewGroup rows(Activity a, String section) {
		return (ViewGroup) find(a, section);
	}

	private static View row(Activity a, String section, int index) {
		return rows(a, section).getChildAt(index);
	}

	private static Drawable photo(View row) {
		return ((ImageView) find(row, "iv_contact_photo")).getDrawable();
	}

	private static EditText input(View row) {
		return (EditText) find(row, "et_item_input");
	}

	/**
	 * Activity, Dialog and View each have their own findViewById, so there is one overload each;
	 * MRes needs a Context to turn the name into an id.
	 */
	private static View find(Activity a, String id) {
		return a.findViewById(MRes.getResId(a, "id", id));
	}

	private static View find(Dialog d, String id) {
		return d.findViewById(MRes.getResId(d.getContext(), "id", id));
	}

	private static View find(View v, String id) {
		return v.findViewById(MRes.getResId(v.getContext(), "id", id));
	}

	/** The text of the view, or of its child of that id. */
	private static String text(View v, String id) {
		// A null id reads the view itself; otherwise its child of that id, which must be a
		// TextView.
		return ((TextView) (id == null ? v : find(v, id))).getText().toString();
	}
}
