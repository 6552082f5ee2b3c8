package com.quadelix.apps.android.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelix.apps.android.contractsmanager.activity.SplashActivity;
import com.quadelix.apps.android.gcbase.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stands in for the phone's launcher and for the part of Android that starts activities. It starts
 * the server stand-in, points the app's server setting (system property gc.server.url, read by
 * BaseConstants) at it, starts SplashActivity with a launcher intent under Robolectric (the app's
 * host here), and then starts each activity of the app that the one in front asks for, keeping a
 * back stack. Intents for other apps (store, PDF viewer, e-mail, dialler, maps) are kept in
 * outsideIntents. Run on its own (mvn -q test -Dtest=AppLauncher) it prints the activity in front
 * and the texts it shows once the app has settled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static final String PACKAGE = "com.quadelix.apps.android.contractsmanager";

	private static StubServer server;
	public static File receivedDir;

	public static final List<Intent> outsideIntents = new ArrayList<Intent>();
	private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	/** The server stand-in of this class loader, started on a free port at first use. */
	public static StubServer server() throws Exception {
		if (server == null) {
			receivedDir = Files.createTempDirectory("received").toFile();
			server = StubServer.start(0, new File("stubs/data"), receivedDir);
			System.setProperty("gc.server.url", server.getUrl());
		}
		return server;
	}

	/** Starts the app as the launcher does and returns the activity in front once it has settled. */
	public static Activity launch() throws Exception {
		server();
		// A launch starts a new process, so no database helper of an earlier run is open.
		Field instance = DatabaseHandler.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		stack.clear();
		outsideIntents.clear();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(PACKAGE, SplashActivity.class.getName());
		stack.add(Robolectric.buildActivity(SplashActivity.class, intent).setup());
		return settle();
	}

	/** The activity in front. */
	public static Activity front() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the app (main looper and its background tasks) until the condition holds; fails after 15 s. */
	public static Activity waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("app did not get there; in front: " + front());
			}
			step();
		}
		return front();
	}

	/** Runs the app until nothing has changed for a second. */
	public static Activity settle() throws Exception {
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 15000;
		while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
			if (step()) {
				quietSince = System.currentTimeMillis();
			}
		}
		return front();
	}

	/**
	 * One step of the host: runs what is due on the main looper (its clock kept near real time),
	 * starts the activities asked for, and closes finished ones. Returns whether anything changed.
	 */
	private static boolean step() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		boolean changed = false;
		Intent next;
		while (front() != null && (next = shadowOf(front()).getNextStartedActivity()) != null) {
			changed = true;
			if (next.getComponent() != null && PACKAGE.equals(next.getComponent().getPackageName())) {
				stack.get(stack.size() - 1).pause().stop();
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				stack.add(Robolectric.buildActivity(cls, next).setup());
			} else {
				outsideIntents.add(next);
			}
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				ActivityController<? extends Activity> done = stack.remove(i);
				boolean wasFront = i == stack.size();
				if (wasFront) {
					done.pause();
				}
				done.stop().destroy();
				if (wasFront && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().start().resume();
				}
				changed = true;
			}
		}
		Thread.sleep(10);
		return changed;
	}

	/** The texts shown by the visible text views of the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void run() throws Exception {
		Activity activity = launch();
		System.out.println("Server stand-in: " + server.getUrl());
		System.out.println("In front: " + (activity == null ? "nothing" : activity.getClass().getSimpleName()));
		if (activity != null) {
			System.out.println("Title: " + activity.getTitle());
			for (String text : texts(activity)) {
				System.out.println("Shows: " + text);
			}
		}
		for (Intent intent : outsideIntents) {
			System.out.println("Asked another app: " + intent);
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
