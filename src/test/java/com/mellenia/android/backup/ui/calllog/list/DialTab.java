/*
 * Wraps a launched ContactMainFragActivity so tests can press views by resource id name and read
 * back the number field and the list rows. The constructor sets AsyncTask to run inline, launches,
 * answers any splash request with RESULT_OK and settles. Every click and every list binding
 * settles again, so tasks given to MelleniaAPI.runTask and what they post to the main looper have
 * run before the next assertion. Ids are looked up by name through MRes, so the strings must match
 * the app's layouts.
 */
package com.mellenia.android.backup.ui.calllog.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.api.MelleniaAPI;
import com.mellenia.android.backup.ui.activity.ContactMainFragActivity;
import com.mellenia.android.backup.ui.view.BaseBackupItemView;
import com.mellenia.android.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app started from the launcher on the stand-in phone (install PhoneProvider first), on its
 * dial tab, with the steps a user takes there.
 */
public class DialTab {
	/**
	 * Public so tests can read its shadow's started activities and results and look up its views.
	 */
	public final ContactMainFragActivity activity;

	public DialTab() throws InterruptedException {
		// Contact rows load their contact in an AsyncTask: run it at once, its result on idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The executor is overridden before launch, so AsyncTasks started during setup already run
		// inline.
		activity = launch();
		// Null when the launch asked for no splash; otherwise RESULT_OK goes to the activity's
		// onActivityResult as if the splash had finished.
		Intent splash = shadowOf(activity).getNextStartedActivity();
		if (splash != null) {
			shadowOf(activity).receiveResult(splash, Activity.RESULT_OK, null);
		}
		// Settles after the result is delivered, so work it starts has also run.
		settle();
	}

	/** Opens the app as the launcher does; a splash it asks for is left unanswered. */
	public static ContactMainFragActivity launch() {
		// setup() takes the activity through create, start and resume on a launcher intent.
		return Robolectric.buildActivity(ContactMainFragActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
	}

	/** Lets background work end and runs what it posted to the main thread. */
	public static void settle() throws InterruptedException {
		// Two rounds: main-thread work run by the first idle may hand another task to runTask,
		// which the second round waits for.
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			// The latch is counted down when MelleniaAPI runs this task, so the wait ends once
			// runTask gets to it.
			MelleniaAPI.runTask(done::countDown);
			// The result of await is ignored: a task that never runs delays the test by ten
			// seconds and it goes on.
			done.await(10, TimeUnit.SECONDS);
			// Runs the messages posted to the main looper so far, including results the background
			// tasks posted.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T view(String idName) {
		// The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
		// caller's assignment, not here.
		return (T) activity.findViewById(MRes.getResId(activity, "id", idName));
	}

	public void click(String idName) throws InterruptedException {
		view(idName).performClick();
		settle();
	}

	/** Presses the pad's keys. */
	public void type(String digits) throws InterruptedException {
		for (char c : digits.toCharArray()) {
			// Each key is the view named cnv_ plus the digit, and each press settles through
			// click.
			click("cnv_" + c);
		}
	}

	public String number() {
		return ((TextView) view("tv_number")).getText().toString();
	}

	/** The round button that brings the pad back: the last view the tab adds to its screen. */
	public View dialButton() {
		ViewGroup main = view("main");
		// Index count - 1 is the last child, e.g. 4 for a view with five children.
		return main.getChildAt(main.getChildCount() - 1);
	}

	/** Row i as the list binds it, after its contact has loaded. */
	public BaseBackupItemView.ViewHolder row(int i) throws InterruptedException {
		ListView list = ((PullToRefreshListView) view("lv_list")).getRefreshableView();
		// A null convertView makes the adapter bind a new row view rather than reuse one.
		View v = list.getAdapter().getView(i, null, list);
		// The row's contact loads in an AsyncTask run inline; settle runs its result, so the
		// holder is read after the load.
		settle();
		return (BaseBackupItemView.ViewHolder) v.getTag();
	}

	/** Each row's title, with its call count when shown. */
	public List<String> rows() throws InterruptedException {
		ListAdapter adapter = ((PullToRefreshListView) view("lv_list")).getRefreshableView().getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			BaseBackupItemView.ViewHolder h = row(i);
			TextView count = (TextView) h.countView;
			// The count follows the title after a space only when visible, e.g. title "X" with
			// count "2" gives "X 2".
			rows.add(h.titleView.getText() + (count.getVisibility() == View.VISIBLE ? " " + count.getText() : ""));
		}
		return rows;
	}
}
