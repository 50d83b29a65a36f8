package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.recorder.ActivityLocalPlayer;
import com.nornezo.ptyw.recorder.ActivityUploadVideo;
import com.nornezo.ptyw.recorder.RecorderSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebTest.PostingWebView.class)
public class WebTest {

	/** Robolectric's web view loads no page: this one keeps what the app posts to it. */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Last address given to postUrl; null until the app posts, and set back to null by a test
		 * that needs to see a later post.
		 */
		String url;
		String body;

		@Implementation
		protected void postUrl(String url, byte[] data) {
			this.url = url;
			// The posted bytes are read as UTF-8 so the test can parse them with JSONObject.
			this.body = new String(data, StandardCharsets.UTF_8);
		}
	}

	private final AppDriver app;

	/**
	 * JUnit builds a new instance for every test, so each test starts with its own AppDriver and
	 * no bound box.
	 */
	public WebTest() throws Exception {
		app = new AppDriver();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
	}

	/**
	 * Clearing the box again here keeps a box bound during a test, as the banner test does with
	 * setStb, from carrying over.
	 */
	@After
	public void close() throws Exception {
		app.close();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
	}

	@Test
	public void bannerPageIsPostedTheHeadAndEachCommandOfItsBridgeDoesItsJob() throws Exception {
		app.toMain();
		ViewGroup banners = (ViewGroup) app.screen.findViewById(R.id.adViewPager);
		View banner = null;
		// The banners may need several runs to appear, so up to five are tried. If no banner with
		// the text 使用帮助 shows, banner stays null and the click below throws NullPointerException.
		for (int i = 0; banner == null && i < 5; i++) {
			app.run(1);
			for (int j = 0; j < banners.getChildCount(); j++) {
				if ("使用帮助".equals(text(banners.getChildAt(j), R.id.homeAdItemTxt))) {
					banner = banners.getChildAt(j).findViewById(R.id.homeAdItemImg);
				}
			}
		}
		banner.performClick();
		assertTrue(app.next(1) instanceof ActivityWebView);
		// The page comes from AppDriver.server(), so its address carries that server's port.
		String page = "http://127.0.0.1:" + AppDriver.server().port() + "/help.html";
		PostingWebView web = Shadow.extract(app.screen.findViewById(R.id.activeWeb));
		assertEquals(page, web.url);
		// The post body is JSON whose head.uid must equal MagicSettings.getOutUserId().
		assertEquals(MagicSettings.getOutUserId(), new JSONObject(web.body).getJSONObject("head").getInt("uid"));
		assertEquals(View.GONE, app.screen.findViewById(R.id.mainLayoutTopBar).getVisibility());

		// Each call names the screen the command must open, or null when none may open. The
		// returned Intent holds the extras the page's object was turned into.
		Intent detail = command("vdetail_1", "{userInfo: {id: '101', source: 'vod'}}", ActivityMediaDetail.class);
		assertEquals("101", detail.getStringExtra("VIDEO_ID"));
		assertEquals("vod", detail.getStringExtra("SOURCE"));
		Intent play = command("vplay_1", "{userInfo: {id: '101', playUrl: 'http://127.0.0.1/a.mp4'}}", ActivityMediaPlayer.class);
		assertEquals("http://127.0.0.1/a.mp4", play.getStringExtra("playUrl"));
		assertEquals("101", play.getStringExtra("VIDEO_ID"));
		// The same video with playWay 1 goes to ActivityLocalPlayer instead of
		// ActivityMediaPlayer.
		command("vplay_1", "{userInfo: {id: '101', playUrl: 'http://127.0.0.1/a.mp4', playWay: 1}}", ActivityLocalPlayer.class);
		// A url beginning with / is taken against the page's server, so /help.html#guide becomes
		// page + "#guide".
		Intent guide = command("vopenurl_1", "{userInfo: {title: '新手指南', url: '/help.html#guide'}}", ActivityWebView.class);
		assertEquals(page + "#guide", guide.getStringExtra("url"));
		assertEquals("新手指南", guide.getStringExtra("title"));
		// vreload opens no screen and reloads the web view exactly once.
		command("vreload_1", "{}", null);
		assertEquals(1, web.getReloadInvocations());

		// The page asks for the Wi-Fi it is on.
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		// Android reports a named network's SSID inside double quotes; the page must get it
		// without them, as the check on ssid below shows.
		shadowOf(wifi).setSSID("\"家里\"");
		shadowOf(wifi).setBSSID("02:00:00:00:00:01");
		shadowOf((WifiManager) app.screen.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		JSONObject facts = notify("PostNotificationWithClass-vwifiinfo_1", "vwifiinfo_1");
		assertEquals("家里", facts.getString("ssid"));
		assertEquals(MagicSettings.getOutUserId(), facts.getInt("uid"));

		// Sent to the box list, the page comes back to itself once a box is bound, and tells the page the box.
		Intent boxes = command("vqrcode_1", "{userInfo: {codeShowFlag: 1}}", ActivityTvBoxList.class);
		assertTrue(boxes.getBooleanExtra("from_webview", false));
		assertEquals(1, boxes.getIntExtra("codeShowFlag", 0));
		assertEquals(page, boxes.getStringExtra("codeJumpUrl"));
		MagicSettings.setStb(app.screen, "7", "客厅");
		// Clearing url first makes the next assertion prove a new post on return, not the one made
		// at the start.
		web.url = null;
		app.returnFrom(boxes);
		assertEquals(page, web.url);
		// After the return, the page's NotificationReady is answered under vqrcode_1 with the box
		// just bound.
		JSONObject user = notify("NotificationReady", "vqrcode_1");
		assertEquals("客厅", user.getString("dName"));
		assertEquals("7", user.getString("bid"));

		// The duration is in seconds: 30 becomes a 30000 ms recording limit, and the web screen
		// finishes as the upload screen opens.
		command("vcamera_1", "{userInfo: {duration: 30}}", ActivityUploadVideo.class);
		assertEquals(30000, RecorderSettings.maxDurationMs);
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void mineTabPageShowsItsTopBarSkipsACommandItCannotReadAndCloses() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnMine);
		app.run(1);
		ListView menu = (ListView) app.screen.findViewById(R.id.mineListview);
		// The sixth entry of the mine list opens a web page that keeps its top bar, showing 返回 and
		// 帮助.
		menu.performItemClick(menu.getChildAt(5), 5, 5);
		assertTrue(app.next(1) instanceof ActivityWebView);
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("返回", "帮助")));
		// An object cut off mid-JSON must open no screen and leave the page answering later
		// commands.
		command("vdetail_1", "{userInfo: ", null);
		// A duration of 0 still opens the upload screen but leaves the previous limit as it was.
		int limit = RecorderSettings.maxDurationMs;
		command("vcamera_1", "{userInfo: {duration: 0}}", ActivityUploadVideo.class);
		assertEquals(limit, RecorderSettings.maxDurationMs);

		// Back on the list, the seventh entry opens a page without the top bar, which vexit then
		// closes.
		app.back();
		menu.performItemClick(menu.getChildAt(6), 6, 6);
		assertTrue(app.next(1) instanceof ActivityWebView);
		assertEquals(View.GONE, app.screen.findViewById(R.id.mainLayoutTopBar).getVisibility());
		command("vexit_1", "{}", null);
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void localPlayerShowsHowMuchIsBufferedUntilThePictureStartsAndClosesAtTheEnd() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLocalPlayer.class)
				.putExtra("VIDEO_ID", "101").putExtra("playUrl", "http://127.0.0.1/a.mp4");
		app.start(intent);
		// The activity gives playUrl to the video view as its path and shows the buffering view
		// before anything plays.
		VideoView video = (VideoView) app.screen.findViewById(R.id.video_view);
		assertEquals("http://127.0.0.1/a.mp4", shadowOf(video).getVideoPath());
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.buffering).getVisibility());
		// The phone's player buffers 40% and is ready, then shows the first picture.
		ReflectionHelpers.setField(video, "mMediaPlayer", new MediaPlayer());
		ReflectionHelpers.setField(video, "mCurrentBufferPercentage", 40);
		app.run(1);
		assertEquals("40%", text(app.screen.getWindow().getDecorView(), R.id.bufferpos));
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertTrue(video.isPlaying());
		// Rendering start, sent through the info listener the activity set, must hide both the
		// buffering view and its percentage.
		ReflectionHelpers.<MediaPlayer.OnInfoListener>getField(video, "mOnInfoListener").onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		app.run(1);
		assertEquals(View.GONE, app.screen.findViewById(R.id.buffering).getVisibility());
		assertEquals(View.GONE, app.screen.findViewById(R.id.bufferpos).getVisibility());
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void helpFromTheBoxListLoadsTheHelpPageAndGoesBack() throws Exception {
		app.toMain();
		app.tap(R.id.mainBtnLine);
		assertTrue(app.next(1) instanceof ActivityTvBoxList);
		app.tap(R.id.mineHelp);
		assertTrue(app.next(1) instanceof ActivityHelp);
		assertEquals(ApiUrls.helpUrl(), shadowOf((WebView) app.screen.findViewById(R.id.helpWeb)).getLastLoadedUrl());
		assertTrue(app.texts().contains("帮助"));
		app.tap(R.id.helpGoback);
		assertTrue(app.screen.isFinishing());
	}


	/**
	 * The page names a command at a jsbridge address; the app has the page's script hand its object to the bridge,
	 * which the script does. The screen the command opens, if one is named.
	 */
	private Intent command(String name, String object, Class<?> screen) throws Exception {
		// Both the address and the answer go through the screen's activeWeb view, so the current
		// screen must be an ActivityWebView.
		WebView web = (WebView) app.screen.findViewById(R.id.activeWeb);
		// true means the app took the jsbridge address itself. It then loads a script that asks
		// the page to call setResult.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://PostNotificationWithClass-" + name));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.jsmaininterface.setResult("));
		((ActivityWebView.JsBridge) shadowOf(web).getJavascriptInterface("jsmaininterface")).setResult(name, object);
		// A 200 ms pause and one run of the app come before the started activity is read, giving
		// the command time to take effect.
		Thread.sleep(200);
		app.run(1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Comparing class names, with null on both sides when no screen is expected, fails both on
		// a wrong screen and on any screen opened when none should be.
		assertEquals(screen == null ? null : screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** The page goes to a jsbridge address; the facts the app then hands to the page's trigger under that name. */
	private JSONObject notify(String address, String name) throws Exception {
		WebView web = (WebView) app.screen.findViewById(R.id.activeWeb);
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jsbridge://" + address));
		// The whole loaded URL must be one trigger call with two single-quoted arguments: the name
		// and the JSON facts.
		Matcher call = Pattern.compile("javascript:window.jsBridge.trigger\\('(.*)','(.*)'\\)").matcher(shadowOf(web).getLastLoadedUrl());
		assertTrue(call.matches());
		assertEquals(name, unescape(call.group(1)));
		return new JSONObject(unescape(call.group(2)));
	}

	private static String unescape(String js) {
		Matcher escape = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js);
		StringBuffer text = new StringBuffer();
		while (escape.find()) {
			// quoteReplacement is needed because a decoded $ or \ would otherwise be read as a
			// group reference or an escape by appendReplacement.
			escape.appendReplacement(text, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(escape.group(1), 16))));
		}
		return escape.appendTail(text).toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
