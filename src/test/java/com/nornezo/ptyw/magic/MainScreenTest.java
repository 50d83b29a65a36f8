/*
 * Checks the main screen against the server's JSON data: the top bar, the centre menu, the back
 * key, the home, live, VOD and mine tabs, the play history screen and the ad placements. Each test
 * brings up the main screen through the driver, acts on views found by id or by the text they
 * hold, and checks the intent started or the texts shown. Tests that change the server's shared
 * data put it back in a finally block. Helpers at the end find a pager's page on view, a list row
 * by its text, and the channel names on screen.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.HistoryItem;
import com.nornezo.ptyw.request.PlayRecordRequest;
import com.nornezo.ptyw.magic.centerbutton.FloatingActionButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own driver.
	 */
	private final AppDriver app;

	/** The home and live tabs keep their catalogue for the process: each test's start reads the server's again. */
	public MainScreenTest() throws Exception {
		app = new AppDriver();
		MagicSettings.requestRefresh();
	}

	@After
	public void close() {
		app.close();
		// The refresh is requested again so the next test's start does not keep this test's
		// catalogue.
		MagicSettings.requestRefresh();
	}

	@Test
	public void topBarOpensSearchVoiceSearchHistoryAndTheBoxList() throws Exception {
		app.toMain();
		// The search button and the search area both open search.
		app.tap(R.id.mainBtnSearch);
		started(ActivitySearch.class);
		app.tap(R.id.mainLayoutSearch);
		started(ActivitySearch.class);
		app.tap(R.id.mainBtnVoice);
		started(ActivityVoiceSearch.class);
		app.tap(R.id.mainBtnHistory);
		started(ActivityHistory.class);
		// With no box bound, the line button is shown.
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.mainBtnLine).getVisibility());
		app.tap(R.id.mainBtnLine);
		started(ActivityTvBoxList.class);
	}

	@Test
	public void centreMenuFansOutItsItemsAndEachOpensItsScreen() throws Exception {
		app.toMain();
		ViewGroup content = (ViewGroup) app.screen.findViewById(android.R.id.content);
		View button = null;
		// The menu button is found as a direct child of the content frame, and the last match is
		// kept. If there is none, the click below throws.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof FloatingActionButton) {
				button = content.getChildAt(i);
			}
		}
		int before = content.getChildCount();
		button.performClick();
		app.run(1);
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.mainBtnLnkToolsBg).getVisibility());
		// Opening the menu adds four item views to the content frame, and closing it removes them
		// again.
		assertEquals(before + 4, content.getChildCount());
		// On an arc above the button: each item's centre at the menu's radius from the button's.
		int radius = app.screen.getResources().getDimensionPixelSize(R.dimen.action_menu_radius);
		int[] centre = centre(button);
		List<Integer> xs = new ArrayList<Integer>();
		// The menu items carry the plain ids 1, 6, 2 and 3. Each one's parent is the view placed
		// on the arc.
		for (int id : new int[] {1, 6, 2, 3}) {
			int[] at = centre((View) app.screen.findViewById(id).getParent());
			// A tolerance of 2 pixels allows for rounding of the positions.
			assertEquals(radius, Math.hypot(at[0] - centre[0], at[1] - centre[1]), 2);
			// Every item sits level with or above the button, and no two share an x, so they
			// spread along the arc rather than stacking.
			assertTrue(at[1] <= centre[1] && !xs.contains(at[0]));
			xs.add(at[0]);
		}
		button.performClick();
		app.run(1);
		assertEquals(View.GONE, app.screen.findViewById(R.id.mainBtnLnkToolsBg).getVisibility());
		assertEquals(before, content.getChildCount());

		// Item ids map to screens in order: 1 opens the album, 6 voice search, 2 the box list and
		// 3 the remote.
		Class<?>[] screens = {ActivityAlbum.class, ActivityVoiceSearch.class, ActivityTvBoxList.class, ActivityRemoteNew.class};
		int[] ids = {1, 6, 2, 3};
		for (int i = 0; i < ids.length; i++) {
			button.performClick();
			app.run(1);
			app.screen.findViewById(ids[i]).performClick();
			Intent intent = started(screens[i]);
			// The box list opened from the menu carries the same openTvboxFromMine flag as the one
			// opened from the mine tab.
			if (ids[i] == 2) {
				assertTrue(intent.getBooleanExtra("openTvboxFromMine", false));
			}
			app.run(1);
		}
	}

	@Test
	public void secondBackWithinTwoSecondsEndsTheApp() throws Exception {
		app.toMain();
		app.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press shows a toast and leaves the screen open.
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen.isFinishing());
		// Three seconds pass, which is more than the two-second window, so the next press counts
		// as a first press again.
		app.run(3);
		app.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(app.screen.isFinishing());
		// A second press within the window finishes the screen.
		app.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void homeTabTurnsItsBannersRoundAndOpensWhatTheyAndThePostersShow() throws Exception {
		app.toMain();
		ViewPager banners = (ViewPager) app.screen.findViewById(R.id.adViewPager);
		ViewGroup dots = (ViewGroup) app.screen.findViewById(R.id.homeAdPointArea);
		assertEquals(3, dots.getChildCount());
		// A dot's index is the pager item minus one: item 1 lights dot 0 and item 2 lights dot 1.
		assertEquals(1, banners.getCurrentItem());
		assertTrue(dots.getChildAt(0).isSelected());
		banner(banners, "电影").performClick();
		Intent detail = started(ActivityMediaDetail.class);
		assertEquals("vod", detail.getStringExtra("SOURCE"));
		assertEquals("101", detail.getStringExtra("VIDEO_ID"));
		// The pager turns by itself as the clock advances.
		awaitPage(banners, 2);
		assertTrue(dots.getChildAt(1).isSelected());
		awaitPage(banners, 3);
		banner(banners, "使用帮助").performClick();
		Intent page = started(ActivityWebView.class);
		// The help banner opens the third banner's jumpUrl in a web view without a top bar.
		assertEquals(AppDriver.server().data.getJSONObject("index").getJSONArray("adList").getJSONObject(2).getString("jumpUrl"), page.getStringExtra("url"));
		assertFalse(page.getBooleanExtra("showTopBar", true));
		// After the last banner the pager comes round to the first one.
		awaitPage(banners, 1);
		assertTrue(dots.getChildAt(0).isSelected() && !dots.getChildAt(2).isSelected());

		ViewGroup list = (ViewGroup) app.screen.findViewById(R.id.homeListView);
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("热门电影", "山海之间", "远方的路")));
		// The right-hand poster in the row holding 远方的路 opens video 103.
		row(list, R.id.hotItemRight, "远方的路").performClick();
		assertEquals("103", started(ActivityMediaDetail.class).getStringExtra("VIDEO_ID"));

		// Pulled down, the list shows what the server holds now.
		JSONObject index = AppDriver.server().data.getJSONObject("index");
		// The original cateList is kept so the finally can put it back.
		Object groups = index.get("cateList");
		try {
			index.put("cateList", new org.json.JSONArray().put(new JSONObject().put("cateName", "新片速递").put("items",
					new org.json.JSONArray().put(new JSONObject().put("source", "vod").put("videoId", "102").put("title", "城南旧事")))));
			app.pullDown(app.screen.findViewById(R.id.refreshableView));
			app.run(2);
			assertTrue(app.texts().contains("新片速递"));
			assertFalse(app.texts().contains("热门电影"));
			// A group's single item takes the left slot of its row.
			row(list, R.id.hotItemLeft, "城南旧事").performClick();
			assertEquals("102", started(ActivityMediaDetail.class).getStringExtra("VIDEO_ID"));
		} finally {
			index.put("cateList", groups);
		}
	}

	@Test
	public void aBannerWhoseImageComesUnderImgUrlShowsIt() throws Exception {
		JSONObject ad = AppDriver.server().data.getJSONObject("index").getJSONArray("adList").getJSONObject(0);
		// The first banner's image is moved from the image key to imgUrl, and the finally moves it
		// back.
		ad.put("imgUrl", ad.remove("image"));
		try {
			app.toMain();
			app.run(1);
			android.widget.ImageView image = (android.widget.ImageView) banner((ViewPager) app.screen.findViewById(R.id.adViewPager), "电影");
			// The poster loaded from the server, not the placeholder shown while it loads.
			assertNotNull(image.getDrawable());
			// Robolectric reports -1 for a drawable not created from a resource, so this is not
			// the placeholder.
			assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());
		} finally {
			ad.put("image", ad.remove("imgUrl"));
		}
	}

	@Test
	public void liveTabShowsEachGroupsChannelsAndOpensTheChannelTapped() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnLive);
		app.frames();
		// The user's often-watched channels first; each group shows its own.
		ViewGroup groups = (ViewGroup) app.screen.findViewById(R.id.liveChannelListTypeArea);
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("全部", "我的", "央视", "卫视", "本地", "快乐大本营", "晚间新闻")));
		// "全部" holds the often-watched ones too, after the rest, as the loader lists them.
		String[][] shown = {{"CCTV-1 综合", "CCTV-5 体育", "湖南卫视", "浙江卫视", "都市频道", "湖南卫视"}, {"湖南卫视"}, {"CCTV-1 综合", "CCTV-5 体育"},
				{"湖南卫视", "浙江卫视"}, {"都市频道"}};
		// The tab opens on group 1, 我的.
		assertTrue(groups.getChildAt(1).isSelected());
		assertEquals(java.util.Arrays.asList(shown[1]), channelsOnView());
		for (int i = 0; i < shown.length; i++) {
			groups.getChildAt(i).performClick();
			app.frames();
			assertEquals(java.util.Arrays.asList(shown[i]), channelsOnView());
		}

		// The play-mode pop-up refilters every group.
		app.tap(R.id.liveChannelListTypeBtn);
		app.tap(R.id.livePlayModePhone);
		groups.getChildAt(2).performClick();
		app.frames();
		assertEquals(java.util.Arrays.asList("CCTV-1 综合"), channelsOnView());
		assertFalse(app.texts().contains("手机可看"));
		GridView grid = (GridView) pageOnView(R.id.liveChannelListPages).findViewById(R.id.liveChannelListGridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent detail = started(ActivityLiveChannelDetail.class);
		// The detail gets channel 1 and its group type 1. CHANNEL_PLAYMODE is 2 after phone mode
		// was picked.
		assertEquals(1, detail.getIntExtra("CHANNEL_ID", 0));
		assertEquals(1, detail.getIntExtra("CHANNEL_TYPE", 0));
		assertEquals(2, detail.getIntExtra("CHANNEL_PLAYMODE", 0));

		// Pulled down, the group shows what the server holds now; with no network it keeps what it shows.
		JSONArray channels = AppDriver.server().data.getJSONObject("live").getJSONArray("channels");
		// A type 1 channel is added for the pull, and the finally removes it again.
		channels.put(new JSONObject().put("id", 6).put("title", "CCTV-13 新闻").put("image", "").put("current", "朝闻天下").put("next", "").put("type", 1).put("mode", 0));
		try {
			app.pullDown(pageOnView(R.id.liveChannelListPages));
			app.run(2);
			app.frames();
			// The refreshed group stays selected.
			assertTrue(groups.getChildAt(2).isSelected());
			assertEquals(java.util.Arrays.asList("CCTV-1 综合", "CCTV-13 新闻"), channelsOnView());
		} finally {
			channels.remove(channels.length() - 1);
		}
		// CCTV-13, already removed from the server, stays on view, so nothing was reloaded. The
		// refreshing text is gone, so the pull did end.
		AppDriver.offline(true);
		try {
			app.pullDown(pageOnView(R.id.liveChannelListPages));
			app.run(2);
			assertTrue(app.texts().contains("CCTV-13 新闻"));
			assertFalse(app.texts().contains("正在刷新…"));
		} finally {
			AppDriver.offline(false);
		}
	}

	@Test
	public void vodTabTakesItsCategoriesFromTheServerAndOpensTheListTapped() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnVod);
		app.frames();
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("看客影视", "电视点播")));
		// The VOD buttons get their images as well as their texts.
		assertNotNull(((ImageButton) app.screen.findViewById(R.id.vodInternetMovie)).getDrawable());
		app.tap(R.id.vodInternetMovie);
		Intent list = started(ActivityMediaList.class);
		// Each category passes its name, category id and source as extras.
		assertEquals("院线电影", list.getStringExtra("NAME"));
		assertEquals("M", list.getStringExtra("CATE_ID"));
		assertEquals("kanke", list.getStringExtra("SOURCE"));
		app.tap(R.id.vodWasuCartoon);
		list = started(ActivityMediaList.class);
		assertEquals("少儿动画", list.getStringExtra("NAME"));
		assertEquals("110", list.getStringExtra("CATE_ID"));
		assertEquals("vod", list.getStringExtra("SOURCE"));
	}

	@Test
	public void mineTabListsTheServersMenuAndEachEntryOpensItsScreen() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnMine);
		app.frames();
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("观看历史", "家庭相册", "我的盒子", "遥控器", "设置", "帮助", "新手指南")));
		ListView menu = (ListView) app.screen.findViewById(R.id.mineListview);
		// Menu positions in order. The last two entries, 帮助 and 新手指南, both open a web view.
		Class<?>[] screens = {ActivityHistory.class, ActivityAlbum.class, ActivityTvBoxList.class, ActivityRemoteNew.class, ActivitySet.class,
				ActivityWebView.class, ActivityWebView.class};
		Intent[] intents = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			// Only rows already laid out are children, so all seven entries must fit on the list.
			menu.performItemClick(menu.getChildAt(i), i, i);
			intents[i] = started(screens[i]);
		}
		assertTrue(intents[2].getBooleanExtra("openTvboxFromMine", false));
		// The help url is read from the server's mys menu: its third group, first item under g.
		String help = AppDriver.server().data.getJSONObject("configs").getJSONArray("mys").getJSONObject(2).getJSONArray("g").getJSONObject(0).getString("url");
		assertEquals(help, intents[5].getStringExtra("url"));
		assertEquals("帮助", intents[5].getStringExtra("title"));
		assertTrue(intents[5].getBooleanExtra("showTopBar", false));
		// 新手指南 opens the same url with #guide added and no top bar.
		assertEquals(help + "#guide", intents[6].getStringExtra("url"));
		assertFalse(intents[6].getBooleanExtra("showTopBar", true));
	}

	@Test
	public void mineTabWithoutAServerMenuShowsTheSixBuiltInEntries() throws Exception {
		JSONObject configs = AppDriver.server().data.getJSONObject("configs");
		Object mys = configs.get("mys");
		// The main screen starts with an empty mys menu, and the finally puts the server's back.
		configs.put("mys", new JSONArray());
		try {
			app.toMain();
		} finally {
			configs.put("mys", mys);
		}
		app.tap(R.id.mainBtnMine);
		app.frames();
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("播放历史", "家庭相册", "机顶盒", "遥控器", "设置", "帮助")));
		ListView menu = (ListView) app.screen.findViewById(R.id.mineListview);
		// Entry 5 of the six built-in ones is help. It opens ApiUrls.helpUrl() with a top bar.
		menu.performItemClick(menu.getChildAt(5), 5, 5);
		Intent help = started(ActivityWebView.class);
		assertEquals(com.nornezo.ptyw.common.ApiUrls.helpUrl(), help.getStringExtra("url"));
		assertTrue(help.getBooleanExtra("showTopBar", false));
	}

	@Test
	public void playHistoryIsKeptFromTheStartAndShownByDayOnTheHistoryScreen() throws Exception {
		// The test stops on the screen after the launch, which holds startBtn1, and posts the
		// records before the main screen opens.
		app.launch();
		app.next(10);
		// The arguments are category id, episode, seconds played and days back. 59 s shows as 59秒,
		// 1500 s as 25分0秒, and 3725 s as 1小时2分5秒 (3600 + 120 + 5). Days 0, 1 and 3 fall under 今天,
		// 昨天 and 更早.
		played("vod", "103", "远方的路", 0, 0, 59, 3);
		played("vod", "101", "山海之间", 3, 0, 1500, 1);
		played("vod", "102", "城南旧事", 1, 3, 3725, 0);
		app.tap(R.id.startBtn1);
		app.next(1);
		app.run(2);
		// Once the main screen is up, the posted records are in the local database.
		assertEquals("城南旧事", DbManager.queryVideoHistory("102", app.screen).title);
		assertEquals(1500, DbManager.queryVideoHistory("101", app.screen).playTime);

		app.tap(R.id.mainBtnHistory);
		app.next(1);
		// The loading dialog was shown, and goes once the records are in.
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		assertNotNull(loading.findViewById(R.id.waittingText));
		app.run(1);
		assertFalse(loading.isShowing());
		// Day headers come between the records. Episode 3 shows as 第3集, and episode 0 leaves a
		// double space.
		assertEquals(java.util.Arrays.asList("返回", "播放历史", "连接电视后，电视上的播放记录也会显示在这里", "连接电视",
				"今天", "城南旧事 第3集 1小时2分5秒", "昨天", "山海之间  25分0秒", "更早", "远方的路  59秒"), app.texts());
		ListView list = (ListView) app.screen.findViewById(R.id.historyListView);
		// Child 1 is 城南旧事 with category 1, and child 3 is 山海之间 with category 3, so their icons
		// differ.
		assertEquals(R.drawable.icon_history_soap, shadowOf(list.getChildAt(1).findViewById(R.id.img).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.icon_history_comic, shadowOf(list.getChildAt(3).findViewById(R.id.img).getBackground()).getCreatedFromResId());
		// A day header opens nothing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent detail = started(ActivityMediaDetail.class);
		assertEquals("101", detail.getStringExtra("VIDEO_ID"));
		assertEquals("vod", detail.getStringExtra("SOURCE"));
		app.tap(R.id.linkTv);
		started(ActivityTvBoxList.class);
	}

	@Test
	public void withABoxBoundTheLineButtonAndTheHistoryGuideAreHidden() throws Exception {
		app.launch();
		app.next(10);
		// The box is put on the server after the first start, so only the second launch can see
		// it.
		AppDriver.server().user(MagicSettings.getOutUserId()).put("box", new JSONObject().put("id", 7).put("name", "客厅"));
		app.close();
		app.launch();
		app.next(10);
		assertEquals(View.GONE, app.screen.findViewById(R.id.mainBtnLine).getVisibility());
		app.tap(R.id.mainBtnHistory);
		app.next(1);
		app.run(1);
		assertEquals(View.GONE, app.screen.findViewById(R.id.guide).getVisibility());
	}

	@Test
	public void historyScreenWithoutNetworkSaysSo() throws Exception {
		app.toMain();
		AppDriver.offline(true);
		try {
			app.tap(R.id.mainBtnHistory);
			app.next(1);
			app.run(1);
		} finally {
			AppDriver.offline(false);
		}
		// The toast uses its own view, and the message sits in its no_file_id text.
		assertEquals("无法连接服务器", ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.no_file_id)).getText().toString());
	}

	@Test
	public void adsTakeTheirPlacesAsTheStartConfigSays() throws Exception {
		JSONObject configs = AppDriver.server().data.getJSONObject("configs");
		// adFlag 7 sets bits 0, 1 and 2. adSIndex 2 places the home ad page before the second
		// banner. The finally writes back 0 and 1.
		configs.put("adFlag", 7).put("adSIndex", 2);
		try {
			// The splash ad (bit 0) finds no ad, and the start goes on.
			app.toMain();
		} finally {
			configs.put("adFlag", 0).put("adSIndex", 1);
		}
		// The home ad page (bit 1) before the second banner, blank with no ad, and a tap on it does nothing.
		ViewPager banners = (ViewPager) app.screen.findViewById(R.id.adViewPager);
		// Four dots: the three banners plus the ad page.
		assertEquals(4, ((ViewGroup) app.screen.findViewById(R.id.homeAdPointArea)).getChildCount());
		banner(banners, "电影").performClick();
		started(ActivityMediaDetail.class);
		awaitPage(banners, 2);
		// The ad page has an empty caption, which is how banner finds it.
		banner(banners, "").performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The banner ad (bit 2) on the mine tab loads the banner page the setting names.
		app.tap(R.id.mainBtnMine);
		app.frames();
		ViewGroup banner = (ViewGroup) ((ViewGroup) app.screen.findViewById(R.id.bannerContainer)).getChildAt(0);
		// The web view loads the page named by the ffmob.bannerPage system property, with posid
		// from ConfigKeys.secondKey and rf=30.
		assertEquals(System.getProperty("ffmob.bannerPage") + "#posid=" + com.nornezo.ptyw.common.ConfigKeys.secondKey + "&rf=30",
				shadowOf((android.webkit.WebView) banner.getChildAt(0)).getLastLoadedUrl());
	}



	/** The view's centre on the screen. */
	private static int[] centre(View view) {
		// getLocationOnScreen gives the top-left corner, and half the size is added to it. A view
		// at (100, 400) sized 60 by 60 gives (130, 430).
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new int[] {at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
	}

	/** The pager's page with this caption. */
	private static View banner(ViewPager pager, String caption) {
		// Only pages the pager has already created are searched. If none holds the caption, an
		// AssertionError naming it is thrown.
		return row(pager, R.id.homeAdItemImg, caption);
	}

	/** Waits up to four seconds for the pager to turn to the page, and checks that it did. */
	private void awaitPage(ViewPager pager, int page) throws Exception {
		// The clock is advanced one second at a time, up to four times, stopping as soon as the
		// page is current.
		for (int i = 0; i < 4 && pager.getCurrentItem() != page; i++) {
			app.run(1);
		}
		assertEquals(page, pager.getCurrentItem());
	}

	/** The view in a row of the list that holds the text. */
	private static View row(ViewGroup list, int id, String text) {
		// The first child whose texts, searched through the whole child, contain the text and that
		// holds a view with the id gives that view. Otherwise an AssertionError names the text.
		for (int i = 0; i < list.getChildCount(); i++) {
			View area = list.getChildAt(i).findViewById(id);
			if (area != null && textsIn(list.getChildAt(i)).contains(text)) {
				return area;
			}
		}
		throw new AssertionError(text);
	}

	/** Every text in the view, on view or not. */
	private static List<String> textsIn(View view) {
		// Texts are collected depth-first in child order, visible or not. A view that is neither a
		// text view nor a group adds nothing.
		List<String> texts = new ArrayList<String>();
		if (view instanceof android.widget.TextView) {
			texts.add(((android.widget.TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}


	/** The page of the pager on view. */
	private ViewGroup pageOnView(int id) {
		// The page on view is the child whose left edge equals the pager's scroll offset.
		// Mid-scroll nothing lines up, and null is returned.
		ViewGroup pager = (ViewGroup) app.screen.findViewById(id);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (ViewGroup) pager.getChildAt(i);
			}
		}
		return null;
	}

	/** The names of the live channels on view. */
	private List<String> channelsOnView() throws Exception {
		// Names keep the order of the texts on view, with one entry per text for each channel
		// whose title it equals. A channel shown twice, like 湖南卫视 under 全部, is listed twice.
		JSONArray channels = AppDriver.server().data.getJSONObject("live").getJSONArray("channels");
		List<String> names = new ArrayList<String>();
		for (String text : app.texts()) {
			for (int i = 0; i < channels.length(); i++) {
				if (text.equals(channels.getJSONObject(i).getString("title"))) {
					names.add(text);
				}
			}
		}
		return names;
	}

	/** Posts a play record as the player does, and dates it the given number of days back on the server. */
	private void played(String source, String id, String title, int cateId, int seriesIndex, int playTime, int daysAgo) throws Exception {
		// A loader of its own is started for the request and stopped after one second.
		DataLoader loader = new DataLoader();
		loader.start();
		PlayRecordRequest request = new PlayRecordRequest(app.screen, loader, 1);
		request.setRecord(new HistoryItem(source, id, title, "高清", "hd", "", "", cateId, seriesIndex, playTime));
		request.send();
		app.run(1);
		loader.stop();
		// History entry 0 is taken as the record just posted, and its time is moved back by days ×
		// 86400000 ms. Three days moves it back 259200000 ms.
		JSONObject record = AppDriver.server().user(MagicSettings.getOutUserId()).getJSONArray("history").getJSONObject(0);
		record.put("time", record.getLong("time") - daysAgo * 86400000L);
	}
}
