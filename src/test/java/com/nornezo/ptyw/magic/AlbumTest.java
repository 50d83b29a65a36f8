/*
 * Drives the photo album, its upload queue and the clip upload through the real screens under
 * Robolectric, against the StandInServer that AppDriver starts. Before each test, phone mounts
 * external storage and installs MediaRows as the media store. The helpers then write real PNG
 * files with their rows, open the album, pick and queue photos, and wait on the upload worker
 * thread, which runs outside the main looper. close destroys every screen after each test.
 */
package com.nornezo.ptyw.magic;

import static com.nornezo.ptyw.magic.AppDriver.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.album.ActivityAlbumImageGrid;
import com.nornezo.ptyw.album.ActivityAlbumUpload;
import com.nornezo.ptyw.album.ActivityPicture;
import com.nornezo.ptyw.album.ActivityShowPicture;
import com.nornezo.ptyw.album.ImagePagerActivity;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.recorder.ActivityUploadVideo;
import com.nornezo.ptyw.recorder.RecorderConfig;
import com.nornezo.ptyw.upload.UploadQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	private final AppDriver app;
	private final StandInServer server;
	/**
	 * This is the Robolectric application the app itself runs in. It supplies the content
	 * resolver, the package manager and the record of started activities.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Each test instance gets its own driver. AppDriver.server creates its server only once per
	 * class loader, so all tests share one server and its per-user records.
	 */
	public AlbumTest() throws Exception {
		app = new AppDriver();
		server = AppDriver.server();
	}

	@Before
	public void phone() {
		// The photos, the clips and the app's own files go under external storage, so it is marked
		// mounted before any test runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MediaRows is registered under the MediaStore authority, so the app's media queries read
		// the rows that photos and giveClip insert.
		Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
	}

	@After
	public void close() {
		app.close();
	}

	/** Starts the app: the main screen. */
	private Activity start() throws Exception {
		app.launch();
		// The launcher activity gets up to ten seconds to start the next screen. On a first run
		// that screen is the startup guide, and its start button leads on to the main screen.
		Activity main = app.next(10);
		if (main instanceof ActivityStartupGuide) {
			app.tap(R.id.startBtn1);
			main = app.next(1);
		}
		return main;
	}

	/** Opens the album from the main screen, as its Mine tab and centre menu do. */
	private void openAlbum(boolean bound) throws Exception {
		Activity main = start();
		if (bound) {
			// The box the user has connected, as the start's /user/add answers it.
			int uid = MagicSettings.getOutUserId();
			// The box id is 100 plus the user id; for example, user 7 gets box 107 named 客厅. The
			// same id and name go both into the server's user record and into MagicSettings, so
			// the server and the phone agree.
			server.user(uid).put("box", new JSONObject().put("id", 100 + uid).put("name", "客厅"));
			MagicSettings.setStb(context, String.valueOf(100 + uid), "客厅");
		}
		// The album is started from the main screen as the app does. next(1) then opens it, and
		// run(2) gives its first loads two seconds of looper time.
		main.startActivity(new Intent(main, ActivityAlbum.class));
		assertTrue(app.next(1) instanceof ActivityAlbum);
		app.run(2);
	}

	private boolean shown(int id) {
		// Only the view's own visibility counts, so a visible view inside a hidden parent still
		// reads as shown.
		return app.screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int cells(int grid) {
		// This counts adapter items, not drawn children, so items that are not drawn are included.
		return ((GridView) app.screen.findViewById(grid)).getAdapter().getCount();
	}


	/** The phone's media store: the rows written to it, by collection; an item's uri gives its row. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Rows are keyed by uri path, so the image and video collections keep separate lists.
		 */
		private final Map<String, List<ContentValues>> rows = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.computeIfAbsent(uri.getPath(), path -> new ArrayList<>()).add(values);
			// Ids start at 1 because the id is the list size just after the add; for example, the
			// third image inserted gets id 3 on the images uri.
			return ContentUris.withAppendedId(uri, rows.get(uri.getPath()).size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A path with no list of its own is taken as an item uri, and its trailing /id is
			// stripped to find the collection.
			boolean item = !rows.containsKey(uri.getPath());
			List<ContentValues> list = rows.getOrDefault(item ? uri.getPath().replaceAll("/\\d+$", "") : uri.getPath(), new ArrayList<>());
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < list.size(); i++) {
				// Row i answers to id i + 1, matching insert. A collection query returns every row
				// in insertion order and ignores the sort order asked for.
				if (!item || ContentUris.parseId(uri) == i + 1) {
					Object[] row = new Object[projection.length];
					for (int j = 0; j < row.length; j++) {
						// A column missing from a row's values comes back null, as
						// ContentValues.get gives for a missing key.
						row[j] = list.get(i).get(projection[j]);
					}
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Photos taken on the phone: image files in their folders, with their media store rows. */
	private void photos(String... folderAndNames) throws Exception {
		for (int i = 0; i < folderAndNames.length; i++) {
			// The part before the first slash is the folder; for example, Camera/a becomes
			// DCIM/Camera/a.png in the bucket Camera.
			String folder = folderAndNames[i].split("/")[0];
			File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + folderAndNames[i] + ".png");
			file.getParentFile().mkdirs();
			// Each image is 64x48, with its top-left quarter filled in a colour taken from the low
			// 24 bits of the name's hash, so different names normally give different pixels.
			BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics pen = image.getGraphics();
			pen.setColor(new java.awt.Color(folderAndNames[i].hashCode() & 0xffffff));
			pen.fillRect(0, 0, 32, 24);
			ImageIO.write(image, "png", file);
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DATA, file.getPath());
			// BUCKET_ID is the folder name's hash, so every photo in one folder lands in the same
			// UploadBatch.
			row.put(MediaStore.Images.Media.BUCKET_ID, folder.hashCode());
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder);
			context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		}
	}

	/**
	 * Picks photos as the user does: upload, the folder, the photos, confirm; the queue screen opens.
	 * The queue was paused earlier, so that nothing goes up before the screen is there: the upload
	 * worker polls every two seconds, and a screen opened after the queue drained waits for ever.
	 */
	private void queue(int folder, int... photos) throws Exception {
		// Each next(1) opens the screen the tap started, and run(1) lets it load before its grid
		// is read.
		app.tap(R.id.upload);
		app.next(1);
		app.run(1);
		tapItem(R.id.gridview, folder);
		app.next(1);
		app.run(1);
		GridView grid = (GridView) app.screen.findViewById(R.id.gridview);
		// Photos are clicked by their position among the grid's drawn children, so only positions
		// that are drawn can be picked.
		for (int photo : photos) {
			grid.getChildAt(photo).findViewById(R.id.image).performClick();
		}
		UploadQueue.paused = true;
		app.tap(R.id.bt);
		app.next(1);
	}

	/** Pauses or resumes the queue from its screen's dialog. */
	private void pauseOrResume() {
		// manage opens the queue dialog and button3 on it toggles the pause, so two calls in a row
		// restore the first state.
		app.tap(R.id.uploadManage);
		app.tap(R.id.button3);
	}

	private void tapItem(int grid, int position) {
		GridView view = (GridView) app.screen.findViewById(grid);
		// The child view, its position and an id equal to the position are passed as a real tap
		// would pass them. idle then runs whatever the click posted.
		view.performItemClick(view.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The album with these photos: picked, queued and uploaded as the user does. */
	private void albumWithPhotos(String... folderAndNames) throws Exception {
		photos(folderAndNames);
		openAlbum(true);
		// Every index from 0 to n-1 is picked in folder 0. So all photos must be in the first
		// folder listed, which with MediaRows is the folder of the first photo given.
		int[] all = new int[folderAndNames.length];
		for (int i = 0; i < all.length; i++) {
			all[i] = i;
		}
		queue(0, all);
		// Resuming lets the worker upload the photos. nextScreen then waits until the queue screen
		// hands over to the album.
		pauseOrResume();
		nextScreen();
		app.run(2);
		assertEquals(all.length, cells(R.id.albumGridview));
	}

	/** Waits for the upload worker (it polls every two seconds) to empty the queue. */
	private void waitForTheWorker() throws Exception {
		// The loop polls at most 100 times at 100 ms, about ten seconds. It returns without
		// failing if the list is still not empty.
		for (int i = 0; i < 100 && !UploadQueue.tasks.isEmpty(); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Runs the app until it opens another screen, once the upload worker has emptied the queue: the
	 * queue screen redraws from the list that the worker removes from.
	 */
	private Activity nextScreen() throws Exception {
		waitForTheWorker();
		Activity next = null;
		// Each round sleeps 100 ms and then runs next(1). At most that is about 20 s of wall time
		// and 100 s of looper time, and the method returns null if nothing opens.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = app.next(1);
		}
		return next;
	}

	/** The clip upload, opened as the web page's clip command opens it, with a camcorder on the phone. */
	private ActivityUploadVideo openClipUpload() throws Exception {
		Activity main = start();
		// The page address is the server's api base with /api replaced by /help.html, so the page
		// started at the end can be compared with it.
		RecorderConfig.webUrl = server.apiBase().replace("/api", "/help.html");
		RecorderConfig.webTitle = "上传视频";
		// A resolver entry for ACTION_VIDEO_CAPTURE gives the shadow package manager an app that
		// handles video capture.
		ResolveInfo camcorder = new ResolveInfo();
		camcorder.activityInfo = new ActivityInfo();
		camcorder.activityInfo.packageName = "camcorder";
		camcorder.activityInfo.name = "Camcorder";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camcorder);
		main.startActivity(new Intent().setClass(main, ActivityUploadVideo.class));
		return (ActivityUploadVideo) app.next(1);
	}

	/** The camcorder's answer: a clip of this many bytes (a video file, or not), filed in the media store. */
	private File giveClip(ActivityUploadVideo screen, int bytes, boolean video) throws Exception {
		// The screen must already have asked for a capture; its intent is taken back so it can be
		// answered.
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
		File clip = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/clip" + bytes + ".mp4");
		clip.getParentFile().mkdirs();
		byte[] data = new byte[bytes];
		// The random bytes are seeded by the size, so each size always gives the same content.
		// Bytes 4 to 7 are then set to ftyp, where an MP4 file names its type box, or to junk,
		// which the tests expect the server to refuse. bytes must be at least 8, or arraycopy
		// throws.
		new java.util.Random(bytes).nextBytes(data);
		System.arraycopy((video ? "ftyp" : "junk").getBytes("UTF-8"), 0, data, 4, 4);
		java.nio.file.Files.write(clip.toPath(), data);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Video.Media.DATA, clip.getPath());
		// The new row's uri goes back as the result's data, as a camera app's answer.
		Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(uri));
		app.run(1);
		return clip;
	}

	/** Runs the app until the condition holds: the upload worker polls every two seconds. */
	private void runUntil(BooleanSupplier condition) throws Exception {
		// Each round is a 100 ms sleep plus one second of looper time, for at most 100 rounds. The
		// final assert fails the test if the condition never held.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			app.run(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void withoutABoxOrPhotosTheGuideLeadsToHelpAndTheBoxList() throws Exception {
		// Without a box, help opens ActivityHelp, and upload asks to connect first. Tapping
		// cancelLayout on that dialog leads to the box list.
		openAlbum(false);
		assertTrue(shown(R.id.guidepic) && shown(R.id.guideHelp));
		assertFalse(shown(R.id.manage));
		app.tap(R.id.guideHelp);
		Intent help = shadowOf(context).getNextStartedActivity();
		assertEquals(ActivityHelp.class.getName(), help.getComponent().getClassName());
		assertEquals(com.nornezo.ptyw.common.ApiUrls.helpUrl(), help.getStringExtra("url"));
		app.tap(R.id.upload);
		app.run(1);
		assertTrue(app.texts().containsAll(Arrays.asList("尚未连接电视盒子", "暂不连接", "去连接")));
		app.tap(R.id.cancelLayout);
		assertEquals(ActivityTvBoxList.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		// Every screen is closed before the bound run, so the second openAlbum starts from the
		// launcher again.
		app.close();

		// With a box bound, the same help button opens the help address in ActivityWebView
		// instead.
		openAlbum(true);
		assertTrue(shown(R.id.guidepic) && shown(R.id.guideHelp));
		app.tap(R.id.guideHelp);
		Intent page = shadowOf(context).getNextStartedActivity();
		assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(com.nornezo.ptyw.common.ApiUrls.helpUrl(), page.getStringExtra("url"));
	}

	@Test
	public void pickedPhotosQueueUploadAndShowInTheAlbum() throws Exception {
		photos("Camera/a", "Camera/b", "Screenshots/c");
		openAlbum(true);
		app.tap(R.id.upload);
		assertTrue(app.next(1) instanceof ActivityAlbumUpload);
		app.run(1);
		// The folders are listed with their counts, Camera with 2 and Screenshots with 1, as
		// UploadManager groups them by bucket.
		assertTrue(app.texts().containsAll(Arrays.asList("Camera", "2", "Screenshots", "1")));
		tapItem(R.id.gridview, 0);
		assertTrue(app.next(1) instanceof ActivityAlbumImageGrid);
		app.run(1);
		assertTrue(app.texts().contains("客厅"));
		assertEquals(2, cells(R.id.gridview));
		GridView grid = (GridView) app.screen.findViewById(R.id.gridview);
		grid.getChildAt(0).findViewById(R.id.image).performClick();
		grid.getChildAt(1).findViewById(R.id.image).performClick();
		// The confirm button counts the picks, so two taps show 完成(2).
		assertTrue(app.texts().contains("完成(2)"));
		// The queue is paused before confirming, so both tasks are still there when
		// ActivityShowPicture counts them.
		UploadQueue.paused = true;
		app.tap(R.id.bt);
		assertTrue(app.next(1) instanceof ActivityShowPicture);
		assertEquals(2, cells(R.id.noScrollgridview));
		pauseOrResume();
		assertTrue(app.texts().contains("上传列表"));
		// Once resumed, the worker uploads both photos. When the list is empty, the queue screen
		// hands over to the album.
		assertTrue(nextScreen() instanceof ActivityAlbum);
		app.run(2);
		assertEquals(2, cells(R.id.albumGridview));
		assertTrue(shown(R.id.manage));
		assertFalse(shown(R.id.guidepic));
	}

	@Test
	public void managingSelectsPhotosAndDeletesThemAfterAskingAndPullingReloads() throws Exception {
		albumWithPhotos("Camera/a", "Camera/b", "Camera/c");
		// Manage mode swaps the labels to 取消 and 删除, and upload then acts as delete. With nothing
		// picked, it only shows a toast.
		app.tap(R.id.manage);
		assertTrue(app.texts().containsAll(Arrays.asList("取消", "删除")));
		app.tap(R.id.upload);
		assertEquals("您还没选择要删除的图片", toast());
		tapItem(R.id.albumGridview, 0);
		tapItem(R.id.albumGridview, 2);
		GridView grid = (GridView) app.screen.findViewById(R.id.albumGridview);
		// The selected mark is a drawable on tapped cells only: cell 2 has one and the untouched
		// cell 1 has none.
		assertNotNull(((ImageView) grid.getChildAt(2).findViewById(R.id.selected)).getDrawable());
		assertNull(((ImageView) grid.getChildAt(1).findViewById(R.id.selected)).getDrawable());
		app.tap(R.id.upload);
		app.run(1);
		assertTrue(app.texts().contains("确定删除选中的照片？"));
		app.tap(R.id.confirmLayout);
		app.run(2);
		// Two of the three photos are deleted after confirming, so one cell stays.
		assertEquals(1, cells(R.id.albumGridview));
		app.tap(R.id.manage);
		assertTrue(app.texts().containsAll(Arrays.asList("管理", "上传")));

		// A pull shows what the server kept; then the box is disconnected from elsewhere.
		app.pullDown(app.screen.findViewById(R.id.swipe_container));
		app.run(2);
		assertEquals(1, cells(R.id.albumGridview));
		// Removing the box from the server's user record makes the next pull come back empty, and
		// the guide shows again.
		server.user(MagicSettings.getOutUserId()).remove("box");
		app.pullDown(app.screen.findViewById(R.id.swipe_container));
		app.run(2);
		assertEquals(0, cells(R.id.albumGridview));
		assertTrue(shown(R.id.guidepic));
	}

	@Test
	public void theViewerSwipesTogglesItsBarsDeletesAndShowsOnTv() throws Exception {
		albumWithPhotos("Camera/a", "Camera/b", "Camera/c");
		tapItem(R.id.albumGridview, 1);
		assertTrue(app.next(1) instanceof ImagePagerActivity);
		app.run(1);
		// Tapping cell 1 opens the pager at that position, shown one-based as 2/3.
		assertTrue(app.texts().contains("2/3"));
		ViewGroup pager = (ViewGroup) app.screen.findViewById(R.id.pager);
		app.swipeLeft(pager);
		assertTrue(app.texts().contains("3/3"));
		// A tap on the page hides both bars, and a second tap brings them back.
		pager.getChildAt(0).performClick();
		assertFalse(shown(R.id.mainLayoutTopBarPic) || shown(R.id.deleteField));
		pager.getChildAt(0).performClick();
		assertTrue(shown(R.id.mainLayoutTopBarPic) && shown(R.id.deleteField));
		app.tap(R.id.delete);
		app.run(1);
		// Deleting the third photo leaves two, and the pager shows the last of them as 2/2.
		assertTrue(app.texts().contains("2/2"));
		app.tap(R.id.imagePagerGoback);
		assertTrue(app.screen.isFinishing());
		// The back button only finishes the pager. The driver's back then resumes the album below
		// it, which reloads to two cells.
		app.back();
		app.run(2);
		assertEquals(2, cells(R.id.albumGridview));

		tapItem(R.id.albumGridview, 0);
		app.next(1);
		app.tap(R.id.toTV);
		app.run(2);
		// Tapping toTV is answered with the toast 操作成功.
		assertEquals("操作成功", toast());
	}

	@Test
	public void aClipReplaysAsksOnMobileDataUploadsAndReturnsItsIdToThePage() throws Exception {
		ActivityUploadVideo screen = openClipUpload();
		// The clip is 3,300,000 bytes with an MP4 type box, and the screen plays that file's path
		// in its video view.
		File clip = giveClip(screen, 3300000, true);
		assertEquals(clip.getPath(), shadowOf((VideoView) screen.findViewById(R.id.mVideoView)).getVideoURIString());
		assertTrue(app.texts().containsAll(Arrays.asList("再拍一个", "上传")));
		app.tap(R.id.uploadBt);
		app.run(1);
		// The active network here is not wifi, so the upload first asks whether to go on.
		assertTrue(app.texts().contains("您未连接wifi，是否继续上传？"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(R.id.uploadingStat));
		runUntil(screen::isFinishing);
		assertEquals("上传成功", toast());
		// The upload id comes back both in the result and in the page started again. The server
		// confirms through checkSuccess that it kept that id.
		String id = shadowOf(screen).getResultIntent().getStringExtra("upload_id");
		assertEquals(65539, shadowOf(screen).getResultCode());
		Intent page = shadowOf(context).getNextStartedActivity();
		assertEquals(RecorderConfig.webUrl, page.getStringExtra("url"));
		assertEquals(1, page.getIntExtra("tag", 0));
		assertEquals(id, page.getStringExtra("videoId"));
		HttpURLConnection kept = (HttpURLConnection) new URL(server.uploadBase() + "/checkSuccess?uploadId=" + id).openConnection();
		assertEquals("{\"success\":true}", new String(kept.getInputStream().readAllBytes(), "UTF-8"));
	}

	@Test
	public void aRetakeReplacesTheClipARefusedClipOffersRetryAndWithoutNetworkNothingGoes() throws Exception {
		ActivityUploadVideo screen = openClipUpload();
		File first = giveClip(screen, 1000, true);
		// Retake asks the camcorder again. The second clip, 2000 bytes that are not a video,
		// replaces the first, whose file is then deleted.
		app.tap(R.id.recorder_retry_bt);
		File clip = giveClip(screen, 2000, false);
		runUntil(() -> !first.exists());
		// The clip is not a video: the server refuses it.
		app.tap(R.id.uploadBt);
		runUntil(() -> app.texts().contains("视频上传失败，是否重试？"));
		assertTrue(shown(R.id.bottom_bar));

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network, confirming the retry gives only the toast 无可用网络.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.tap(R.id.confirmLayout);
		runUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("无可用网络", toast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Pressing back with the clip still not uploaded asks before leaving. Leaving starts the
		// page with tag 0 and deletes the clip file.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.run(1);
		assertTrue(app.texts().contains("视频还未上传，是否退出？"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(0, shadowOf(context).getNextStartedActivity().getIntExtra("tag", -1));
		runUntil(() -> !clip.exists());
	}

	@Test
	public void aClipGoneFromThePhoneIsRefusedByTheCheckAndOffersRetry() throws Exception {
		ActivityUploadVideo screen = openClipUpload();
		// The file is deleted right after the capture, so the check before uploading refuses it
		// and a retry is offered.
		assertTrue(giveClip(screen, 1000, true).delete());
		app.tap(R.id.uploadBt);
		runUntil(() -> app.texts().contains("视频上传失败，是否重试？"));
		assertTrue(shown(R.id.bottom_bar));
	}

	@Test
	public void theQueuePausesPreviewsResumesAndCancels() throws Exception {
		photos("Camera/a", "Camera/b", "Camera/c", "Camera/d");
		openAlbum(true);
		queue(0, 0, 1, 2);
		app.run(1);
		// texts keeps duplicates, so frequency counts every visible 上传已暂停: four here with three
		// paused tasks.
		assertEquals(4, Collections.frequency(app.texts(), "上传已暂停"));
		assertEquals(3, cells(R.id.noScrollgridview));
		pauseOrResume();
		assertTrue(app.texts().contains("上传列表"));
		// Two toggles leave the queue paused again, so the dialog opened next offers 继续上传.
		pauseOrResume();
		app.tap(R.id.uploadManage);
		app.run(1);
		assertTrue(app.texts().containsAll(Arrays.asList("上传已暂停", "继续上传")));
		app.tap(R.id.button4);

		// Cell 1 opens the picture viewer. A swipe moves to the next picture, which is deleted
		// from the queue, leaving two.
		tapItem(R.id.noScrollgridview, 1);
		assertTrue(app.next(1) instanceof ActivityPicture);
		app.swipeLeft(app.screen.findViewById(R.id.viewpager));
		app.tap(R.id.photo_bt_del);
		app.tap(R.id.photo_bt_enter);
		assertTrue(app.screen.isFinishing());
		app.back();
		assertEquals(2, cells(R.id.noScrollgridview));
		pauseOrResume();
		assertTrue(nextScreen() instanceof ActivityAlbum);
		app.run(2);
		assertEquals(2, cells(R.id.albumGridview));

		// The queue shows its pictures again; the last one is gone from the phone, though the media
		// store still lists it, and the phone's decoder gives nothing for it.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/d.png").delete());
		// With invalid data no longer allowed, Robolectric's BitmapFactory gives null for a file
		// it cannot read, so the missing d.png yields no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// Photos 0 and 3 are queued: a decodes and d does not, so exactly one of the two cells
		// holds a bitmap.
		queue(0, 0, 3);
		app.run(1);
		GridView queued = (GridView) app.screen.findViewById(R.id.noScrollgridview);
		int thumbnails = 0;
		for (int k = 0; k < 2; k++) {
			thumbnails += ((BitmapDrawable) ((ImageView) queued.getChildAt(k).findViewById(R.id.item_grida_image)).getDrawable()).getBitmap() == null ? 0 : 1;
		}
		assertEquals(1, thumbnails);
		app.tap(R.id.uploadManage);
		// button2 on the queue dialog empties the queue, and the grid drops to zero cells.
		app.tap(R.id.button2);
		assertEquals(0, cells(R.id.noScrollgridview));
		pauseOrResume();
		assertTrue(nextScreen() instanceof ActivityAlbum);
		app.run(2);
		// The album still has two photos, since the cleared tasks never went up.
		assertEquals(2, cells(R.id.albumGridview));
	}

	@Test
	public void unfinishedUploadsComeBackAfterTheMainScreenEnds() throws Exception {
		photos("Camera/a", "Camera/b");
		openAlbum(true);
		// The tasks are queued while paused, and then every screen is destroyed. The pause does
		// not come back, because reset clears paused along with the tasks, so the reloaded tasks
		// upload without pauseOrResume.
		queue(0, 0, 1);
		assertEquals(2, cells(R.id.noScrollgridview));
		app.close();

		openAlbum(true);
		assertTrue(app.texts().contains("上传列表(2)"));
		waitForTheWorker();
		app.pullDown(app.screen.findViewById(R.id.swipe_container));
		app.run(2);
		assertEquals(2, cells(R.id.albumGridview));
	}

	@Test
	public void aDuplicateIsNotKeptTwiceAndARefusedUploadFailsAgainWhenRetried() throws Exception {
		albumWithPhotos("Camera/a");
		// The same photo a is picked again, and after its upload the album still holds one
		// picture.
		queue(0, 0);
		pauseOrResume();
		assertTrue(nextScreen() instanceof ActivityAlbum);
		app.run(2);
		assertEquals(1, cells(R.id.albumGridview));

		// The box is disconnected from elsewhere: its album is refused, and so are uploads for it.
		server.user(MagicSettings.getOutUserId()).remove("box");
		app.pullDown(app.screen.findViewById(R.id.swipe_container));
		app.run(2);
		photos("Camera/b");
		// Photo b is the second in Camera, index 1. Its upload, for a box the server no longer
		// has, fails.
		queue(0, 1);
		pauseOrResume();
		runUntil(() -> app.texts().contains("上传失败"));
		app.tap(R.id.uploadManage);
		// button1 retries the upload: the failure text goes away at once and comes back when the
		// server refuses again.
		app.tap(R.id.button1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.texts().contains("上传失败"));
		runUntil(() -> app.texts().contains("上传失败"));
	}
}
