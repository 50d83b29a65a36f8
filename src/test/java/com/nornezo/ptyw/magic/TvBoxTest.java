package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.plugins.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The TV-box jobs: the box list, its manage mode, adding a box by QR scan or typed code, naming it, the remote. */
@RunWith(RobolectricTestRunner.class)
public class TvBoxTest {

	private final AppDriver app;

	public TvBoxTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void close() {
		app.close();
	}

	@Test
	public void tappingABoxConnectsOrDisconnectsIt() throws Exception {
		JSONObject account = openMain();
		Activity main = app.screen;
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'},{id:3102,name:'卧室'}]"));
		// From Mine (issue 11's row) the list stays open after a bind.
		openFromMain(new Intent().setClass(app.screen, ActivityTvBoxList.class).putExtra("openTvboxFromMine", true));
		assertEquals(Arrays.asList("客厅", "未连接", "卧室", "未连接"), app.texts().subList(4, 8));
		tapRow(1);
		assertEquals("连接成功", toast());
		assertEquals(3102, account.getJSONObject("box").getInt("id"));
		assertEquals("卧室", MagicSettings.getStbName());
		assertTrue(app.texts().contains("已连接"));
		tapRow(1);
		assertEquals("已断开连接", toast());
		assertFalse(account.has("box") || MagicSettings.hasStb());
		// From the main screen's "line" button the list closes after a bind.
		app.tap(R.id.mineGoback);
		assertTrue(app.screen.isFinishing());
		app.screen = main;
		app.tap(R.id.mainBtnLine);
		assertTrue(app.next(1) instanceof ActivityTvBoxList);
		app.run(1);
		tapRow(0);
		assertEquals("3101", MagicSettings.getStbId());
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void manageModeRenamesAndDeletesABox() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'},{id:3102,name:'卧室'}]"));
		openFromMain(new Intent().setClass(app.screen, ActivityTvBoxList.class).putExtra("openTvboxFromMine", true));
		tapRow(0);
		app.tap(R.id.mineManager);
		assertTrue(app.texts().contains("完成"));
		tapRow(0);
		app.tap(R.id.tvBoxRename);
		type(R.id.inputText, "主卧");
		app.tap(R.id.confirmLayout);
		app.run(1);
		assertEquals("主卧", account.getJSONArray("boxes").getJSONObject(0).getString("name"));
		assertEquals("主卧", MagicSettings.getStbName());
		assertTrue(app.texts().contains("主卧"));
		app.tap(R.id.tvBoxDelete);
		app.run(1);
		assertTrue(app.texts().contains("确定删除这个盒子？"));
		app.tap(R.id.confirmLayout);
		app.run(1);
		assertEquals(1, account.getJSONArray("boxes").length());
		assertFalse(account.has("box") || MagicSettings.hasStb());
		assertFalse(app.texts().contains("主卧"));
	}

	@Test
	public void aBoxNoLongerOnTheAccountOffersToScanItAgain() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'}]"));
		openFromMain(new Intent().setClass(app.screen, ActivityTvBoxList.class).putExtra("openTvboxFromMine", true));
		account.put("boxes", new JSONArray());
		tapRow(0);
		assertTrue(app.texts().contains("这个盒子已不在您的账号下，重新扫码绑定？"));
		app.tap(R.id.cancelLayout);
		assertEquals("该盒子已不在您的账号下，请重新扫码绑定", toast());
		tapRow(0);
		app.tap(R.id.confirmLayout);
		assertTrue(app.next(1) instanceof CaptureActivity);
		assertFalse(MagicSettings.hasStb());
	}

	@Test
	public void scanningTheCodeOnTheTvAddsTheBoxAndNamesIt() throws Exception {
		JSONObject account = openMain();
		app.tap(R.id.mainBtnLine);
		assertTrue(app.next(1) instanceof ActivityTvBoxList);
		// An empty list opens the scanner at once.
		assertTrue(app.next(1) instanceof CaptureActivity);
		Camera camera = openCamera();
		shadowOf(camera).invokePreviewCallback(frameShowing("PTYWBOX:M13101", camera.getParameters().getPreviewSize()));
		assertTrue(app.next(3) instanceof ActivityTvBoxRename);
		assertEquals("3101", app.screen.getIntent().getStringExtra("id"));
		assertEquals(3101, account.getJSONObject("box").getInt("id"));
		assertEquals("3101", MagicSettings.getStbId());
		app.tap(R.id.tvBoxName1);
		app.run(1);
		assertEquals("卧室", account.getJSONObject("box").getString("name"));
		assertEquals("卧室", MagicSettings.getStbName());
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void typingTheBoxCodeAddsTheBoxAndNamesIt() throws Exception {
		JSONObject account = openMain();
		app.tap(R.id.mainBtnLine);
		app.next(1);
		assertTrue(app.next(1) instanceof CaptureActivity);
		app.tap(R.id.captureLink);
		assertTrue(app.next(1) instanceof ActivityTvBoxInput);
		app.tap(R.id.tvBoxAdd);
		assertEquals("请输入盒子编码", toast());
		type(R.id.tvBoxInput, "M99999");
		app.tap(R.id.tvBoxAdd);
		app.run(1);
		assertEquals("无效的盒子编码", toast());
		type(R.id.tvBoxInput, "M23102");
		app.tap(R.id.tvBoxAdd);
		assertTrue(app.next(3) instanceof ActivityTvBoxRename);
		app.tap(R.id.tvBoxNameOther);
		type(R.id.inputText, "儿童房");
		app.tap(R.id.confirmLayout);
		app.run(1);
		assertEquals("儿童房", account.getJSONObject("box").getString("name"));
		assertEquals("儿童房", MagicSettings.getStbName());
		assertTrue(app.screen.isFinishing());
	}

	/** Starts the app for the first time, through its guide to the main screen; returns the user's account on the server. */
	private JSONObject openMain() throws Exception {
		app.launch();
		app.next(10);
		app.tap(R.id.startBtn1);
		assertTrue(app.next(1) instanceof ActivityMain);
		return AppDriver.server().user(MagicSettings.getOutUserId());
	}

	/** Opens a screen from the main screen with the intent its caller (another issue's screen) builds. */
	private void openFromMain(Intent intent) throws Exception {
		app.screen.startActivity(intent);
		app.next(1);
		app.run(1);
	}

	/** Taps a row at a user's pace (the list holds back taps within 500 ms of the last). */
	private void tapRow(int i) throws Exception {
		Thread.sleep(500);
		ListView list = (ListView) app.screen.findViewById(R.id.tvBoxList);
		list.performItemClick(list.getChildAt(i), i, i);
		app.run(1);
	}

	/** Types into the field with this id, on the dialog shown over the screen if there is one. */
	private void type(int id, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View field = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		((EditText) (field != null ? field : app.screen.findViewById(id))).setText(text);
	}

	/** The system creates the scanner's preview surface; the scanner opens the camera on it. */
	private Camera openCamera() {
		SurfaceView preview = (SurfaceView) app.screen.findViewById(R.id.capturePreview);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return ReflectionHelpers.getField(app.screen, "camera");
	}

	/** A preview frame (NV21) of the camera's size, showing the QR code of the text on a white ground. */
	private static byte[] frameShowing(String text, Camera.Size size) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0x80);
		Arrays.fill(frame, 0, size.width * size.height, (byte) 0xff);
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(y + size.height / 4) * size.width + x + size.width / 4] = 0;
				}
			}
		}
		return frame;
	}

	private static String toast() {
		View view = ShadowToast.getLatestToast().getView();
		return ((android.widget.TextView) view.findViewById(R.id.no_file_id)).getText().toString();
	}
}
