/*
 * Drives the dial tab through DialTab on a fresh PhoneProvider database. It checks how the number
 * field is edited by the keys, the back button and a long press, and which call buttons the SIM
 * rows give and what call each one starts. Each test builds its DialTab after changing the SIM
 * rows, so the change shapes only the tab built after it. Calls are read back from the Robolectric
 * shadow's queue of started activities.
 */
package com.mellenia.android.backup.ui.calllog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mellenia.android.stubs.PhoneProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialPadTest {
	/**
	 * With PhoneProvider this reaches the siminfo table of the telephony authority; the third test
	 * shows these rows decide which call buttons the tab shows.
	 */
	private static final Uri SIMS = Uri.parse("content://telephony/siminfo");

	@Before
	public void install() {
		// Runs before each test, so every test starts on a newly seeded database and rows deleted
		// or inserted by one test never reach another.
		PhoneProvider.install();
	}

	/**
	 * Takes the next started activity off the shadow's queue and checks that it is a call; if
	 * nothing was started, getNextStartedActivity gives null and the test fails at getAction.
	 */
	private Intent nextCall(DialTab tab) {
		Intent call = shadowOf(tab.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call;
	}

	@Test
	public void keysInsertAtTheCursorBackDeletesBeforeItAndALongPressClears() throws Exception {
		DialTab tab = new DialTab();
		EditText number = tab.view("tv_number");
		number.requestFocus();
		tab.type("1234");
		// After typing "1234" the cursor is at 4; selection 2 puts it between "12" and "34".
		number.setSelection(2);
		tab.type("9");
		// The key inserts at the cursor, 12|34 becoming 129|34, and the cursor moves one place, to
		// 3.
		assertEquals("12934", tab.number());
		assertEquals(3, number.getSelectionStart());

		// Back deletes the character before the cursor, the 9 at index 2, which gives "1234" with
		// the cursor at 2.
		tab.click("iv_back");
		assertEquals("1234", tab.number());
		assertEquals(2, number.getSelectionStart());
		// With the cursor at 0 there is nothing before it, so back leaves the number unchanged.
		number.setSelection(0);
		tab.click("iv_back");
		assertEquals("1234", tab.number());

		// Called directly, not through click, so no settle follows; the clear is expected at once.
		tab.view("iv_back").performLongClick();
		assertEquals("", tab.number());
	}

	@Test
	public void twoSimsGetAButtonEachThatCompletesToTheTopRowThenDialsOnItsSlot() throws Exception {
		DialTab tab = new DialTab();
		// The seed has two SIM rows, so the single-call layout is hidden; buttons 1 and 3 carry
		// the two names and the middle one is gone.
		assertEquals(View.GONE, tab.view("ll_single_phone").getVisibility());
		assertEquals("Work SIM", ((Button) tab.view("btn_phone1")).getText().toString());
		assertEquals(View.GONE, tab.view("btn_phone2").getVisibility());
		assertEquals("Home SIM", ((Button) tab.view("btn_phone3")).getText().toString());

		// A partial number: the first press of a call button only completes it, to 5550101, and
		// starts nothing.
		tab.type("555010");
		tab.click("btn_phone1");
		assertEquals("5550101", tab.number());
		assertNull(shadowOf(tab.activity).getNextStartedActivity());

		// The second press, with the number complete, dials tel:5550101 with simSlot 0 for the
		// first button.
		tab.click("btn_phone1");
		Intent call = nextCall(tab);
		assertEquals("tel:5550101", call.getDataString());
		assertEquals(0, call.getIntExtra("simSlot", -1));
		tab.click("btn_phone3");
		// The other button dials the same number with slot 1, read here under the
		// com.android.phone.extra.slot key.
		assertEquals(1, nextCall(tab).getIntExtra("com.android.phone.extra.slot", -1));
	}

	@Test
	public void theSimCardsInThePhoneChooseTheCallButtons() throws Exception {
		// One card: the single call button, which completes and then dials without a slot.
		RuntimeEnvironment.getApplication().getContentResolver().delete(SIMS, "_id = ?", new String[] {"2"});
		// The SIM row with _id 2 was deleted just before, so one card is left and the row of
		// several buttons is hidden.
		DialTab tab = new DialTab();
		assertEquals(View.GONE, tab.view("ll_more_phone").getVisibility());
		tab.type("555010");
		// As with two cards, the first press completes 555010 to 5550101 and the second dials.
		tab.click("iv_dial_phone");
		tab.click("iv_dial_phone");
		Intent call = nextCall(tab);
		assertEquals("tel:5550101", call.getDataString());
		// With one card the call carries no slot extra.
		assertFalse(call.hasExtra("simSlot"));

		// Three cards in and one out (slot -1, left off): a button each for the three.
		PhoneProvider.install();
		// On the re-seeded two cards this adds sim_id -1, which is left off, and sim_id 2, which
		// makes three buttons.
		for (int slot : new int[] {-1, 2}) {
			ContentValues row = new ContentValues();
			row.put("sim_id", slot);
			row.put("display_name", slot < 0 ? "Old SIM" : "Travel SIM");
			RuntimeEnvironment.getApplication().getContentResolver().insert(SIMS, row);
		}
		// A new tab is built, since the earlier one was built while only one card was in the
		// table.
		tab = new DialTab();
		// With three cards the middle button is shown and takes the second card's name, and the
		// third goes to the new card.
		assertEquals("Home SIM", ((Button) tab.view("btn_phone2")).getText().toString());
		assertEquals("Travel SIM", ((Button) tab.view("btn_phone3")).getText().toString());
		tab.type("5550102");
		// The full number is typed, so the first press dials at once; here each button's call
		// carries its card's sim_id under simId, 1 and then 2.
		tab.click("btn_phone2");
		assertEquals(1, nextCall(tab).getIntExtra("simId", -1));
		tab.click("btn_phone3");
		assertEquals(2, nextCall(tab).getIntExtra("simId", -1));
	}
}
