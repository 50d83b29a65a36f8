/*
 * Exercises settings, city choice, the update check with its download and install, the location
 * prompt at start and the location service. The constructor keeps the server's update object, its
 * url and the settings' cities, so close() can put them back after a test changes or removes them;
 * it also resets the process-wide singletons and static flags that outlive one launch. Most tests
 * change the server data, tap something that sends a request, then read what the app sent from
 * server.user(...) or check the dialogs, toasts and started intents.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.KeyValue;
import com.nornezo.ptyw.request.model.VersionInfo;
import com.nornezo.ptyw.service.MagicService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final AppDriver app;
	private final StandInServer server;
	/**
	 * This is the same object the server answers from, so put() on it changes the next reply at
	 * once.
	 */
	private final JSONObject update;
	private final String url;
	private final JSONObject settings;
	/**
	 * Kept as an Object so close() can put back exactly what was there, whatever its type.
	 */
	private final Object cities;
	private final Application context = RuntimeEnvironment.getApplication();
	private final LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

	public SettingsTest() throws Exception {
		app = new AppDriver();
		server = AppDriver.server();
		update = server.data.getJSONObject("update");
		url = update.getString("url");
		settings = server.data.getJSONObject("settings");
		cities = settings.get("cities");
	}

	@Before
	public void mountStorage() {
		// Each test starts with storage mounted; the storage test unmounts it itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void close() throws Exception {
		app.close();
		// Put back into data, not only changed in place, because one test removes "update" from
		// the server.
		server.data.put("update", update.put("version", "1.0").put("forceUpdate", 0).put("url", url));
		settings.put("cities", cities);
		// What the app keeps for the life of its process.
		VersionInfo.getInstance().upToDate = false;
		AppData.getInstance().getCities().clear();
		MagicSettings.setRegion(context, new KeyValue());
		// A city choice sets these flags, and the city test asserts them, so a leftover true would
		// let it pass without a choice.
		HomeListFragment.isReloadPending = false;
		LiveChannelFragment.sRefreshRequested = false;
	}

	/** Starts the app and opens settings from the main screen, as its Mine tab and centre menu do. */
	private ActivitySet openSettings() throws Exception {
		app.launch();
		// The first start reaches the guide, and its start button opens the main screen, from
		// which settings are started directly.
		app.next(10);
		app.tap(R.id.startBtn1);
		Activity main = app.next(1);
		main.startActivity(new Intent(main, ActivitySet.class));
		return (ActivitySet) app.next(1);
	}

	private void tapItem(int list, int position) {
		ListView view = (ListView) app.screen.findViewById(list);
		// getChildAt counts visible rows, so this matches the adapter position only while the list
		// is scrolled to the top; idling the main looper runs the click's queued work.
		view.performItemClick(view.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}


	private TextView dialogView(int id) {
		return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The installer's input: the downloaded file is this app's package, signed as it is. */
	private void signedPackageAt(String path) {
		// The installed package and the archive at the path get the same signature, so the app
		// finds the downloaded file to be this app signed as it is.
		Signature signature = new Signature("0102030405");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {signature};
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.signatures = new Signature[] {signature};
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(path, archive);
	}

	private String apkPath() {
		return Environment.getExternalStorageDirectory() + "/download/PtywMagic.apk";
	}

	private void assertInstallerStarted() {
		// getNextStartedActivity also removes the intent it returns, so later checks only see what
		// was started after it.
		Intent install = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A non-empty file proves the download wrote data before the installer was started.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void settingsShowTheVersionAndKeepTheWifiSwitch() throws Exception {
		ActivitySet set = openSettings();
		assertTrue(app.texts().containsAll(Arrays.asList("设置", "仅在Wi-Fi下播放", "城市", "下载客户端", "检查更新", "当前版本：1.0")));
		// Only one of the two WiFi buttons is visible at a time; tapping "on" hides it, and after
		// settings is left and opened again "off" shows, so the switch is stored.
		assertEquals(View.GONE, set.findViewById(R.id.setWifiOff).getVisibility());
		app.tap(R.id.setWifiOn);
		assertEquals(View.GONE, set.findViewById(R.id.setWifiOn).getVisibility());
		app.tap(R.id.mineGoback);
		assertTrue(set.isFinishing());
		Activity main = app.back();
		main.startActivity(new Intent(main, ActivitySet.class));
		set = (ActivitySet) app.next(1);
		assertEquals(View.VISIBLE, set.findViewById(R.id.setWifiOff).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.setWifiOn).getVisibility());
	}

	@Test
	public void aChosenCityShowsInSettingsAndGoesWithEveryRequest() throws Exception {
		openSettings();
		app.tap(R.id.setCity);
		// The city screen starts only once the city list reply comes in, so the driver waits for a
		// pending start.
		app.until(() -> shadowOf(context).peekNextStartedActivity() != null);
		assertTrue(app.next(1) instanceof ActivitySetCity);
		assertTrue(app.texts().containsAll(Arrays.asList("选择城市", "浙江", "广东", "北京", "杭州", "宁波")));
		// Province row 1 (广东) shows its cities; district row 1 (深圳) saves the choice, toasts and
		// finishes the screen.
		tapItem(R.id.cityList, 1);
		assertTrue(app.texts().containsAll(Arrays.asList("广州", "深圳")));
		tapItem(R.id.districtList, 1);
		assertEquals("城市设置成功", toast());
		assertTrue(app.screen.isFinishing());
		assertTrue(HomeListFragment.isReloadPending && LiveChannelFragment.sRefreshRequested);
		app.back();
		assertTrue(app.texts().contains("广东 深圳"));
		// The version check is only used here as a request that carries the area; the server then
		// records "440300".
		app.tap(R.id.setCheckVersion);
		app.run(2);
		assertEquals("440300", server.user(MagicSettings.getOutUserId()).getString("areaId"));

		app.run(5);
		app.tap(R.id.setCity);
		app.until(() -> shadowOf(context).peekNextStartedActivity() != null);
		assertTrue(app.next(1) instanceof ActivitySetCity);
		// Row 2 (北京) saves at once and finishes with no district step, and settings show just its
		// name.
		tapItem(R.id.cityList, 2);
		assertTrue(app.screen.isFinishing());
		app.back();
		assertTrue(app.texts().contains("北京"));
	}

	@Test
	public void onlyTheChosenCityStaysHighlightedAsTheListScrolls() throws Exception {
		org.json.JSONArray many = new org.json.JSONArray();
		for (int i = 0; i < 30; i++) {
			// Thirty cities are more than fit on screen, so scrolling to the last reuses row
			// views.
			many.put(new JSONObject().put("id", "9000" + i).put("name", "城市" + i));
		}
		settings.put("cities", many);
		openSettings();
		app.tap(R.id.setCity);
		assertTrue(app.next(1) instanceof ActivitySetCity);
		ListView list = (ListView) app.screen.findViewById(R.id.cityList);
		list.setSelection(29);
		app.run(1);
		// No city is chosen in this test, so none of the rows on screen after the scroll may carry
		// the city_bg_1 highlight colour.
		int highlight = context.getResources().getColor(R.color.city_bg_1);
		for (int i = 0; i < list.getChildCount(); i++) {
			android.graphics.drawable.Drawable background = list.getChildAt(i).getBackground();
			assertFalse(background instanceof android.graphics.drawable.ColorDrawable
					&& ((android.graphics.drawable.ColorDrawable) background).getColor() == highlight);
		}
	}

	@Test
	public void theDownloadPageOpensAndCloses() throws Exception {
		openSettings();
		app.tap(R.id.setDownLoad);
		assertTrue(app.next(1) instanceof ActivityQeCode);
		assertTrue(app.texts().contains("扫码下载"));
		app.tap(R.id.qeCodeGoback);
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void aNewerVersionDownloadsAndInstallsOrIsPutOffAndTheCurrentOneIsLatest() throws Exception {
		openSettings();
		// The server now answers 9.9 against the installed 1.0, so the check offers an update.
		update.put("version", "9.9");
		app.tap(R.id.setCheckVersion);
		app.run(2);
		assertEquals("发现新版本，是否更新？", dialogView(R.id.title).getText().toString());
		assertEquals("立即更新", dialogView(R.id.confirm).getText().toString());
		// The archive info must be set before confirming, because the installer is only started
		// once the downloaded file passes the package check.
		signedPackageAt(apkPath());
		app.tap(R.id.confirmLayout);
		app.run(2);
		assertInstallerStarted();

		app.run(5);
		app.tap(R.id.setCheckVersion);
		app.run(2);
		// Putting it off closes the dialog and starts nothing.
		app.tap(R.id.cancelLayout);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(context).getNextStartedActivity());

		// With the server back at 1.0 the check only toasts that this is the latest version.
		update.put("version", "1.0");
		app.run(5);
		app.tap(R.id.setCheckVersion);
		app.run(2);
		assertEquals("已是最新版本", toast());
	}

	@Test
	public void theStartsUpdateDialogsDownloadAndInstall() throws Exception {
		// The same download and install happen from the dialog shown at start, both when optional
		// and when forced.
		signedPackageAt(apkPath());
		update.put("version", "9.9");
		app.launch();
		app.run(3);
		app.tap(R.id.confirmLayout);
		app.run(2);
		assertInstallerStarted();
		app.close();

		update.put("forceUpdate", 1);
		app.launch();
		app.run(3);
		app.tap(R.id.confirmLayout);
		app.run(2);
		assertInstallerStarted();
	}

	@Test
	public void withLocationOffTheStartAsksAndGoesOnEitherWay() throws Exception {
		// With both providers off the start asks to open the location settings.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		app.launch();
		assertTrue(app.texts().contains("定位服务未开启，是否去设置？"));
		app.tap(R.id.confirmLayout);
		Intent settings = shadowOf(context).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
		// Turning the network provider on before returning lets the start go on to the guide, and
		// then no further screen opens.
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		app.returnFrom(settings);
		assertTrue(app.next(10) instanceof ActivityStartupGuide);
		assertNull(app.next(3));
		app.close();

		// Declining also goes on, to the main screen this time, since the guide was already seen.
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		app.launch();
		app.tap(R.id.cancelLayout);
		assertTrue(app.next(10) instanceof ActivityMain);
	}

	@Test
	public void theLocationServiceSendsItsFixWithTheRequests() throws Exception {
		openSettings();
		// The service is built from the start intent the app sent, so it runs with the same
		// extras.
		ServiceController<MagicService> service = Robolectric.buildService(MagicService.class, shadowOf(context).getNextStartedService());
		service.create().startCommand(0, 1);
		app.run(2);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.17);
		// The simulated fix is sent with later requests; the area stays "0" because no city is
		// set.
		shadowOf(location).simulateLocation(fix);
		app.run(2);
		app.tap(R.id.setCheckVersion);
		app.run(2);
		JSONObject user = server.user(MagicSettings.getOutUserId());
		assertEquals("30.25", user.getString("latitude"));
		assertEquals("120.17", user.getString("longitude"));
		assertEquals("0", user.getString("areaId"));
		service.destroy();
		// A new start with the fix: the login answers the nearest city's area, and the next requests carry it.
		app.close();
		app.launch();
		Activity main = app.next(10);
		main.startActivity(new Intent(main, ActivitySet.class));
		app.next(1);
		app.tap(R.id.setCity);
		app.run(2);
		assertEquals("330100", user.getString("areaId"));
	}

	@Test
	public void aRefusedCityListOrVersionCheckShowsTheServersWord() throws Exception {
		openSettings();
		// With both replies missing, each tap shows the server's message as a toast and no screen
		// opens.
		settings.remove("cities");
		server.data.remove("update");
		app.tap(R.id.setCity);
		app.run(2);
		assertEquals("暂无城市列表", toast());
		assertNull(app.next(1));
		app.tap(R.id.setCheckVersion);
		app.run(2);
		assertEquals("暂无版本信息", toast());
	}

	@Test
	public void withoutStorageOrWithoutTheFileNothingIsInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		openSettings();
		// The url now names a different file, so the expected path is only ever written by a
		// download of that other file.
		update.put("version", "9.9").put("url", url.replace("PtywMagic.apk", "PtywMagic-9.9.apk"));
		app.tap(R.id.setCheckVersion);
		app.run(2);
		app.tap(R.id.confirmLayout);
		// With storage removed, confirming only toasts and leaves the dialog open for another try.
		assertEquals("存储卡不可用，无法下载", toast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted the download runs, but the dialog closes with no installer started
		// and nothing at apkPath().
		app.tap(R.id.confirmLayout);
		app.run(2);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(context).getNextStartedActivity());
		assertFalse(new File(apkPath()).exists());
	}
}
