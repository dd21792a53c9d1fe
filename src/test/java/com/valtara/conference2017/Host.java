package com.valtara.conference2017;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app's screens under Robolectric as Android would: it starts each screen that a screen starts, and lets background work and delayed posts run. */
class Host {

	/**
	 * A path relative to the working directory, where the tests find the app's files.
	 */
	static final File DATA = new File("data/data/com.valtara.conference2017");

	static void clearData() {
		delete(DATA);
	}

	/**
	 * listFiles is null for a plain file or a missing path, so both end at f.delete, whose result
	 * is not checked.
	 */
	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Lets the main looper and background threads run until done holds, for up to ms of clock time. */
	static boolean idleUntil(BooleanSupplier done, long ms) {
		// Each round moves the looper clock 100 ms and sleeps 20 ms of real time for background
		// threads; 10000 ms is 100 rounds, about 2 s of sleep.
		for (long t = 0; t < ms; t += 100) {
			if (done.getAsBoolean()) {
				return true;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last check once the time is up.
		return done.getAsBoolean();
	}

	/** The next screen that was started, or null when none was within ms. */
	static Intent nextStarted(long ms) {
		Application app = RuntimeEnvironment.getApplication();
		// An array, because the lambda can only capture effectively final locals.
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, ms);
		return next[0];
	}

	/** Starts the app as its launcher does, once the screens before have had their time: the screen the splash opens. */
	static Intent splash() {
		Application app = RuntimeEnvironment.getApplication();
		// 4 s of looper time lets earlier screens' delayed posts fire, and their starts are then
		// discarded.
		idleUntil(() -> false, 4000);
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		Robolectric.buildActivity(splashscreen.class).setup();
		return nextStarted(20000);
	}

	/** Starts the app and follows it past the sponsor screen: the intent of the screen after it. */
	static Intent start() {
		launch(splash());
		return nextStarted(5000);
	}

	/** Creates, starts and resumes the screen an intent names. */
	static Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start, postCreate, resume and visible. A class that is not on the
			// test classpath throws.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The text of a screen's visible views, one per line. */
	static String text(Activity activity) {
		StringBuilder sb = new StringBuilder();
		text(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void text(View v, StringBuilder sb) {
		// Invisible and gone views are skipped along with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				text(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
