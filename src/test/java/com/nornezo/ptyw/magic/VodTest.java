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
import java.util.Arrays;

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
		View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
		return ((TextView) item.findViewById(R.id.item_textView)).getText().toString();
	}

	@Test
	public void listShowsTheCategoryFiltersOrdersRefreshesAndOpensTheDetail() throws Exception {
		GridView grid = openList("电影", "M", "kanke");
		assertEquals(21, grid.getCount());
		assertTrue(app.texts().containsAll(Arrays.asList("电影", "归途", "2022 剧情", "笑满人间")));

		app.tap(R.id.mediaConditionBtn);
		app.run(1);
		assertTrue(app.texts().containsAll(Arrays.asList("全部地区", "香港", "全部类型", "排序", "最热", "最新")));
		app.tapText("香港");
		app.run(1);
		assertEquals(7, grid.getCount());
		assertEquals("午夜赛车", title(grid, 0));
		app.tapText("最新");
		app.run(1);
		assertEquals("开心厨房", title(grid, 0));

		JSONObject video = video("2018");
		video.put("title", "开心厨房2");
		app.pullDown(app.screen.findViewById(R.id.refreshableView));
		app.run(1);
		video.put("title", "开心厨房");
		assertEquals("开心厨房2", title(grid, 0));
		assertEquals(7, grid.getCount());

		app.tap(R.id.mediaListSearchBtn);
		Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ActivitySearch.class.getName(), search.getComponent().getClassName());
		assertEquals("kanke", search.getStringExtra("SOURCE"));
		assertEquals("M", search.getStringExtra("CATE_ID"));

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
		scrollToEnd(grid);
		assertEquals(23, grid.getCount());
		scrollToEnd(grid);
		assertEquals(23, grid.getCount());
		assertEquals("快乐单车", title(grid, 22));
		assertEquals(View.GONE, app.screen.findViewById(R.id.mediaItemListMoreDowning).getVisibility());
	}

	/** The catalogue's video with this id. */
	private static JSONObject video(String id) throws Exception {
		JSONArray videos = AppDriver.server().data.getJSONObject("vod").getJSONArray("videos");
		for (int i = 0; i < videos.length(); i++) {
			if (videos.getJSONObject(i).getString("id").equals(id)) {
				return videos.getJSONObject(i);
			}
		}
		return null;
	}
}
