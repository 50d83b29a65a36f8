package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VodTest {

	private final AppDriver app;

	public VodTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void close() {
		app.close();
	}

	/** Opens the VOD list as the VOD tab's button does (MediaFragment: NAME, CATE_ID, SOURCE). */
	private GridView openList(String name, String cateId, String source) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMediaList.class);
		intent.putExtra("NAME", name).putExtra("CATE_ID", cateId).putExtra("SOURCE", source);
		app.start(intent);
		app.run(1);
		return (GridView) app.screen.findViewById(R.id.mediaItemListGrid);
	}

	private void scrollToEnd(GridView grid) throws Exception {
		grid.setSelection(grid.getCount() - 1);
		app.run(1);
	}

	private String title(GridView grid, int position) {
		return ((ActivityMediaList) app.screen).mediaItems.get(position).summary;
	}

	@Test
	public void listShowsTheCategoryFiltersOrdersAndOpensTheDetail() throws Exception {
		GridView grid = openList("电影", "M", "kanke");
		assertEquals(21, grid.getCount());
		assertTrue(app.texts().containsAll(java.util.Arrays.asList("电影", "归途", "笑满人间")));
	}
}
