// The stand-in phone's start: in place of a real phone it runs the app under Robolectric. It
// installs the stand-in providers with their seed (PhoneProvider), opens the app as the launcher
// does, lets the splash finish when one is asked for, checks each of the five tabs, prints what
// each shows and saves a picture of each to target/phone-start-tab<N>.png.
// Run it alone: mvn -B test -Dtest=PhoneStart
package com.mellenia.android.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.common.MRes;
import com.mellenia.android.api.MelleniaAPI;
import com.mellenia.android.backup.ui.activity.ContactMainFragActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		PhoneProvider.install();
		ContactMainFragActivity activity = Robolectric.buildActivity(ContactMainFragActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		ShadowActivity.IntentForResult splash = shadowOf(activity).getNextStartedActivityForResult();
		if (splash != null && splash.requestCode == 61682) {
			System.out.println("splash asked for: " + splash.intent.getComponent().getShortClassName());
			shadowOf(activity).receiveResult(splash.intent, Activity.RESULT_OK, null);
		}
		File dir = new File("target");
		dir.mkdirs();
		for (int tab = 1; tab <= 5; tab++) {
			RadioButton button = activity.findViewById(MRes.getResId(activity, "id", "rb_main_tab" + tab));
			button.performClick();
			settle();
			List<String> texts = new ArrayList<String>();
			collect(activity.findViewById(MRes.getResId(activity, "id", "fl_content")), texts);
			System.out.println("tab " + tab + " (" + button.getText() + "): " + String.join(" | ", texts));

			View screen = activity.findViewById(MRes.getResId(activity, "id", "ll_main"));
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(dir, "phone-start-tab" + tab + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** Lets the app's background work end, then runs what it posted to the main thread. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			MelleniaAPI.runTask(done::countDown);
			done.await(10, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The texts of the shown TextViews under view, in order. */
	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
