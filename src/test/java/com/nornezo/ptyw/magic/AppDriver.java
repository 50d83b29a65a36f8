/*
 * Acts for the launcher, the system and the user in tests. opened keeps one ActivityController per
 * screen in the order the screens were opened, and screen is the one last opened or resumed. tap,
 * texts and the gestures act on screen. Time moves in two ways: real sleeps let the app's
 * background threads and the server run, while idleFor advances the paused main looper's clock. So
 * run(2) is two seconds of looper time but only about 0.2 s of sleep.
 */
package com.nornezo.ptyw.magic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Does the host's part under Robolectric: starts the app from the launcher entry of its manifest,
 * lets the network threads and the main looper run, and opens each screen the app starts.
 */
public class AppDriver {

	private static StandInServer server;
	/**
	 * back pops the last controller and resumes the one below it; close destroys them all.
	 */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
	/**
	 * This is set by open and by back; tap, texts and the gestures read it.
	 */
	public Activity screen;

	/** The stand-in server, started once per class loader, since ApiUrls reads its address once. */
	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			server = new StandInServer(0).start();
			server.pointAppHere();
		}
		return server;
	}

	public AppDriver() throws Exception {
		// The server is created and pointed to before any test launches the app.
		server();
	}

	/** Starts the app the way the launcher does: the MAIN/LAUNCHER activity of the manifest. */
	public Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// If the manifest has no launcher entry, the intent is null and open throws
		// NullPointerException.
		return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	private Activity open(Intent intent) throws Exception {
		// The class is loaded by name from the intent's component, so only explicit intents can be
		// opened.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume and makes it visible, as a
		// real start would.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		screen = controller.get();
		return screen;
	}

	/** Runs the app for up to the given time; opens and returns the next screen started, or null. */
	public Activity next(int seconds) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The loop runs seconds * 10 rounds, each with 10 ms of sleep and 100 ms of looper time.
		// So next(10) is ten seconds for the main looper but only about one second of sleep.
		for (int i = 0; i < seconds * 10; i++) {
			// The started-activity record is checked before each step, so a screen started in the
			// previous round opens at once.
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return open(intent);
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return null;
	}

	/** Cuts the app off the network, or joins it again: its connections go to a proxy that is not there. */
	public static void offline(boolean off) {
		if (off) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
			// An empty nonProxyHosts removes Java's default local exemptions, so connections to
			// the local server also go to the proxy.
			System.setProperty("http.nonProxyHosts", "");
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
		}
	}

	/** Runs the app for the given time without opening anything. */
	public void run(int seconds) throws Exception {
		for (int i = 0; i < seconds * 10; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Runs the app until a server's reply shows as asked, for as long as a busy machine needs it (up to 30 s). */
	public void until(java.util.function.BooleanSupplier replied) throws Exception {
		// The loop runs 3000 rounds of 10 ms sleep and 10 ms of looper time, so the looper and the
		// wall clock advance together. It returns without failing when time runs out.
		for (int i = 0; i < 3000 && !replied.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** The texts on view on the current screen and on a dialog over it. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog is looked at, and only while it is showing.
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view hides its whole subtree, so the recursion stops here.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A text counts only if it is non-empty and has visible area on screen, so views clipped
		// away or of zero size are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Taps the view with this id, on the dialog shown over the screen if there is one. */
	public void tap(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// If a dialog is showing, its view with this id is preferred; otherwise the screen's view
		// is used. An id found in neither throws NullPointerException.
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		(view != null ? view : screen.findViewById(id)).performClick();
	}

	/** Swipes a finger from right to left across the view, in a quarter of a second. */
	public void swipeLeft(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		int w = view.getWidth(), y = view.getHeight() / 2;
		// The finger goes from 90% to 10% of the width at mid height in five 16% moves, 50 ms
		// apart. On a 1000 px view x goes 900, 740, 580, 420, 260, 100, and the up comes at 100
		// after 260 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.16f), y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
		// One second of looper time lets whatever the gesture started settle before the caller
		// looks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Destroys every screen opened, as the system does when the app's task ends. */
	public void close() {
		for (ActivityController<? extends Activity> controller : opened) {
			controller.pause().stop().destroy();
		}
		opened.clear();
	}

	/** Comes back to the screen below once the one on top has closed, as the system does: it resumes. */
	public Activity back() {
		// At least two screens must be open. The top one is removed and destroyed, and the one
		// below goes through pause and stop so that restart and resume can run on it.
		opened.remove(opened.size() - 1).pause().stop().destroy();
		ActivityController<? extends Activity> below = opened.get(opened.size() - 1);
		below.pause().stop().restart().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		screen = below.get();
		return screen;
	}

	/** Comes back from another app the screen started for a result (system settings): the result, then onResume. */
	public void returnFrom(Intent started) {
		ActivityController<? extends Activity> top = opened.get(opened.size() - 1);
		top.pause().stop();
		// The result is delivered while the screen is stopped, before restart, so it arrives ahead
		// of onResume.
		shadowOf(screen).receiveResult(started, Activity.RESULT_CANCELED, null);
		top.restart().resume();
	}

	/** Pulls a finger down across the view from near its top, in a quarter of a second, as to refresh it. */
	public void pullDown(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		int x = view.getWidth() / 2, h = view.getHeight();
		// The finger goes from 10% to 90% of the height at mid width in five 16% moves, 50 ms
		// apart. On a 1000 px high view y goes 100, 260, 420, 580, 740, 900.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * 0.1f, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, h * (0.1f + i * 0.16f), 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 260, MotionEvent.ACTION_UP, x, h * 0.9f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens the screen the intent names, as the app would start it from a screen not yet joined. */
	public Activity start(Intent intent) throws Exception {
		return open(intent);
	}

	/** Taps the text on view with these words (or what holds it), on the dialog shown over the screen if there is one. */
	public void tapText(String words) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), words) : null;
		view = view != null ? view : find(screen.getWindow().getDecorView(), words);
		// The search climbs from the matched text to the nearest ancestor with a click listener,
		// so labels inside clickable rows work. A text found nowhere throws NullPointerException.
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View find(View view, String words) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only an exact match of the whole text counts.
		if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), words);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** From the launcher through the first-run guide to the main screen. */
	public void toMain() throws Exception {
		// This always taps startBtn1, so it needs the first-run guide to be the screen that next
		// opens.
		launch();
		next(10);
		tap(R.id.startBtn1);
		next(1);
		run(2);
	}

	/** Draws the screen's frames for a second, as the display does, so that slides run to their end. */
	public void frames() {
		View view = screen.getWindow().getDecorView();
		// The canvas is a bitmap of the view's own size, so the view must already be laid out with
		// a non-zero size or createBitmap throws.
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
				view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 10; i++) {
			view.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The text of the latest toast: the app's own toast view, or a plain toast's text. */
	public static String toast() {
		View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
		// The app's own toast is recognised by its no_file_id text; any other toast falls back to
		// the text Robolectric recorded. With no toast yet, getLatestToast is null and this
		// throws.
		return view != null && view.findViewById(R.id.no_file_id) != null
				? ((TextView) view.findViewById(R.id.no_file_id)).getText().toString()
				: org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** The screen the app started last, with its extras. */
	public static Intent started(Class<?> type) {
		// Reading the entry also consumes it from the started-activity record, so next will not
		// open it afterwards.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
