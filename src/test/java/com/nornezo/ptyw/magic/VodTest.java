/*
 * Drives the video-on-demand screens under Robolectric: the catalogue list with its filters,
 * paging and refresh, the detail page, playing on a TV box, and the phone player. Tests read and
 * sometimes change the server's catalogue through video(). Stored settings, the server's box and a
 * renamed catalogue entry are put back in close(), so tests can run in any order. Helpers build on
 * AppDriver: openList starts the list, openDetail taps into a video, pick taps a row in a pop-up
 * or the episode list, and openPlayer starts playback. Android's media player is replaced by a
 * provider that records every address the app plays in played.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.HistoryItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodTest {

	private final AppDriver app;

	public VodTest() throws Exception {
		app = new AppDriver();
		// The app keeps the bound box in a static, which an earlier test class may have left set.
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() throws Exception {
		app.close();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), true);
		MagicSettings.setVideoDefinition(RuntimeEnvironment.getApplication(), null);
		AppDriver.server().user(MagicSettings.getOutUserId()).remove("box");
		// video() returns null when no entry has that id, so the rename back only happens if a
		// test made it.
		if (video("103x") != null) {
			video("103x").put("id", "103");
		}
	}

	/** Opens the VOD list as the VOD tab's button does (MediaFragment: NAME, CATE_ID, SOURCE). */
	private GridView openList(String name, String cateId, String source) throws Exception {
		// The list is started straight from an intent with the extras it reads, without going
		// through the main screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMediaList.class);
		intent.putExtra("NAME", name).putExtra("CATE_ID", cateId).putExtra("SOURCE", source);
		app.start(intent);
		app.run(1);
		return (GridView) app.screen.findViewById(R.id.mediaItemListGrid);
	}

	private void scrollToEnd(GridView grid) throws Exception {
		// Selecting the last item is what triggers the next page; run(1) lets that reply arrive.
		grid.setSelection(grid.getCount() - 1);
		app.run(1);
	}

	private String title(GridView grid, int position) {
		// A grid only has child views for visible rows, so the adapter position is shifted by the
		// first visible one.
		View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
		return ((TextView) item.findViewById(R.id.item_textView)).getText().toString();
	}

	@Test
	public void listShowsTheCategoryFiltersOrdersRefreshesAndOpensTheDetail() throws Exception {
		GridView grid = openList("电影", "M", "kanke");
		// The first page holds 21 items.
		assertEquals(21, grid.getCount());
		assertTrue(app.texts().containsAll(Arrays.asList("电影", "归途", "2022 剧情", "笑满人间")));

		app.tap(R.id.mediaConditionBtn);
		app.run(1);
		assertTrue(app.texts().containsAll(Arrays.asList("全部地区", "香港", "全部类型", "排序", "最热", "最新")));
		// Chosen while the next page is on its way.
		grid.setSelection(grid.getCount() - 1);
		// After 300 ms the next page has been requested but has not yet arrived. The filter chosen
		// next must replace the list: 7 items, with no late page appended.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		app.tapText("香港");
		app.run(1);
		assertEquals(7, grid.getCount());
		assertEquals("午夜赛车", title(grid, 0));
		app.tapText("最新");
		app.run(1);
		assertEquals("开心厨房", title(grid, 0));

		// The server title is changed only for the refresh and set back at once, so the grid
		// showing "开心厨房2" proves the pull-down fetched again. The count stays 7, so the filter is
		// kept.
		JSONObject video = video("2018");
		video.put("title", "开心厨房2");
		app.pullDown(app.screen.findViewById(R.id.refreshableView));
		app.run(1);
		video.put("title", "开心厨房");
		assertEquals("开心厨房2", title(grid, 0));
		assertEquals(7, grid.getCount());

		app.tap(R.id.mediaListSearchBtn);
		// The search screen is only started, not entered, so its intent is read from the
		// started-activity queue. It carries the list's source and category.
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
		assertEquals("kanke", search.getStringExtra("SOURCE"));
		assertEquals("M", search.getStringExtra("CATE_ID"));

		// Under the Hong Kong filter and newest order, item 1 is video 2022.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(app.next(1) instanceof ActivityMediaDetail);
		Intent detail = app.screen.getIntent();
		assertEquals("kanke", detail.getStringExtra("SOURCE"));
		assertEquals("M", detail.getStringExtra("CATE_ID"));
		assertEquals("2022", detail.getStringExtra("VIDEO_ID"));
		app.run(1);
		assertTrue(app.texts().contains("午夜赛车"));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageUntilTheLastOne() throws Exception {
		GridView grid = openList("电影", "M", "kanke");
		// To the end, back to the top and to the end again before the next page is asked for.
		grid.setSelection(grid.getCount() - 1);
		// End, top, then end again within 100 ms must ask for just one more page. 21 + 2 = 23
		// items, and a further scroll to the end adds nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		grid.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		scrollToEnd(grid);
		assertEquals(23, grid.getCount());
		scrollToEnd(grid);
		assertEquals(23, grid.getCount());
		assertEquals("快乐单车", title(grid, 22));
		// The loading footer is hidden once the last page has come.
		assertEquals(View.GONE, app.screen.findViewById(R.id.mediaItemListMoreDowning).getVisibility());
	}

	/** Opens the list of the category, then the video at the position, as the user taps it. */
	private void openDetail(String name, String cateId, String source, int position) throws Exception {
		GridView grid = openList(name, cateId, source);
		grid.performItemClick(grid.getChildAt(position), position, position);
		assertTrue(app.next(1) instanceof ActivityMediaDetail);
		app.run(1);
	}

	/** Taps the item at the position of the list on view: the pop-up's, else the detail's episodes. */
	private void pick(int position) {
		// The pop-up's list wins while a dialog is showing. Otherwise the last list among the
		// detail pager's children is used.
		Dialog dialog = ShadowDialog.getLatestDialog();
		AbsListView list = dialog != null && dialog.isShowing() ? (AbsListView) dialog.findViewById(R.id.mediaResourceList) : null;
		if (list == null) {
			ViewGroup pager = (ViewGroup) app.screen.findViewById(R.id.mediaDetailViewPager);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i) instanceof AbsListView) {
					list = (AbsListView) pager.getChildAt(i);
				}
			}
		}
		// A fresh row view is built from the adapter, so rows off screen can be tapped too; idle()
		// runs the work the click posts.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}


	@Test
	public void detailShowsTheSourcesEpisodesAndPricesAndPlaysTheChoiceOnThePhone() throws Exception {
		openDetail("电视剧", "T", "kanke", 0);
		assertTrue(app.texts().containsAll(Arrays.asList("长街灯火", "都市", "优酷", "腾讯视频", "2元/集", "第1集", "第3集")));
		app.tap(R.id.mediaDetailResourceBtn);
		// Picking row 1 in the source pop-up switches the detail to the second source.
		pick(1);
		app.run(1);
		assertEquals("腾讯视频", ((TextView) app.screen.findViewById(R.id.mediaDetailResourceName)).getText().toString());
		// No dialog is showing now, so this pick selects episode index 1 in the detail's list.
		// Both indexes then travel to the player as RATE_INDEX and SERIES_INDEX.
		pick(1);
		// The wifi-only setting is turned off so that playing on the phone is not held back.
		MagicSettings.setOnlyWifiPlayVideo(app.screen, false);
		app.tap(R.id.mediaDetailBtnPlayAtPhone);
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivityMediaPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("RATE_INDEX", -1));
		assertEquals(1, play.getIntExtra("SERIES_INDEX", -1));
		assertEquals("2101", play.getStringExtra("VIDEO_ID"));
		assertEquals("kanke", play.getStringExtra("SOURCE"));
	}

	@Test
	public void playOnTvWithNoBoxBoundOffersTheBoxList() throws Exception {
		app.toMain();
		openList("电影", "10", "vod");
		// Lists from this source show no filter button.
		assertEquals(View.GONE, app.screen.findViewById(R.id.mediaConditionBtn).getVisibility());
		openDetail("电影", "10", "vod", 0);
		assertTrue(app.texts().containsAll(Arrays.asList("山海之间", "标清", "高清", "高清 5元", "一位摄影师走遍群山与海岸，记录四季的变化。")));
		app.tap(R.id.mediaDetailBtnPlayAtTv);
		app.run(1);
		assertTrue(app.texts().contains("还没有连接电视盒子"));
		// Nothing is bound, so the dialog's connect button starts the box list. Below, that start
		// is replayed through the driver after a box has been put on the account.
		app.tapText("去连接");
		// On the list the detail opened, the user connects a box and comes back: the strip names it.
		AppDriver.server().user(MagicSettings.getOutUserId()).put("boxes", new JSONArray("[{id:3101,name:'书房'}]"));
		app.start(AppDriver.started(ActivityTvBoxList.class));
		app.run(1);
		AbsListView boxes = (AbsListView) app.screen.findViewById(R.id.tvBoxList);
		boxes.performItemClick(boxes.getChildAt(0), 0, 0);
		app.run(1);
		// Back on the detail, playing on TV reads the newly bound box and names it in the strip.
		app.back();
		app.tap(R.id.mediaDetailBtnPlayAtTv);
		app.run(1);
		assertTrue(app.texts().contains("书房 正在播放：山海之间"));
	}

	/** Needs the box endpoints (/remote/switching, /remote/key) of the stand-in's Boxes part. */
	@Test
	public void playOnTvWithABoxBoundSwitchesTheTvAndShowsTheRemoteStrip() throws Exception {
		// The box is bound both on the server and in local settings, so the detail can switch the
		// TV without asking for one.
		AppDriver.server().user(MagicSettings.getOutUserId()).put("box", new JSONObject().put("id", 7).put("name", "客厅"));
		MagicSettings.setStb(RuntimeEnvironment.getApplication(), "7", "客厅");
		openDetail("电影", "10", "vod", 0);
		// The HD rate is priced, so a confirmation showing its price comes before the switch. The
		// history then keeps "hd" as the rate code for video 101.
		app.tapText("高清");
		app.tap(R.id.mediaDetailBtnPlayAtTv);
		app.run(1);
		assertTrue(app.texts().contains("高清片源5元一部，当日有效"));
		app.tapText("确定");
		app.run(1);
		assertEquals("已切换到电视播放", toast());
		assertTrue(app.texts().contains("客厅 正在播放：山海之间"));
		assertEquals("hd", DbManager.queryVideoHistory("101", app.screen).rateCode);

		app.tap(R.id.mediaRemoteControlPause);
		app.run(1);
		// After pause, the strip's button shows the play icon.
		assertEquals(R.drawable.media_remotecontrol_play, shadowOf(((ImageButton) app.screen.findViewById(R.id.mediaRemoteControlPause)).getDrawable()).getCreatedFromResId());
		Thread.sleep(500);
		app.tap(R.id.mediaRemoteControlExit);
		app.run(1);
		// Exit asks for confirmation before the TV is told to stop.
		assertTrue(app.texts().contains("确定让电视退出播放吗？"));
		app.tapText("确定");
		app.run(1);
		assertEquals("操作成功", toast());
	}

	@Test
	public void aRefusedDetailShowsNothingToPlay() throws Exception {
		GridView grid = openList("电影", "10", "vod");
		// The entry is renamed before the tap, so the server has no video 103. The detail then
		// shows no title, and neither play button starts anything or asks for a box.
		video("103").put("id", "103x");
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(app.next(1) instanceof ActivityMediaDetail);
		app.run(1);
		assertFalse(app.texts().contains("远方的路"));
		app.tap(R.id.mediaDetailBtnPlayAtPhone);
		app.tap(R.id.mediaDetailBtnPlayAtTv);
		app.run(1);
		assertNull(app.next(1));
		assertFalse(app.texts().contains("还没有连接电视盒子"));
	}

	/** Android's player here does not decode: every media address is given a ten-minute length. */
	private final List<DataSource> played = new ArrayList<>();

	/**
	 * Every address the app plays is recorded in played. Each is given 600000 ms (ten minutes)
	 * with no preparation delay and a 200 ms buffer underrun at 1 ms in.
	 */
	private ActivityMediaPlayer openPlayer(String name, String cateId, String source) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(media -> {
			played.add(media);
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600000, 0);
			info.scheduleBufferUnderrunAtOffset(1, 200);
			return info;
		});
		// The wifi-only setting would otherwise hold back phone playback.
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), false);
		openDetail(name, cateId, source, 0);
		app.tap(R.id.mediaDetailBtnPlayAtPhone);
		assertTrue(app.next(1) instanceof ActivityMediaPlayer);
		app.run(1);
		return (ActivityMediaPlayer) app.screen;
	}

	private static DataSource media(String name) throws Exception {
		// Each address the player is expected to open: a wav under /media/ on the local server's
		// port.
		return DataSource.toDataSource("http://127.0.0.1:" + AppDriver.server().port() + "/media/" + name + ".wav");
	}

	/** Drags a finger from the middle of the screen by dx, dy, in moves of 20 ms each. */
	private void drag(float dx, float dy, int moves) {
		// The decor view gets the touches, so the whole screen is the gesture area.
		View view = app.screen.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= moves; i++) {
			// Each move covers an equal share. For drag(-300, 0, 10) that is -30 px per move over
			// 200 ms. The looper is idled 20 ms each time, so timed gesture code sees real
			// spacing.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / moves, y + dy * i / moves, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + moves * 20 + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playerPlaysTheChoiceSwitchesRateAndEpisodeSeeksAndKeepsTheRecord() throws Exception {
		app.toMain();
		ActivityMediaPlayer player = openPlayer("电视剧", "T", "kanke");
		assertTrue(app.texts().containsAll(Arrays.asList("长街灯火 第1集", "选集", "流畅", "优酷")));
		// Playback starts on the first source's first episode at its low rate.
		assertEquals(media("2101-youku-1-ld"), played.get(played.size() - 1));
		assertTrue(player.videoView.isPlaying());

		app.tap(R.id.mediaPlayerBtnPause);
		assertFalse(player.videoView.isPlaying());
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.mediaPlayerBtnResume).getVisibility());
		app.tap(R.id.mediaPlayerBtnResume);
		assertTrue(player.videoView.isPlaying());

		long before = player.videoView.getCurrentPosition();
		// Dragging 300 px left seeks forward by at least 20 s; dragging up raises the music
		// volume.
		drag(-300, 0, 10);
		assertTrue(player.videoView.getCurrentPosition() >= before + 20000);
		AudioManager audio = (AudioManager) app.screen.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		drag(0, -300, 10);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
		volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		app.screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// A volume-down key lowers the volume by exactly one step.
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		app.tap(R.id.mediaPlayerBtnResource);
		pick(1);
		// A volume key pressed while the chosen source loads counts once.
		Dialog loading = ShadowDialog.getLatestDialog();
		// A loading dialog is showing while the chosen source loads. Keys dispatched to it go
		// through its own handling.
		assertTrue(loading.isShowing());
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		// The down and up pair raises the volume once: from volume - 1 after the earlier key back
		// to volume.
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		app.run(1);
		// Switching source keeps the episode and the low rate.
		assertEquals(media("2101-qq-1-ld"), played.get(played.size() - 1));
		assertTrue(app.texts().contains("腾讯视频"));
		app.tap(R.id.mediaPlayerBtnRate);
		pick(1);
		app.run(1);
		assertEquals(media("2101-qq-1-hd"), played.get(played.size() - 1));
		// Changing the rate keeps the position of at least 20 s from the drag.
		assertTrue(player.videoView.getCurrentPosition() >= 20000);
		app.tap(R.id.mediaPlayerBtnSeries);
		pick(2);
		app.run(1);
		// A new episode starts near its beginning, while the rate and source are kept.
		assertEquals(media("2101-qq-3-hd"), played.get(played.size() - 1));
		assertTrue(app.texts().contains("长街灯火 第3集"));
		assertTrue(player.videoView.getCurrentPosition() < 5000);
		app.run(3);

		app.tap(R.id.mediaPlayerBackBtn);
		assertTrue(player.isFinishing());
		// The local record holds the episode as 3, the rate name, and a rateCode equal to the
		// source code, plus a positive play time. run(1) then lets it reach the server's history.
		HistoryItem record = DbManager.queryVideoHistory("2101", player);
		assertEquals(3, record.seriesIndex);
		assertEquals("高清", record.rateName);
		assertEquals("qq", record.rateCode);
		assertTrue(record.playTime > 0);
		app.run(1);
		JSONObject kept = AppDriver.server().user(MagicSettings.getOutUserId()).getJSONArray("history").getJSONObject(0);
		assertEquals("2101", kept.getString("id"));

		// After a new start the records come from the server: the same source and episode resume where they stopped,
		// here five minutes in.
		kept.put("playTime", 300);
		// The playTime of 300 s is written on the server record just before the restart, so the
		// resume value must come from the server.
		app.close();
		app.launch();
		app.next(10);
		app.run(2);
		app.tap(R.id.mainBtnHistory);
		app.next(1);
		app.run(1);
		AbsListView history = (AbsListView) app.screen.findViewById(R.id.historyListView);
		history.performItemClick(history.getChildAt(1), 1, 1);
		app.next(1);
		app.run(1);
		// No dialog is showing, so this picks episode index 2, the one the record was kept for.
		// The player intent then carries playTime 300 and playback starts at 300000 ms or later.
		pick(2);
		app.tap(R.id.mediaDetailBtnPlayAtPhone);
		Intent resume = AppDriver.started(ActivityMediaPlayer.class);
		assertEquals(300, resume.getIntExtra("playTime", -1));
		player = (ActivityMediaPlayer) app.start(resume);
		app.run(1);
		assertTrue(player.videoView.getCurrentPosition() >= 300000);
		// That position is this episode's alone: another one starts at its beginning.
		app.tap(R.id.mediaPlayerBtnSeries);
		// Episode index 0 ignores that saved position and starts near zero.
		pick(0);
		app.run(1);
		assertTrue(player.videoView.getCurrentPosition() < 5000);
	}

	/** With the app started sideways, a slow drag seeks 5 s for each 1% of the player's own width. */
	@Test
	public void aDragSeeksByThePlayersWidthWhenTheAppStartedInLandscape() throws Exception {
		// The qualifier must be set before the app starts, so the player measures its width in
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		app.toMain();
		ActivityMediaPlayer player = openPlayer("电影", "10", "vod");
		long before = player.videoView.getCurrentPosition();
		int width = app.screen.getWindow().getDecorView().getWidth();
		// The drag moves width / 5 px left in width / 5 moves of 1 px, 20 ms apart. That is 20% of
		// the width, so 20 × 5000 ms is expected, within 25000 ms either way.
		drag(-width / 5, 0, width / 5);
		// The next screen measures the display again.
		CommonUtils.setScreenSize(0, 0);
		assertEquals(20 * 5000, player.videoView.getCurrentPosition() - before, 5 * 5000);
	}

	@Test
	public void aRefusedPlayAddressSaysThereIsNone() throws Exception {
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), false);
		openDetail("电影", "10", "vod", 1);
		// The rename comes after the detail loaded, so only the play-address request is refused: a
		// toast, and the player never starts.
		video("103").put("id", "103x");
		app.tap(R.id.mediaDetailBtnPlayAtPhone);
		assertTrue(app.next(1) instanceof ActivityMediaPlayer);
		app.run(1);
		assertEquals("没有可用的播放地址！", toast());
		assertFalse(((ActivityMediaPlayer) app.screen).videoView.isPlaying());
	}

	/** The catalogue's video with this id. */
	private static JSONObject video(String id) throws Exception {
		// A linear search by string id over the server's catalogue; it returns null when nothing
		// matches.
		JSONArray videos = AppDriver.server().data.getJSONObject("vod").getJSONArray("videos");
		for (int i = 0; i < videos.length(); i++) {
			if (videos.getJSONObject(i).getString("id").equals(id)) {
				return videos.getJSONObject(i);
			}
		}
		return null;
	}
}
