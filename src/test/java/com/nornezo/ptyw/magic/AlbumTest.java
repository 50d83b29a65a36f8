package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nornezo.ptyw.album.ActivityAlbum;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.magic.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	private final AppDriver app;
	private final StandInServer server;
	private final Application context = RuntimeEnvironment.getApplication();

	public AlbumTest() throws Exception {
		app = new AppDriver();
		server = AppDriver.server();
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void close() {
		app.close();
	}

	/** Starts the app and opens the album from the main screen, as its Mine tab and centre menu do. */
	private ActivityAlbum openAlbum(boolean bound) throws Exception {
		app.launch();
		Activity main = app.next(10);
		if (main instanceof ActivityStartupGuide) {
			app.tap(R.id.startBtn1);
			main = app.next(1);
		}
		if (bound) {
			// The box the user has connected, as the start's /user/add answers it.
			int uid = MagicSettings.getOutUserId();
			server.user(uid).put("box", new JSONObject().put("id", 100 + uid).put("name", "客厅"));
			MagicSettings.setStb(context, String.valueOf(100 + uid), "客厅");
		}
		main.startActivity(new Intent(main, ActivityAlbum.class));
		ActivityAlbum album = (ActivityAlbum) app.next(1);
		app.run(2);
		return album;
	}

	private boolean shown(int id) {
		return app.screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private int cells(int grid) {
		return ((GridView) app.screen.findViewById(grid)).getAdapter().getCount();
	}

	private String toast() {
		View view = ShadowToast.getLatestToast().getView();
		return view != null && view.findViewById(R.id.no_file_id) != null
				? ((TextView) view.findViewById(R.id.no_file_id)).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Runs the app until the condition holds: the upload worker polls every two seconds. */
	private void runUntil(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			app.run(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void withoutABoxOrPhotosTheGuideLeadsToHelpAndTheBoxList() throws Exception {
		openAlbum(false);
		assertTrue(shown(R.id.guidepic) && shown(R.id.guideHelp));
		assertFalse(shown(R.id.manage));
		app.tap(R.id.guideHelp);
		Intent help = shadowOf(context).getNextStartedActivity();
		assertEquals(ActivityHelp.class.getName(), help.getComponent().getClassName());
		assertEquals(com.nornezo.ptyw.common.ApiUrls.helpUrl(), help.getStringExtra("url"));
		app.tap(R.id.upload);
		app.run(1);
		assertTrue(app.texts().containsAll(Arrays.asList("尚未连接电视盒子", "知道了", "去连接")));
		app.tap(R.id.cancelLayout);
		assertEquals(ActivityTvBoxList.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		app.close();

		openAlbum(true);
		assertTrue(shown(R.id.guidepic) && shown(R.id.guideHelp));
		app.tap(R.id.guideHelp);
		Intent page = shadowOf(context).getNextStartedActivity();
		assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
		assertEquals(com.nornezo.ptyw.common.ApiUrls.helpUrl(), page.getStringExtra("url"));
	}
}
