package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.magic.centerbutton.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private final AppDriver app;

	public MainScreenTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void close() {
		app.close();
	}

	/** From the launcher through the first-run guide to the main screen. */
	private Activity main() throws Exception {
		app.launch();
		app.next(10);
		app.tap(R.id.startBtn1);
		Activity main = app.next(1);
		app.run(2);
		return main;
	}

	/** The screen the app started last, with its extras. */
	private static Intent started(Class<?> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int[] centre(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
	}

	@Test
	public void topBarOpensSearchVoiceSearchHistoryAndTheBoxList() throws Exception {
		main();
		app.tap(R.id.mainBtnSearch);
		started(ActivitySearch.class);
		app.tap(R.id.mainLayoutSearch);
		started(ActivitySearch.class);
		app.tap(R.id.mainBtnVoice);
		started(ActivityVoiceSearch.class);
		app.tap(R.id.mainBtnHistory);
		started(ActivityHistory.class);
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.mainBtnLine).getVisibility());
		app.tap(R.id.mainBtnLine);
		started(ActivityTvBoxList.class);
	}

	@Test
	public void centreMenuFansOutItsItemsAndEachOpensItsScreen() throws Exception {
		main();
		ViewGroup content = (ViewGroup) app.screen.findViewById(android.R.id.content);
		View button = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof FloatingActionButton) {
				button = content.getChildAt(i);
			}
		}
		int before = content.getChildCount();
		button.performClick();
		app.run(1);
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.mainBtnLnkToolsBg).getVisibility());
		assertEquals(before + 4, content.getChildCount());
		// On an arc above the button: each item's centre at the menu's radius from the button's.
		int radius = app.screen.getResources().getDimensionPixelSize(R.dimen.action_menu_radius);
		int[] centre = centre(button);
		List<Integer> xs = new ArrayList<Integer>();
		for (int id : new int[] {1, 6, 2, 3}) {
			int[] at = centre((View) app.screen.findViewById(id).getParent());
			assertEquals(radius, Math.hypot(at[0] - centre[0], at[1] - centre[1]), 2);
			assertTrue(at[1] <= centre[1] && !xs.contains(at[0]));
			xs.add(at[0]);
		}
		button.performClick();
		app.run(1);
		assertEquals(View.GONE, app.screen.findViewById(R.id.mainBtnLnkToolsBg).getVisibility());
		assertEquals(before, content.getChildCount());

		Class<?>[] screens = {ActivityAlbum.class, ActivityVoiceSearch.class, ActivityTvBoxList.class, ActivityRemoteNew.class};
		int[] ids = {1, 6, 2, 3};
		for (int i = 0; i < ids.length; i++) {
			button.performClick();
			app.run(1);
			app.screen.findViewById(ids[i]).performClick();
			Intent intent = started(screens[i]);
			if (ids[i] == 2) {
				assertTrue(intent.getBooleanExtra("openTvboxFromMine", false));
			}
			app.run(1);
		}
	}

	@Test
	public void secondBackWithinTwoSecondsEndsTheApp() throws Exception {
		main();
		app.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen.isFinishing());
		app.run(3);
		app.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(app.screen.isFinishing());
		app.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(app.screen.isFinishing());
	}

	/** The pager's page with this caption. */
	private static View banner(ViewPager pager, String caption) {
		return row(pager, R.id.homeAdItemImg, caption);
	}

	/** Waits up to four seconds for the pager to turn to the page, and checks that it did. */
	private void awaitPage(ViewPager pager, int page) throws Exception {
		for (int i = 0; i < 4 && pager.getCurrentItem() != page; i++) {
			app.run(1);
		}
		assertEquals(page, pager.getCurrentItem());
	}

	/** The view in a row of the list that holds the text. */
	private static View row(ViewGroup list, int id, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View area = list.getChildAt(i).findViewById(id);
			if (area != null && app(list.getChildAt(i)).contains(text)) {
				return area;
			}
		}
		throw new AssertionError(text);
	}

	private static List<String> app(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof android.widget.TextView) {
			texts.add(((android.widget.TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(app(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	@Test
	public void homeTabTurnsItsBannersRoundAndOpensWhatTheyAndThePostersShow() throws Exception {
		main();
		ViewPager banners = (ViewPager) app.screen.findViewById(R.id.adViewPager);
		ViewGroup dots = (ViewGroup) app.screen.findViewById(R.id.homeAdPointArea);
		assertEquals(3, dots.getChildCount());
		assertEquals(1, banners.getCurrentItem());
		assertTrue(dots.getChildAt(0).isSelected());
		banner(banners, "电影").performClick();
		Intent detail = started(ActivityMediaDetail.class);
		assertEquals("vod", detail.getStringExtra("SOURCE"));
		assertEquals("101", detail.getStringExtra("VIDEO_ID"));
		awaitPage(banners, 2);
		assertTrue(dots.getChildAt(1).isSelected());
		awaitPage(banners, 3);
		banner(banners, "使用帮助").performClick();
		Intent page = started(ActivityWebView.class);
		assertEquals(AppDriver.server().data.getJSONObject("index").getJSONArray("adList").getJSONObject(2).getString("jumpUrl"), page.getStringExtra("url"));
		assertFalse(page.getBooleanExtra("showTopBar", true));
		// After the last banner the pager comes round to the first one.
		awaitPage(banners, 1);
		assertTrue(dots.getChildAt(0).isSelected() && !dots.getChildAt(2).isSelected());

		ViewGroup list = (ViewGroup) app.screen.findViewById(R.id.homeListView);
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("热门电影", "山海之间", "远方的路")));
		row(list, R.id.hotItemRight, "远方的路").performClick();
		assertEquals("103", started(ActivityMediaDetail.class).getStringExtra("VIDEO_ID"));

		// Pulled down, the list shows what the server holds now.
		JSONObject index = AppDriver.server().data.getJSONObject("index");
		Object groups = index.get("cateList");
		try {
			index.put("cateList", new org.json.JSONArray().put(new JSONObject().put("cateName", "新片速递").put("items",
					new org.json.JSONArray().put(new JSONObject().put("source", "vod").put("videoId", "102").put("title", "城南旧事")))));
			app.pullDown(app.screen.findViewById(R.id.refreshableView));
			app.run(2);
			assertTrue(app.texts().contains("新片速递"));
			assertFalse(app.texts().contains("热门电影"));
			row(list, R.id.hotItemLeft, "城南旧事").performClick();
			assertEquals("102", started(ActivityMediaDetail.class).getStringExtra("VIDEO_ID"));
		} finally {
			index.put("cateList", groups);
		}
	}

	/** Draws the screen's frames for a second, as the display does, so that slides run to their end. */
	private void frames() {
		View screen = app.screen.getWindow().getDecorView();
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
				screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 10; i++) {
			screen.draw(canvas);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	/** The page of the pager on view. */
	private ViewGroup pageOnView(int id) {
		ViewGroup pager = (ViewGroup) app.screen.findViewById(id);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (ViewGroup) pager.getChildAt(i);
			}
		}
		return null;
	}

	/** Cuts the app off the network, or joins it again: its connections go to a proxy that is not there. */
	private static void offline(boolean off) {
		if (off) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
			System.setProperty("http.nonProxyHosts", "");
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
		}
	}

	@Test
	public void liveTabShowsEachGroupsChannelsAndOpensTheChannelTapped() throws Exception {
		main();
		app.tap(R.id.mainBtnLive);
		frames();
		// The user's often-watched channels first.
		ViewGroup groups = (ViewGroup) app.screen.findViewById(R.id.liveChannelListTypeArea);
		assertTrue(groups.getChildAt(1).isSelected());
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("全部", "我的", "央视", "卫视", "本地", "湖南卫视", "快乐大本营", "晚间新闻")));
		assertFalse(app.texts().contains("CCTV-1 综合"));
		groups.getChildAt(2).performClick();
		frames();
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("CCTV-1 综合", "新闻联播", "CCTV-5 体育")));
		assertFalse(app.texts().contains("湖南卫视"));

		// The play-mode pop-up refilters every group.
		app.tap(R.id.liveChannelListTypeBtn);
		app.tap(R.id.livePlayModePhone);
		frames();
		assertTrue(app.texts().contains("CCTV-1 综合"));
		assertFalse(app.texts().contains("CCTV-5 体育") || app.texts().contains("手机可看"));
		GridView grid = (GridView) pageOnView(R.id.liveChannelListPages).findViewById(R.id.liveChannelListGridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent detail = started(ActivityLiveChannelDetail.class);
		assertEquals(1, detail.getIntExtra("CHANNEL_ID", 0));
		assertEquals(1, detail.getIntExtra("CHANNEL_TYPE", 0));
		assertEquals(2, detail.getIntExtra("CHANNEL_PLAYMODE", 0));

		// Pulled down, the group shows what the server holds now; with no network it keeps what it shows.
		JSONArray channels = AppDriver.server().data.getJSONObject("live").getJSONArray("channels");
		channels.put(new JSONObject().put("id", 6).put("title", "CCTV-13 新闻").put("image", "").put("current", "朝闻天下").put("next", "").put("type", 1).put("mode", 0));
		try {
			app.pullDown(pageOnView(R.id.liveChannelListPages));
			app.run(2);
			frames();
			assertTrue(groups.getChildAt(2).isSelected());
			assertTrue(app.texts().containsAll(java.util.Arrays.asList("CCTV-1 综合", "CCTV-13 新闻", "朝闻天下")));
		} finally {
			channels.remove(channels.length() - 1);
		}
		offline(true);
		try {
			app.pullDown(pageOnView(R.id.liveChannelListPages));
			app.run(2);
			assertTrue(app.texts().contains("CCTV-13 新闻"));
			assertFalse(app.texts().contains("正在刷新…"));
		} finally {
			offline(false);
		}
	}
}
