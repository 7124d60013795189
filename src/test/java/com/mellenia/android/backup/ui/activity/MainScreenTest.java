/*
 * Drives the main activity under Robolectric, with the phone provider installed before each test.
 * It checks when a launch first asks for the splash, based on server info kept in preferences, and
 * that the bottom tabs swap the fragment in fl_content and the title's right image. It also covers
 * closing through the title's left button and the member center share, which saves a screenshot in
 * the backup save dir and starts a chooser around a send-multiple intent. The helpers look up
 * views and the shown fragment by resource name through MRes, and idle drains the main looper so
 * posted work has run before asserting.
 */
package com.mellenia.android.backup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.api.MelleniaAPIConfig;
import com.mellenia.android.api.bean.CloudCountBean;
import com.mellenia.android.backup.config.BackupConfig;
import com.mellenia.android.backup.ui.calllog.list.CallLogListFragment;
import com.mellenia.android.backup.ui.calllog.list.DialTab;
import com.mellenia.android.backup.ui.frag.list.contact.ContactListFragment;
import com.mellenia.android.backup.ui.frag.list.mms.MessageListFragment;
import com.mellenia.android.backup.ui.main.tab.DiscoverFragment;
import com.mellenia.android.backup.ui.main.tab.MemberCenterFragment;
import com.mellenia.android.stubs.PhoneProvider;
import com.mellenia.android.ui.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * The broadcast action that the last test sends by hand; while the member center is not shown,
	 * the activity must ignore it.
	 */
	private static final String SHARE_ACTION = "com.mellenia.android.app.backup.share.action";
	private static final String COUNTS = "3 contacts, 5 calls, 4 messages"; // the seed's

	@Before
	public void setUp() {
		// Every test needs the phone provider in place before any activity reads from it; the
		// expected counts come from its data.
		PhoneProvider.install();
	}

	/** Stores server info as the preferences keep it. */
	private static void storeServerInfo(String json) {
		// Preferences are set up for the test application first, so the stored info lands where a
		// later launch reads it.
		MelleniaAPIConfig.initPref(RuntimeEnvironment.getApplication());
		MelleniaAPIConfig.getInstance().setServerInfo(json);
	}

	/**
	 * Looks up the id by its resource name at run time, so the test uses the same names the
	 * layouts use.
	 */
	private static <T extends View> T view(Activity a, String id) {
		return a.findViewById(MRes.getResId(a, "id", id));
	}

	/**
	 * Returns the fragment placed in fl_content; null means nothing is shown yet, as while the
	 * splash result is pending.
	 */
	private static Fragment shown(Activity a) {
		return a.getFragmentManager().findFragmentById(MRes.getResId(a, "id", "fl_content"));
	}

	/**
	 * Runs everything queued on the main looper, so work posted by a click or broadcast has
	 * finished before the asserts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the splash that the main screen asked for and hands its result back. */
	private static void runSplash(ContactMainFragActivity main, ShadowActivity.IntentForResult asked) {
		// The splash is built from the very intent the main screen started, so it gets the same
		// extras.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, asked.intent).setup().get();
		assertEquals("Phone Backup", ((TextView) view(splash, "tv_splash_name")).getText().toString());
		assertFalse(splash.isFinishing());
		// The splash is still open before the clock moves; two seconds must be enough for it to
		// finish with RESULT_OK.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
		// Hands the splash result back to the main screen by hand, because separately built
		// Robolectric activities do not pass results to each other.
		shadowOf(main).receiveResult(asked.intent, shadowOf(splash).getResultCode(), null);
	}

	@Test
	public void firstStartShowsSplashThenDialTab() {
		ContactMainFragActivity a = DialTab.launch();
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		// The request code the main screen uses for the splash; the later tests expect the same
		// number.
		assertEquals(61682, asked.requestCode);
		assertEquals(SplashActivity.class.getName(), asked.intent.getComponent().getClassName());
		// Nothing is shown until the splash result arrives; after that the dial tab's fragment is
		// placed and its radio button checked.
		assertNull(shown(a));

		runSplash(a, asked);
		assertTrue(shown(a) instanceof CallLogListFragment);
		assertTrue(((RadioButton) view(a, "rb_main_tab1")).isChecked());
	}

	@Test
	public void secondStartSameDayOpensDialTabAtOnce() {
		ContactMainFragActivity first = DialTab.launch();
		runSplash(first, shadowOf(first).getNextStartedActivityForResult());

		// The first launch went through the splash, so a second launch starts nothing for a result
		// and shows the dial tab at once.
		ContactMainFragActivity second = DialTab.launch();
		assertNull(shadowOf(second).getNextStartedActivityForResult());
		assertTrue(shown(second) instanceof CallLogListFragment);
	}

	@Test
	public void serverInfoOfAnotherDayOrUnreadableShowsSplashAgain() {
		// Stores info dated one day back, so it is not from today and the splash is asked for
		// again.
		storeServerInfo("{\"date\":" + (System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS) + "}");
		ContactMainFragActivity a = DialTab.launch();
		assertEquals(61682, shadowOf(a).getNextStartedActivityForResult().requestCode);
		assertNull(shown(a));

		// Truncated JSON that cannot be parsed also leads to the splash.
		storeServerInfo("{\"date\":");
		assertEquals(61682, shadowOf(DialTab.launch()).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void startNotFromLauncherSkipsSplash() {
		// Built with the default intent rather than through DialTab.launch, the activity starts
		// nothing and places the dial tab straight away.
		ContactMainFragActivity a = Robolectric.buildActivity(ContactMainFragActivity.class).setup().get();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(shown(a) instanceof CallLogListFragment);
	}

	@Test
	public void eachTabOpensItsScreenAndTitleImage() throws Exception {
		ContactMainFragActivity a = new DialTab().activity;
		Class<?>[] screens = {CallLogListFragment.class, ContactListFragment.class, MessageListFragment.class,
				DiscoverFragment.class, MemberCenterFragment.class};
		String[] labels = {"Dial", "Contacts", "Messages", "Discover", "Member center"};
		ImageView right = view(a, "iv_title_right");
		BitmapDrawable add = (BitmapDrawable) MRes.getResDraw(a, "ic_add_white_message");
		// Visits tabs 2, 3, 4, 5 and then 1, so every click changes the tab, including the return
		// to the first one.
		for (int tab : new int[] {2, 3, 4, 5, 1}) {
			RadioButton button = view(a, "rb_main_tab" + tab);
			assertEquals(labels[tab - 1], button.getText().toString());
			button.performClick();
			assertTrue(screens[tab - 1].isInstance(shown(a)));
			// Only the third tab, messages, shows the right title image, and its bitmap must match
			// ic_add_white_message; every other tab sets it to GONE.
			if (tab == 3) {
				assertEquals(View.VISIBLE, right.getVisibility());
				// Bitmaps are compared with sameAs because the drawable objects themselves differ.
				assertTrue(((BitmapDrawable) right.getDrawable()).getBitmap().sameAs(add.getBitmap()));
			} else {
				assertEquals(View.GONE, right.getVisibility());
			}
		}
	}

	@Test
	public void titleLeftButtonClosesApp() throws Exception {
		ContactMainFragActivity a = new DialTab().activity;
		view(a, "iv_title_left").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void memberCenterSharesScreenWithCounts() throws Exception {
		ContactMainFragActivity a = new DialTab().activity;
		view(a, "rb_main_tab5").performClick();
		assertEquals("Member center", ((TextView) view(a, "tv_page_title")).getText().toString());
		// The share total shows the seeded counts before anything is shared.
		assertEquals(COUNTS, ((TextView) view(a, "tv_share_total")).getText().toString());

		view(a, "btn_share").performClick();
		idle();
		// The screenshot is saved as share_backup.jpg in the save dir; a non-zero length shows it
		// was actually written before the chooser starts.
		File image = new File(BackupConfig.getInstance().getSaveDir(), "share_backup.jpg");
		assertTrue(image.length() > 0);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser is started with FLAG_ACTIVITY_NEW_TASK set.
		assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(COUNTS, send.getStringExtra(Intent.EXTRA_TEXT));
		ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// The single stream is the file URI of that same screenshot, and the text extra repeats
		// the counts.
		assertEquals(Arrays.asList(Uri.fromFile(image)), images);
	}

	@Test
	public void shareIsDroppedWhenTheScreenCannotBeSaved() throws Exception {
		ContactMainFragActivity a = new DialTab().activity;
		view(a, "rb_main_tab5").performClick();
		File dir = new File(BackupConfig.getInstance().getSaveDir());
		// The save dir is deleted, which only works while it is empty. The screenshot then cannot
		// be written, and no chooser may start.
		assertTrue(dir.delete());

		view(a, "btn_share").performClick();
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void shareBroadcastOnAnotherTabDoesNothing() throws Exception {
		ContactMainFragActivity a = new DialTab().activity;
		// The share action is sent directly while the dial tab is shown; no activity may start and
		// no screenshot file may appear.
		a.sendBroadcast(new Intent(SHARE_ACTION).putExtra("object", new CloudCountBean(1, 2, 3)));
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(new File(BackupConfig.getInstance().getSaveDir(), "share_backup.jpg").exists());
	}
}
