/*
 * Drives the search screen, its keyword history and the voice search screen through AppDriver
 * under Robolectric, with the catalogue read from AppDriver.server().data. openSearch or reopen
 * must run before search, row or results, because those helpers read views from app.screen. Tests
 * may add catalogue entries or store a TV box, and close() puts that shared state back: it drops
 * every video whose id starts with "s", clears the stored box, sets WiFi-only play back to true
 * and removes the user's "box" entry. Each test checks the screens it reaches by the texts shown,
 * view visibility and the extras of the started intents.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.toast;
import static com.nornezo.ptyw.magic.AppDriver.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nornezo.ptyw.common.MagicSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/** The search jobs: keyword search, its history, opening a result, a live result on TV or phone, voice search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own driver; app.screen is
	 * the screen the helpers read views from.
	 */
	private final AppDriver app;

	public SearchTest() throws Exception {
		app = new AppDriver();
		// Clearing here as well as in close() means the first test also starts with no TV box
		// stored, whatever the settings held before.
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() throws Exception {
		app.close();
		JSONArray videos = AppDriver.server().data.getJSONObject("vod").getJSONArray("videos");
		// Walking from the end keeps the indices still to be visited unchanged; removing while
		// walking forward would skip the entry after each removed one.
		for (int i = videos.length() - 1; i >= 0; i--) {
			if (videos.getJSONObject(i).getString("id").startsWith("s")) {
				videos.remove(i);
			}
		}
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), true);
		// The live-result test writes a "box" into this account, and without this removal later
		// tests would not see the "no box connected" path.
		AppDriver.server().user(MagicSettings.getOutUserId()).remove("box");
	}


	/** Starts the app and opens the search screen from the main screen's top bar. */
	private void openSearch() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnSearch);
		assertTrue(app.next(1) instanceof ActivitySearch);
	}

	/** Types the keyword into the field and presses the enter key. */
	private void search(String keyword) throws Exception {
		EditText field = (EditText) app.screen.findViewById(R.id.searchEditText);
		field.setText(keyword);
		// Only the key-down event is sent, so the screen must start its search on ACTION_DOWN of
		// enter; run(1) then lets the reply fill the list.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		app.run(1);
	}

	private ListView results() {
		return (ListView) app.screen.findViewById(R.id.searchVodResultList);
	}

	/** Adds twenty videos that match "城" to the catalogue, so a search for it runs to a second page. */
	private static void twentyMoreMatches() throws Exception {
		JSONArray videos = AppDriver.server().data.getJSONObject("vod").getJSONArray("videos");
		// The ids "s1" to "s20" carry the "s" prefix that close() removes, and every title
		// contains "城", so each one matches that keyword.
		for (int i = 1; i <= 20; i++) {
			videos.put(new JSONObject().put("source", "vod").put("cateId", "10").put("id", "s" + i).put("title", "城中故事" + i)
					.put("image", "").put("tags", new JSONArray()));
		}
	}

	/** The row at the position of the list, scrolled into view. */
	private View row(ListView list, int position) throws Exception {
		// A ListView only holds views for the rows on screen, so the row is scrolled in and laid
		// out first, and its child index is the position minus the first visible position.
		list.setSelection(position);
		app.run(1);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void keywordSearchListsMatchesLoadsMorePagesAndSearchesAgainUnderAnotherSource() throws Exception {
		twentyMoreMatches();
		openSearch();
		search("城");
		assertTrue(app.texts().containsAll(Arrays.asList("城南旧事", "家庭", "年代", "城市猎人", "点播", "直播")));
		assertTrue(((RadioButton) app.screen.findViewById(R.id.RadioButton0)).isChecked());
		// 21 is one page of 20 results plus the "more" row at position 20.
		assertEquals(21, results().getCount());
		// Bringing the "more" row into view loads the next page; the count becomes 22, so the
		// remaining matches replace that row and 城中故事20 ends up last.
		row(results(), 20);
		assertEquals(22, results().getCount());
		assertEquals("城中故事20", title(row(results(), 21)));

		// Switching the source to 直播 runs the same keyword again under the live source; it has no
		// match, so the result layout is hidden and the no-data text shows.
		app.tapText("直播");
		app.run(1);
		assertEquals(View.GONE, app.screen.findViewById(R.id.searchVodResultLayout).getVisibility());
		assertTrue(app.texts().contains("没有找到相关内容"));
		// After reopening, the live source (RadioButton5) is still checked, so the chosen source
		// outlives the screen.
		reopen();
		search("城");
		assertTrue(app.texts().contains("没有找到相关内容"));
		assertTrue(((RadioButton) app.screen.findViewById(R.id.RadioButton5)).isChecked());
	}

	@Test
	public void theMoreRowDrawnTwiceLoadsTheNextPageOnce() throws Exception {
		twentyMoreMatches();
		openSearch();
		search("城");
		// Two layout passes draw the "more" row before its load runs.
		results().getAdapter().getView(20, null, results());
		// The same position is drawn a second time before the looper runs; a count of 22 rather
		// than more proves the second page is fetched only once.
		results().getAdapter().getView(20, null, results());
		app.run(1);
		assertEquals(22, results().getCount());
	}

	@Test
	public void anEmptyFieldSearchesNothingAndNoMatchShowsTheRecommendations() throws Exception {
		openSearch();
		// A keyword of only a space is not searched: neither the result layout nor the no-data
		// view appears.
		search(" ");
		assertEquals(View.GONE, app.screen.findViewById(R.id.searchVodResultLayout).getVisibility());
		assertEquals(View.GONE, app.screen.findViewById(R.id.nodata).getVisibility());
		search("不存在的片子");
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.nodata).getVisibility());
		assertTrue(app.texts().containsAll(Arrays.asList("没有找到相关内容，为您推荐：", "城南旧事", "长街灯火", "周末大派对")));
		GridView grid = (GridView) app.screen.findViewById(R.id.recommend_data_gridview);
		// The second recommendation opens the media detail with source "kanke" and video id
		// "2101".
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent detail = started(ActivityMediaDetail.class);
		assertEquals("kanke", detail.getStringExtra("SOURCE"));
		assertEquals("2101", detail.getStringExtra("VIDEO_ID"));
	}

	@Test
	public void historyKeepsTheNewestSixKeywordsAndSearchesOneAgainOrClearsThem() throws Exception {
		openSearch();
		assertEquals(View.GONE, app.screen.findViewById(R.id.searchLayoutHistory).getVisibility());
		// Seven keywords go in and six are kept, newest first, so "山海之间" drops out; the
		// sixteen-character last one is shown as its first fifteen characters followed by "...".
		for (String keyword : new String[] {"山海之间", "城南旧事", "远方的路", "湖南卫视", "浙江卫视", "长街灯火", "一二三四五六七八九十一二三四五六"}) {
			search(keyword);
		}
		reopen();
		ListView keywords = (ListView) app.screen.findViewById(R.id.keywordListView);
		assertEquals(6, keywords.getCount());
		assertEquals("一二三四五六七八九十一二三四五...", text(row(keywords, 0), R.id.auto_content));
		assertEquals("城南旧事", text(row(keywords, 5), R.id.auto_content));
		// Newest first, row 3 holds 湖南卫视 (after the long keyword, 长街灯火 and 浙江卫视); tapping it fills
		// the field and searches again.
		keywords.performItemClick(row(keywords, 3), 3, 3);
		app.run(1);
		assertEquals("湖南卫视", ((EditText) app.screen.findViewById(R.id.searchEditText)).getText().toString());
		assertTrue(app.texts().contains("快乐大本营"));

		reopen();
		keywords = (ListView) app.screen.findViewById(R.id.keywordListView);
		// Searching a stored keyword again moves it to the top of the history.
		assertEquals("湖南卫视", text(row(keywords, 0), R.id.auto_content));
		// Clearing hides the history section, and it is still hidden after reopening, so the clear
		// is kept past the screen.
		app.tap(R.id.searchHistoryClearBtn);
		assertEquals(View.GONE, app.screen.findViewById(R.id.searchLayoutHistory).getVisibility());
		reopen();
		assertEquals(View.GONE, app.screen.findViewById(R.id.searchLayoutHistory).getVisibility());
	}

	@Test
	public void aResultOpensTheVodDetailOrTheLiveChannelDetail() throws Exception {
		openSearch();
		search("山海");
		// A VOD result opens ActivityMediaDetail with MEDIA_TYPE "10", and once its request
		// returns it shows the video's description.
		results().performItemClick(row(results(), 0), 0, 0);
		assertTrue(app.next(1) instanceof ActivityMediaDetail);
		assertEquals("10", app.screen.getIntent().getStringExtra("MEDIA_TYPE"));
		app.run(1);
		assertTrue(app.texts().contains("一位摄影师走遍群山与海岸，记录四季的变化。"));
		app.back();
		app.tapText("直播");
		search("湖南");
		results().performItemClick(row(results(), 0), 0, 0);
		// A live result opens the channel detail instead, with the channel id, type and play mode
		// as int extras.
		Intent detail = started(ActivityLiveChannelDetail.class);
		assertEquals(3, detail.getIntExtra("CHANNEL_ID", -1));
		assertEquals(0, detail.getIntExtra("CHANNEL_TYPE", -1));
		assertEquals(0, detail.getIntExtra("CHANNEL_PLAYMODE", -1));
	}

	@Test
	public void aLiveResultShowsOnTheTvOrOffersTheBoxListAndPlaysOnThePhone() throws Exception {
		openSearch();
		search("卫视");
		// The first row's view is kept and clicked again later in the test; row 1 hides its TV
		// button, so only some live results offer it.
		View hunan = row(results(), 0);
		assertEquals(View.GONE, row(results(), 1).findViewById(R.id.showToTv).getVisibility());
		hunan.findViewById(R.id.showToTv).performClick();
		app.run(1);
		// With no box stored, the TV button asks to connect one, and 去连接 opens the box list.
		assertTrue(app.texts().contains("还没有连接电视盒子"));
		app.tapText("去连接");
		started(ActivityTvBoxList.class);

		// WiFi-only play is on, as close() leaves it, so playing on the phone first warns, and 确定
		// opens settings instead of the player.
		hunan.findViewById(R.id.playMobile).performClick();
		app.run(1);
		assertTrue(app.texts().contains("已设置仅在WiFi下播放视频"));
		app.tapText("确定");
		started(ActivitySet.class);
		// With WiFi-only off, the same button starts the live player for channel 3.
		MagicSettings.setOnlyWifiPlayVideo(app.screen, false);
		hunan.findViewById(R.id.playMobile).performClick();
		assertEquals(3, started(ActivityLivePlayer.class).getIntExtra("CHANNEL_ID", -1));

		// Both the server account and the local setting get box 3101, because the app checks the
		// local one and the server records what it sends into the box's "received" list.
		JSONObject account = AppDriver.server().user(MagicSettings.getOutUserId());
		account.put("box", new JSONObject().put("id", 3101).put("name", "客厅"));
		MagicSettings.setStb(app.screen, "3101", "客厅");
		hunan.findViewById(R.id.showToTv).performClick();
		// Showing on the TV opens the remote screen and toasts once the send completes; the first
		// received entry names channel "3" from the "live" source.
		assertTrue(app.next(1) instanceof ActivityRemoteNew);
		app.run(1);
		assertEquals("已切换到电视播放", toast());
		JSONObject sent = account.getJSONObject("box").getJSONArray("received").getJSONObject(0);
		assertEquals("3", sent.getString("id"));
		assertEquals("live", sent.getString("source"));
	}

	/** The voice search screen opened last: it listens at once. */
	private ShadowSpeechRecognizer voiceSearch() throws Exception {
		assertTrue(app.next(1) instanceof ActivityVoiceSearch);
		// The voice screen builds its recogniser as it opens, so the newest one Robolectric has
		// recorded is the one it listens with.
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	/** The recogniser's result: the words it heard. */
	private void hear(ShadowSpeechRecognizer recognizer, String... words) throws Exception {
		Bundle results = new Bundle();
		// With no words the list is empty, which the next test uses for the "didn't catch that"
		// path.
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
		recognizer.triggerOnResults(results);
		app.run(1);
	}

	@Test
	public void voiceSearchHearsTheKeywordAndOpensTheSearchScreenWithItsResults() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnVoice);
		ShadowSpeechRecognizer recognizer = voiceSearch();
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.voiceSearchCaptureBg).getVisibility());
		// The recogniser intent asks for "zh-cn".
		assertEquals("zh-cn", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		// End of speech hides the capture background and shows the recognising text before any
		// result arrives.
		recognizer.triggerOnEndOfSpeech();
		app.run(1);
		assertTrue(app.texts().contains("正在识别…"));
		assertEquals(View.GONE, app.screen.findViewById(R.id.voiceSearchCaptureBg).getVisibility());
		hear(recognizer, "湖南卫视");
		assertTrue(app.texts().containsAll(Arrays.asList("我想看：湖南卫视", "正在为您打开搜索结果…")));
		ActivityVoiceSearch voice = (ActivityVoiceSearch) app.screen;
		// The voice screen shows the heard keyword, then moves on to the search screen within
		// three steps and finishes itself.
		assertTrue(app.next(3) instanceof ActivitySearch);
		assertTrue(voice.isFinishing());
		app.run(1);
		assertEquals("湖南卫视", ((EditText) app.screen.findViewById(R.id.searchEditText)).getText().toString());
		assertTrue(app.texts().containsAll(Arrays.asList("湖南卫视", "快乐大本营")));
	}

	@Test
	public void anEmptyRecognitionOrNoMatchShowsTheHintAgainTouchListensAgainAndCloseFinishes() throws Exception {
		openSearch();
		ActivitySearch search = (ActivitySearch) app.screen;
		// The voice button finishes the search screen, so the voice screen takes its place rather
		// than stacking on it.
		app.tap(R.id.searchVoiceBtn);
		assertTrue(search.isFinishing());
		ShadowSpeechRecognizer recognizer = voiceSearch();
		hear(recognizer);
		assertEquals("没有听清，请再说一遍", toast());
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.voiceSearchHint).getVisibility());
		View mic = app.screen.findViewById(R.id.voiceSearchCapture);
		// A touch-down on the microphone starts listening again, which shows the capture
		// background once more.
		mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.voiceSearchCaptureBg).getVisibility());
		hear(recognizer, "不存在的片子");
		assertTrue(app.texts().containsAll(Arrays.asList("我想看：不存在的片子", "没有找到相关节目，换个说法试试")));
		// After a no-match result the hint comes back after a few steps; the close button finishes
		// the voice screen.
		app.run(3);
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.voiceSearchHint).getVisibility());
		app.tap(R.id.voiceSearchCloseBtn);
		assertTrue(app.screen.isFinishing());
	}

	/** Leaves the search screen and opens it again from the main screen's top bar. */
	private void reopen() throws Exception {
		// back() returns to the main screen, so the search screen is built again and reads the
		// stored history and source.
		app.back();
		app.tap(R.id.mainBtnSearch);
		assertTrue(app.next(1) instanceof ActivitySearch);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String title(View row) {
		return text(row, R.id.textView_listMediaTitle_searchShow);
	}


}
