/*
 * Follows the start of the app from the splash to the guide or the main screen: the first and a
 * later start, a missing network, a start config without its optional lists, the optional and
 * forced update dialogs, the splash ad and leaving during the splash. close() puts back the update
 * version and force flag that the update test changes.
 */
package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private final AppDriver app;
	private final JSONObject update;

	public StartupTest() throws Exception {
		app = new AppDriver();
		update = AppDriver.server().data.getJSONObject("update");
	}

	@After
	public void close() throws Exception {
		app.close();
		update.put("version", "1.0").put("forceUpdate", 0);
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheMainScreen() throws Exception {
		assertTrue(app.launch() instanceof ActivityStartup);
		assertTrue(app.next(10) instanceof ActivityStartupGuide);
		View pages = app.screen.findViewById(R.id.ScrollLayout);
		ViewGroup dots = (ViewGroup) app.screen.findViewById(R.id.llayout);
		// The disabled dot marks the current guide page; after two swipes it is dot 2 and dot 0 is
		// enabled again.
		assertFalse(dots.getChildAt(0).isEnabled());
		app.swipeLeft(pages);
		app.swipeLeft(pages);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		app.tap(R.id.startBtn1);
		assertTrue(app.next(1) instanceof ActivityMain);
		app.run(2);
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "直播", "片库", "我的", "热门电影", "山海之间")));
	}

	@Test
	public void laterStartGoesStraightToTheMainScreen() throws Exception {
		app.launch();
		assertTrue(app.next(10) instanceof ActivityStartupGuide);
		app.close();
		// The guide shows only on the first start; the record of it outlives close(), so the
		// second start goes to the main screen.
		app.launch();
		assertTrue(app.next(10) instanceof ActivityMain);
	}

	@Test
	public void withoutNetworkTheErrorScreenRetriesTheStart() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be put back before the retry.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.launch();
		assertTrue(app.next(1) instanceof ActivityNetworkError);
		shadowOf(connectivity).setActiveNetworkInfo(network);
		app.tap(R.id.error_retry);
		assertTrue(app.next(1) instanceof ActivityStartup);
		assertTrue(app.next(10) instanceof ActivityStartupGuide);
	}

	@Test
	public void aStartConfigWithoutItsOptionalListsStillStarts() throws Exception {
		JSONObject configs = AppDriver.server().data.getJSONObject("configs");
		// Both parts are removed and put back in finally, so other tests see the full config even
		// when this one fails.
		Object conditions = configs.remove("conditions");
		Object group = configs.getJSONArray("mys").getJSONObject(0).remove("g");
		try {
			app.launch();
			assertTrue(app.next(10) instanceof ActivityStartupGuide);
		} finally {
			configs.put("conditions", conditions);
			configs.getJSONArray("mys").getJSONObject(0).put("g", group);
		}
	}

	@Test
	public void newerVersionOffersTheUpdateOptionallyOrForcedAsTheServerSays() throws Exception {
		update.put("version", "9.9");
		app.launch();
		// The update dialog holds the start, so no screen follows until it is answered.
		assertNull(app.next(3));
		assertTrue(app.texts().contains("发现新版本，是否更新？"));
		app.tap(R.id.cancelLayout);
		assertTrue(app.next(10) instanceof ActivityStartupGuide);
		app.close();

		update.put("forceUpdate", 1);
		app.launch();
		assertNull(app.next(3));
		assertTrue(app.texts().contains("发现新版本，须更新后才能使用"));
		app.tap(R.id.cancelLayout);
		// When the update is forced, declining finishes the start screen instead of going on.
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void withTheSplashAdOnTheStartGoesOnOnceTheAdEnds() throws Exception {
		JSONObject configs = AppDriver.server().data.getJSONObject("configs").put("adFlag", 1);
		app.launch();
		android.app.Activity next = app.next(10);
		// The flag is reset before the assertion, so a failure leaves no ad setting for later
		// tests.
		configs.put("adFlag", 0);
		assertTrue(next instanceof ActivityStartupGuide);
	}

	@Test
	public void leavingDuringTheSplashOpensNoNextScreen() throws Exception {
		ActivityStartup startup = (ActivityStartup) app.launch();
		// Replies come in while the splash's two seconds have not passed.
		for (int i = 0; i < 500 && !startup.loginDone; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Closing before the splash time has passed must keep its delayed step from opening the
		// next screen.
		app.close();
		assertNull(app.next(3));
	}
}
