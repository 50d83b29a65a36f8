/*
 * Drives the live-TV channel detail and live player screens from the main screen's live tab and
 * checks what they show and what reaches the server. Every test reaches a channel through detail,
 * works the pagers and buttons of the page on view, and reads the result from the screen, a toast,
 * a started intent or the server's JSON data. Tests that change the server's shared data put it
 * back in a finally block. The constructor and close() reset MagicSettings' refresh request, the
 * bound box and the Wi-Fi-only setting, and remove the user's box from the server, so every test
 * begins with no box bound.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.toast;
import static com.nornezo.ptyw.magic.AppDriver.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.ptyw.common.MagicSettings;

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

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so each test gets its own driver.
	 */
	private final AppDriver app;

	public LiveTest() throws Exception {
		app = new AppDriver();
		MagicSettings.requestRefresh();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() throws Exception {
		app.close();
		MagicSettings.requestRefresh();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), true);
		// Without this, a box bound by one test would still be on the server for the next. The
		// test that expects no box relies on its removal.
		AppDriver.server().user(MagicSettings.getOutUserId()).remove("box");
	}

	@Test
	public void channelGuideShowsEachDateAndChannelAndPlaysOnTheTv() throws Exception {
		detail(0, "CCTV-1 综合");
		// The box is bound on the server, where what it receives is later read back under
		// received, and in MagicSettings on the phone.
		AppDriver.server().user(MagicSettings.getOutUserId()).put("box", new JSONObject().put("id", 7).put("name", "客厅"));
		MagicSettings.setStb(app.screen, "7", "客厅");
		assertTrue(app.texts().containsAll(Arrays.asList("CCTV-1 综合", "新闻联播", "前天", "昨天", "今天", "明天")));
		ViewGroup dates = (ViewGroup) app.screen.findViewById(R.id.liveChannelDetailDataLayout);
		// Children 1 and 2 of the date strip are yesterday and today, as the taps below confirm.
		// Today is selected when the screen opens.
		assertTrue(dates.getChildAt(2).isSelected());
		// Shows channel 1's guide for today, so exactly one row must be airing.
		guide(1, 0);
		app.tapText("昨天");
		app.frames();
		assertTrue(dates.getChildAt(1).isSelected() && !dates.getChildAt(2).isSelected());
		guide(1, -1);
		app.tapText("明天");
		app.frames();
		guide(1, 1);

		// Swiped, the pager shows the next channel and its guide.
		app.swipeLeft(app.screen.findViewById(R.id.liveChannelDetailChannelPager));
		app.frames();
		app.run(1);
		ViewGroup strip = (ViewGroup) app.screen.findViewById(R.id.liveChannelListLayout);
		// The channel strip follows the pager: its second entry is now selected.
		assertTrue(strip.getChildAt(1).isSelected() && !strip.getChildAt(0).isSelected());
		assertEquals("CCTV-5 体育", text(page(R.id.liveChannelDetailChannelPager), R.id.epgPagerChannelName));
		// The day picked before the swipe, tomorrow, carries over to the new channel, so every row
		// of channel 2's guide is upcoming.
		guide(2, 1);

		// Played on the TV, the channel and then each one picked goes to the box.
		assertEquals(View.GONE, page(R.id.liveChannelDetailChannelPager).findViewById(R.id.epgPagerBtnPlayAtPhone).getVisibility());
		press(R.id.epgPagerBtnPlayAtTv);
		assertEquals("已切换到电视播放", toast());
		// With TV play on, picking the third channel in the strip also sends it to the box.
		strip.getChildAt(2).performClick();
		app.frames();
		JSONObject box = AppDriver.server().user(MagicSettings.getOutUserId()).getJSONObject("box");
		// Sends reach the box asynchronously, so the test waits until both are in.
		app.until(() -> box.optJSONArray("received").length() >= 2);
		JSONArray received = box.getJSONArray("received");
		assertEquals("live", received.getJSONObject(0).getString("source"));
		// The ids arrive in send order: 2 from the play button on the swiped-to page, then 3 from
		// the strip.
		assertEquals(Arrays.asList("2", "3"), Arrays.asList(received.getJSONObject(0).getString("id"), received.getJSONObject(1).getString("id")));
		assertEquals("湖南卫视", text(page(R.id.liveChannelDetailChannelPager), R.id.epgPagerChannelName));
	}

	@Test
	public void withNoBoxTheTvOffersTheBoxListAndThePhonePlaysOnlyAsTheWifiSettingAllows() throws Exception {
		detail(0, "CCTV-1 综合");
		press(R.id.epgPagerBtnPlayAtTv);
		assertTrue(app.texts().contains("还没有连接电视盒子"));
		app.tapText("去连接");
		started(ActivityTvBoxList.class);

		// The app's network here is mobile, as the last toast shows, so with Wi-Fi-only on the
		// phone button shows a notice. Its confirm button opens settings.
		MagicSettings.setOnlyWifiPlayVideo(app.screen, true);
		press(R.id.epgPagerBtnPlayAtPhone);
		assertTrue(app.texts().contains("已设置仅在WiFi下播放视频"));
		app.tapText("确定");
		started(ActivitySet.class);
		MagicSettings.setOnlyWifiPlayVideo(app.screen, false);
		press(R.id.epgPagerBtnPlayAtPhone);
		// CCTV-1's id 1 reaches the player. The default of 0 makes a missing extra fail.
		assertEquals(1, started(ActivityLivePlayer.class).getIntExtra("CHANNEL_ID", 0));
		assertEquals("正在使用移动网络播放", toast());
	}

	@Test
	public void aRefusedGuideLeavesTheListEmpty() throws Exception {
		JSONArray channels = AppDriver.server().data.getJSONObject("live").getJSONArray("channels");
		// A type 3 channel with id 9 is added only while the detail opens. Group 4 lists it, and
		// the finally removes it so the other tests see the catalogue unchanged.
		channels.put(new JSONObject().put("id", 9).put("title", "新开频道").put("image", "").put("current", "").put("next", "").put("type", 3).put("mode", 0));
		try {
			detail(4, "新开频道");
		} finally {
			channels.remove(channels.length() - 1);
		}
		assertEquals("新开频道", text(page(R.id.liveChannelDetailChannelPager), R.id.epgPagerChannelName));
		// The guide of the page on view has zero rows.
		assertEquals(0, ((ListView) ((ViewGroup) page(R.id.liveChannelDetailEpgPager)).getChildAt(0)).getCount());
	}

	/** Android's player here does not decode: every stream is given two seconds' length. */
	private final List<DataSource> played = new ArrayList<>();

	/**
	 * Builds the source the player is expected to be given for a channel: the server's port and
	 * /stream/<id>.wav.
	 */
	private static DataSource stream(int channel) throws Exception {
		return DataSource.toDataSource("http://127.0.0.1:" + AppDriver.server().port() + "/stream/" + channel + ".wav");
	}

	@Test
	public void livePlayerPlaysTheChannelSwitchesChannelAndFetchesTheAddressAgainAtItsEnd() throws Exception {
		// Records every source the player prepares and gives it 2000 ms of length, with a 200 ms
		// buffer underrun at offset 1. This way a stream ends within a few seconds of the test's
		// clock.
		ShadowMediaPlayer.setMediaInfoProvider(media -> {
			played.add(media);
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(2000, 0);
			info.scheduleBufferUnderrunAtOffset(1, 200);
			return info;
		});
		// With Wi-Fi-only off, the phone button plays on the mobile connection instead of showing
		// the notice.
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), false);
		detail(0, "CCTV-1 综合");
		press(R.id.epgPagerBtnPlayAtPhone);
		assertTrue(app.next(1) instanceof ActivityLivePlayer);
		app.run(1);
		ActivityLivePlayer player = (ActivityLivePlayer) app.screen;
		assertTrue(app.texts().containsAll(Arrays.asList("CCTV-1 综合", "频道")));
		// Only channel 1's address has been prepared so far.
		assertEquals(Arrays.asList(stream(1)), played);
		assertTrue(player.videoView.isPlaying());

		// The pop-up lists the channels a phone can play.
		app.tap(R.id.livePlayerBtnChannels);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mediaResourceList);
		// The pop-up holds the five channels a phone can play.
		assertEquals(5, list.getCount());
		// Position 2 in the pop-up is channel 4, 浙江卫视. The click stands for the user picking it.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		app.run(1);
		assertEquals(stream(4), played.get(1));
		assertTrue(app.texts().contains("浙江卫视"));
		// Two more seconds pass the 2000 ms length. The player prepares channel 4's source again,
		// so it appears a second time in played.
		app.run(2);
		assertEquals(Arrays.asList(stream(1), stream(4), stream(4)), played);
	}

	@Test
	public void livePlayerOpenedBeforeTheChannelsLoadOrWithARefusedAddressPlaysNothing() throws Exception {
		JSONObject live = AppDriver.server().data.getJSONObject("live");
		JSONArray channels = live.getJSONArray("channels");
		// The main screen loads while the server has no channels. The real list goes back in the
		// finally, but the app keeps the empty one until the live tab loads again.
		live.put("channels", new JSONArray());
		try {
			app.toMain();
		} finally {
			live.put("channels", channels);
		}
		Intent intent = new Intent(app.screen, ActivityLivePlayer.class).putExtra("CHANNEL_ID", 5);
		app.start(intent);
		app.run(1);
		// Channel 5 cannot be found in an empty catalogue, so the title stays blank and nothing
		// plays.
		assertEquals("", text(app.screen.getWindow().getDecorView(), R.id.livePlayerChannelTitle));
		assertFalse(((ActivityLivePlayer) app.screen).videoView.isPlaying());
		app.tap(R.id.livePlayerBackBtn);
		app.back();

		// The live tab loads the channels; the server no longer knows the one asked for.
		app.tap(R.id.mainBtnLive);
		app.run(1);
		// Only while the player opens does the server's fifth entry carry id 55, and the finally
		// restores 5. The title still comes from the catalogue the app loaded when the entry had
		// id 5.
		channels.getJSONObject(4).put("id", 55);
		try {
			app.start(intent);
			app.run(1);
		} finally {
			channels.getJSONObject(4).put("id", 5);
		}
		assertEquals("都市频道", text(app.screen.getWindow().getDecorView(), R.id.livePlayerChannelTitle));
		assertEquals("没有可用的播放地址！", toast());
	}


	/** From the main screen to the live tab's group, then the channel tapped there. */
	private void detail(int group, String channel) throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnLive);
		app.frames();
		((ViewGroup) app.screen.findViewById(R.id.liveChannelListTypeArea)).getChildAt(group).performClick();
		app.frames();
		GridView grid = (GridView) page(R.id.liveChannelListPages).findViewById(R.id.liveChannelListGridView);
		// Every grid cell whose text matches is clicked, without stopping at the first. If nothing
		// matches, no cell is clicked and the assertion below fails.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (channel.equals(text(grid.getChildAt(i), R.id.item_textView))) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		// The tapped channel must open the channel detail as the very next screen.
		assertTrue(app.next(1) instanceof ActivityLiveChannelDetail);
		app.run(1);
	}

	/**
	 * The guide on view holds the channel's programmes, once its reply has come; on the day shown, each one ended,
	 * airing now (the last one ends at midnight) or upcoming has its own colour.
	 */
	private void guide(int channel, int day) throws Exception {
		// The expected guide is the server's bill entry for the channel, keyed by the channel id
		// as a string.
		JSONArray bill = AppDriver.server().data.getJSONObject("live").getJSONObject("bill").getJSONArray(String.valueOf(channel));
		// The guide reply comes asynchronously, so the test waits until the list holds at least as
		// many rows as the bill.
		app.until(() -> ((ListView) ((ViewGroup) page(R.id.liveChannelDetailEpgPager)).getChildAt(0)).getCount() >= bill.length());
		ListView list = (ListView) ((ViewGroup) page(R.id.liveChannelDetailEpgPager)).getChildAt(0);
		assertEquals(bill.length(), list.getCount());
		// Zero-padded HH:mm strings compare in time order, and the last row's end of "24:00" is
		// later than any time of day.
		String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
		int airing = 0;
		for (int i = 0; i < bill.length(); i++) {
			String start = bill.getJSONObject(i).getString("time");
			String end = i + 1 < bill.length() ? bill.getJSONObject(i + 1).getString("time") : "24:00";
			// Before today every row is ended (0xffcdcdcd) and after today every row is upcoming
			// (0xff949494). On today a row is ended if now is at or after its end, upcoming if now
			// is before its start, and otherwise airing (0xffff8148). For example, at 20:10 with
			// rows at 19:00 and 20:00, the 19:00 row ends at 20:00 and is ended, while the 20:00
			// row runs to 24:00 and is airing.
			int colour = day < 0 || day == 0 && now.compareTo(end) >= 0 ? 0xffcdcdcd : day > 0 || now.compareTo(start) < 0 ? 0xff949494 : 0xffff8148;
			airing += colour == 0xffff8148 ? 1 : 0;
			TextView row = (TextView) list.getAdapter().getView(i, null, list);
			// Each row reads the start time, four spaces, then the programme name.
			assertEquals(start + "    " + bill.getJSONObject(i).getString("name"), row.getText().toString());
			assertEquals(colour, row.getCurrentTextColor());
		}
		// Today exactly one row must be airing; on any other day, none.
		assertEquals(day == 0 ? 1 : 0, airing);
	}

	/** Taps the button of the channel page on view. */
	private void press(int id) throws Exception {
		page(R.id.liveChannelDetailChannelPager).findViewById(id).performClick();
		// One second is given for whatever the click starts.
		app.run(1);
	}

	private static String text(View view, int id) {
		// A missing id or a view that is not a TextView makes this throw.
		return ((TextView) view.findViewById(id)).getText().toString();
	}



	/** The page of the pager on view. */
	private View page(int id) {
		// The page on view is the child whose left edge equals the pager's scroll offset.
		// Mid-scroll no child lines up, and null is returned.
		ViewGroup pager = (ViewGroup) app.screen.findViewById(id);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

}
