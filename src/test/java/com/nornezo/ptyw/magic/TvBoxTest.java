/*
 * Drives the whole app under Robolectric to check the TV-box flows: the box list, manage mode,
 * binding a box by scanned or typed code, naming it, and the remote. Each test first calls
 * openMain, which starts the app and returns the server's live user record. Tests change that
 * record to act as another phone would, and read it back to see what the app sent. AppDriver keeps
 * the current activity in app.screen; next moves it to the activity just started, run lets posted
 * work and replies finish, and tap clicks a view on it. The private helpers below build taps,
 * touches, typing and camera frames on top of that driver.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.toast;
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
import com.nornezo.ptyw.magic.centerbutton.FloatingActionButton;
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

	/**
	 * JUnit builds a new instance for every test, so each test gets its own driver, closed again
	 * in close().
	 */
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
		// Boxes bound from another phone, one of them connected.
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'},{id:3102,name:'卧室'}]"));
		// Only the server record is changed here; the app learns of the binding and the connected
		// box when the list loads them.
		account.put("box", new JSONObject("{id:3101,name:'客厅'}"));
		// From the centre menu (and Mine) the list stays open after a bind.
		openFromMenu(2);
		// The first four texts of the screen come before the rows; each row then gives its name
		// followed by its state, connected or not connected.
		assertEquals(Arrays.asList("客厅", "已连接", "卧室", "未连接"), app.texts().subList(4, 8));
		// Tapping the row that is not connected connects it: the server's box becomes 3102 and the
		// name is stored locally, and the row labels swap.
		tapRow(1);
		assertEquals("连接成功", toast());
		assertEquals(3102, account.getJSONObject("box").getInt("id"));
		assertEquals("卧室", MagicSettings.getStbName());
		assertEquals(Arrays.asList("客厅", "未连接", "卧室", "已连接"), app.texts().subList(4, 8));
		// Tapping the connected row again disconnects it, which clears both the server's box and
		// the locally stored one.
		tapRow(1);
		assertEquals("已断开连接", toast());
		assertFalse(account.has("box") || MagicSettings.hasStb());
		// From the main screen's "line" button the list closes after a bind.
		app.tap(R.id.mineGoback);
		assertTrue(app.screen.isFinishing());
		// The driver only follows newly started activities, so it is pointed back at the main
		// screen by hand before tapping its button.
		app.screen = main;
		app.tap(R.id.mainBtnLine);
		assertTrue(app.next(1) instanceof ActivityTvBoxList);
		app.run(1);
		tapRow(0);
		assertEquals("3101", MagicSettings.getStbId());
		// Entered from the main screen's button, the list finishes itself as soon as a box is
		// bound.
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void manageModeRenamesAndDeletesABox() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'},{id:3102,name:'卧室'}]"));
		openFromMenu(2);
		// 客厅 connected: its stored name follows a rename, and deleting it clears the stored box.
		tapRow(0);
		// Row 0 has just been connected, so the rename and delete below must also update the
		// stored box; manage mode labels its button "完成" (done).
		app.tap(R.id.mineManager);
		assertTrue(app.texts().contains("完成"));
		// In manage mode a row tap selects the box for the rename and delete buttons instead of
		// connecting it.
		tapRow(0);
		app.tap(R.id.tvBoxRename);
		// type() finds the field on the rename dialog rather than on the list screen.
		type(R.id.inputText, "主卧");
		app.tap(R.id.confirmLayout);
		app.run(1);
		assertEquals("主卧", account.getJSONArray("boxes").getJSONObject(0).getString("name"));
		assertEquals("主卧", MagicSettings.getStbName());
		assertTrue(app.texts().contains("主卧"));
		app.tap(R.id.tvBoxDelete);
		app.run(1);
		// Delete first asks for confirmation; nothing is removed until the confirm button is
		// tapped.
		assertTrue(app.texts().contains("确定删除这个盒子？"));
		app.tap(R.id.confirmLayout);
		app.run(1);
		// One of the two boxes remains, and because the deleted one was the connected box, the
		// stored box is gone as well.
		assertEquals(1, account.getJSONArray("boxes").length());
		assertFalse(account.has("box") || MagicSettings.hasStb());
		assertFalse(app.texts().contains("主卧"));
	}

	@Test
	public void backOnTheListAfterItsLastBoxWasDeletedElsewhereItShowsNone() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'}]"));
		openFromMenu(2);
		// The list opened once more on top (as a web page's bridge opens it) deletes the box.
		app.screen.startActivity(new Intent(app.screen, ActivityTvBoxList.class));
		// The second list is started by hand, so next(1) is what moves the driver onto it.
		app.next(1);
		app.run(1);
		app.tap(R.id.mineManager);
		tapRow(0);
		app.tap(R.id.tvBoxDelete);
		app.run(1);
		app.tap(R.id.confirmLayout);
		app.run(1);
		assertEquals(0, account.getJSONArray("boxes").length());
		// Back returns to the first list. It must reload on resume: it shows zero rows and hides
		// its manage button once the account has no boxes.
		app.back();
		app.run(1);
		assertEquals(0, ((ListView) app.screen.findViewById(R.id.tvBoxList)).getChildCount());
		assertEquals(View.GONE, app.screen.findViewById(R.id.mineManager).getVisibility());
	}

	@Test
	public void aBoxNoLongerOnTheAccountOffersToScanItAgain() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'}]"));
		openFromMenu(2);
		// Meanwhile the box was unbound from another phone.
		account.put("boxes", new JSONArray());
		// The server list was emptied after the row was drawn, so this tap hits a box the account
		// no longer has.
		tapRow(0);
		assertTrue(app.texts().contains("这个盒子已不在您的账号下，重新扫码绑定？"));
		// Cancel only explains with a toast. A second tap and confirm opens the scanner, and no
		// box is stored.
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
		// With no boxes the list opens the scanner right away, which is why two activities follow
		// one tap.
		Camera camera = openCamera();
		// The frame is passed straight to the scanner's preview callback, so decoding, binding and
		// the rename screen follow with no real camera.
		shadowOf(camera).invokePreviewCallback(frameShowing("PTYWBOX:M13101", camera.getParameters().getPreviewSize()));
		assertTrue(app.next(3) instanceof ActivityTvBoxRename);
		// The server and the settings already hold the new box before any name is chosen; the
		// rename screen only gets its id as a string extra.
		assertEquals("3101", app.screen.getIntent().getStringExtra("id"));
		assertEquals(3101, account.getJSONObject("box").getInt("id"));
		assertEquals("3101", MagicSettings.getStbId());
		// The preset name button gives the name "卧室". Choosing it updates both copies of the box
		// and closes the screen.
		app.tap(R.id.tvBoxName1);
		app.run(1);
		assertEquals("卧室", account.getJSONObject("box").getString("name"));
		assertEquals("卧室", MagicSettings.getStbName());
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void typingTheBoxCodeAddsTheBoxAndNamesIt() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'}]"));
		openFromMenu(2);
		// On the list, tvBoxAdd opens the scanner; its link leads to typed input, whose submit
		// button uses the same id.
		app.tap(R.id.tvBoxAdd);
		assertTrue(app.next(1) instanceof CaptureActivity);
		app.tap(R.id.captureLink);
		assertTrue(app.next(1) instanceof ActivityTvBoxInput);
		app.tap(R.id.tvBoxAdd);
		// An empty field is refused before any request, since the toast is there without running
		// the looper.
		assertEquals("请输入盒子编码", toast());
		type(R.id.tvBoxInput, "M99999");
		app.tap(R.id.tvBoxAdd);
		app.run(1);
		// An unknown code is refused only after the server answers, hence the run(1) first.
		assertEquals("无效的盒子编码", toast());
		type(R.id.tvBoxInput, "M23102");
		app.tap(R.id.tvBoxAdd);
		assertTrue(app.next(3) instanceof ActivityTvBoxRename);
		// The free-name button opens a dialog with its own text field, which type() picks over the
		// screen's.
		app.tap(R.id.tvBoxNameOther);
		type(R.id.inputText, "儿童房");
		app.tap(R.id.confirmLayout);
		app.run(1);
		assertEquals("儿童房", account.getJSONObject("box").getString("name"));
		assertEquals("儿童房", MagicSettings.getStbName());
		assertTrue(app.screen.isFinishing());
	}

	@Test
	public void theRemoteSendsEachKeyToTheConnectedBox() throws Exception {
		JSONObject account = openMain();
		Activity main = app.screen;
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'}]"));
		openFromMenu(2);
		// A box is connected first so that every key below reaches account.box.received.
		tapRow(0);
		app.tap(R.id.mineGoback);
		app.screen = main;
		openFromMenu(3);
		assertTrue(app.screen instanceof ActivityRemoteNew);
		// The d-pad: a press near the centre is ok, elsewhere the larger offset picks the direction.
		ImageView pad = (ImageView) app.screen.findViewById(R.id.keyPad);
		// The pad's side is taken from its layout width, so side / 2 is its centre.
		int side = pad.getLayoutParams().width;
		touch(pad, MotionEvent.ACTION_DOWN, side / 2, side / 2);
		assertEquals(R.drawable.remote_cirle_ok, shadowOf(pad.getDrawable()).getCreatedFromResId());
		touch(pad, MotionEvent.ACTION_UP, side / 2, side / 2);
		assertEquals(R.drawable.remote_cirle_normal, shadowOf(pad.getDrawable()).getCreatedFromResId());
		// Traced: at x = side - 1 the horizontal offset is about side / 2 against a vertical
		// offset of 10, so this press sends RIGHT. No up event is needed for the key to be sent.
		touch(pad, MotionEvent.ACTION_DOWN, side - 1, side / 2 + 10);
		app.tap(R.id.remoteHome);
		// The swipe pad, with its guide on first use: a long swipe sends its direction, a tap ok.
		app.tap(R.id.remoteModelSelecter);
		// On first use, switching to the swipe pad shows its guide, which must be closed before
		// the pad takes touches.
		app.tap(R.id.remoteSlip);
		app.run(1);
		assertTrue(app.texts().contains("上下左右滑动选择，轻点确定"));
		app.tap(R.id.remote_guide_close);
		ViewGroup slip = (ViewGroup) app.screen.findViewById(R.id.remoteSlipPad);
		// The touch surface is the last child added to the swipe pad.
		View surface = slip.getChildAt(slip.getChildCount() - 1);
		// First gesture: dx 10, dy 200, so DOWN is sent. Second gesture: dx 2, dy 1, which counts
		// as a tap and sends OK.
		touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
		touch(surface, MotionEvent.ACTION_MOVE, 100, 200);
		touch(surface, MotionEvent.ACTION_UP, 110, 300);
		touch(surface, MotionEvent.ACTION_DOWN, 100, 100);
		touch(surface, MotionEvent.ACTION_UP, 102, 101);
		// The number pad joins digits pressed within the configured interval.
		app.tap(R.id.remoteModelSelecter);
		// Digits 1 and 2 fall within the interval and are sent together as one key "12". The 1500
		// ms sleep lets the interval run out before the looper runs.
		app.tap(R.id.remoteNumber);
		app.tap(R.id.numberBt1);
		app.tap(R.id.numberBt2);
		Thread.sleep(1500);
		app.run(1);
		app.tap(R.id.remoteVoice);
		assertEquals("尚未开放，尽请期待", toast());
		// The server logs each key it receives on the box, with its action and keySource.
		JSONArray received = account.getJSONObject("box").getJSONArray("received");
		StringBuilder keys = new StringBuilder();
		for (int i = 0; i < received.length(); i++) {
			keys.append(received.getJSONObject(i).getString("action")).append(received.getJSONObject(i).getInt("keySource")).append(' ');
		}
		// Expected order: centre press, edge press, home, swipe, tap, joined digits. The up event
		// after the centre press sends nothing.
		assertEquals("OK0 RIGHT0 HOME0 DOWN0 OK0 120 ", keys.toString());
	}

	@Test
	public void withoutABoxTheRemoteOffersTheBoxListAndARefusedKeyShowsWhy() throws Exception {
		JSONObject account = openMain();
		account.put("boxes", new JSONArray("[{id:3101,name:'客厅'}]"));
		openFromMenu(3);
		Activity remote = app.screen;
		// With no stored box the key is not sent; a dialog is shown instead, and its cancel button
		// opens the box list.
		app.tap(R.id.remoteHome);
		app.run(1);
		assertTrue(app.texts().contains("尚未连接电视盒子"));
		app.tap(R.id.cancelLayout);
		assertTrue(app.next(1) instanceof ActivityTvBoxList);
		app.run(1);
		tapRow(0);
		assertTrue(app.screen.isFinishing());
		// The closed list's result returns to the remote, which rereads the stored box.
		shadowOf(remote).receiveResult(app.screen.getIntent(), Activity.RESULT_CANCELED, null);
		// Robolectric does not hand a finished activity's result back by itself, so the list's
		// intent is given to the remote as RESULT_CANCELED. That is what makes the remote reread
		// the stored box.
		app.screen = remote;
		app.tap(R.id.remoteHome);
		app.run(1);
		assertEquals("HOME", account.getJSONObject("box").getJSONArray("received").getJSONObject(0).getString("action"));
		// The box was disconnected from another phone: the server refuses the key.
		account.remove("box");
		// The app still has the box stored locally, so it sends the key, and the server's refusal
		// becomes a toast.
		app.tap(R.id.remoteHome);
		app.run(1);
		assertEquals("请先连接电视盒子", toast());
		// With no network the key is lost, and no reply is made up to tell of it.
		int shown = ShadowToast.shownToastCount();
		// The finally block turns the network back on even when the tap throws, so later tests are
		// not left offline.
		AppDriver.offline(true);
		try {
			app.tap(R.id.remoteHome);
			app.run(1);
		} finally {
			AppDriver.offline(false);
		}
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	/** Starts the app for the first time, through its guide to the main screen; returns the user's account on the server. */
	private JSONObject openMain() throws Exception {
		// next(10) steps through the screens that come before the guide; startBtn1 leaves the
		// guide for the main screen.
		app.launch();
		app.next(10);
		app.tap(R.id.startBtn1);
		assertTrue(app.next(1) instanceof ActivityMain);
		// The server's own user record, found by the id the app stored, is returned; changes to it
		// show up in the app's next requests.
		return AppDriver.server().user(MagicSettings.getOutUserId());
	}

	/** Opens the main screen's centre menu and taps its shortcut with this id. */
	private void openFromMenu(int id) throws Exception {
		// The centre button is added straight to the content view, so its children are searched
		// and every FloatingActionButton is clicked to open the menu.
		ViewGroup content = (ViewGroup) app.screen.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof FloatingActionButton) {
				content.getChildAt(i).performClick();
			}
		}
		// The menu's views exist only after the looper runs, and the shortcut's screen only after
		// next and another run.
		app.run(1);
		app.screen.findViewById(id).performClick();
		app.next(1);
		app.run(1);
	}

	private void touch(View view, int action, float x, float y) throws Exception {
		// Down time and event time are both now; run(1) lets any handlers posted by the touch run
		// before the next event.
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		app.run(1);
	}

	/** Taps a row at a user's pace (the list holds back taps within 500 ms of the last). */
	private void tapRow(int i) throws Exception {
		Thread.sleep(500);
		ListView list = (ListView) app.screen.findViewById(R.id.tvBoxList);
		// The row's own view and its position (also used as the id) are passed, as a real tap
		// would.
		list.performItemClick(list.getChildAt(i), i, i);
		app.run(1);
	}

	/** Types into the field with this id, on the dialog shown over the screen if there is one. */
	private void type(int id, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that is showing but lacks the id falls back to the screen's field.
		View field = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		((EditText) (field != null ? field : app.screen.findViewById(id))).setText(text);
	}

	/** The system creates the scanner's preview surface; the scanner opens the camera on it. */
	private Camera openCamera() {
		SurfaceView preview = (SurfaceView) app.screen.findViewById(R.id.capturePreview);
		SurfaceHolder holder = preview.getHolder();
		// Robolectric's fake holder does not call its callbacks by itself. Calling surfaceCreated
		// is what makes the scanner open its camera, which is then read from its private field.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return ReflectionHelpers.getField(app.screen, "camera");
	}

	/** A preview frame (NV21) of the camera's size, showing the QR code of the text on a white ground. */
	private static byte[] frameShowing(String text, Camera.Size size) throws Exception {
		// The code is half the frame's height on a side. For a 640×480 preview it is 240×240,
		// placed at rows 120–359 and columns 160–399.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		// NV21 is a full luma plane of width × height bytes followed by half as many interleaved
		// chroma bytes. Chroma 0x80 is neutral grey, luma 0xff is white, and each dark module is
		// luma 0.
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

}
