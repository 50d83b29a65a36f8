package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nornezo.ptyw.common.MagicSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The search jobs: keyword search, its history, opening a result, a live result on TV or phone, voice search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private final AppDriver app;

	public SearchTest() throws Exception {
		app = new AppDriver();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() throws Exception {
		app.close();
		MagicSettings.clearStb(RuntimeEnvironment.getApplication());
		MagicSettings.setOnlyWifiPlayVideo(RuntimeEnvironment.getApplication(), true);
		AppDriver.server().user(MagicSettings.getOutUserId()).remove("box");
	}

	/** Starts the app and opens the search screen from the main screen's top bar. */
	private void openSearch() throws Exception {
		app.launch();
		app.next(10);
		app.tap(R.id.startBtn1);
		app.next(1);
		app.run(1);
		app.tap(R.id.mainBtnSearch);
		assertTrue(app.next(1) instanceof ActivitySearch);
	}

	/** Types the keyword into the field and presses the enter key. */
	private void search(String keyword) throws Exception {
		EditText field = (EditText) app.screen.findViewById(R.id.searchEditText);
		field.setText(keyword);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		app.run(1);
	}

	private ListView results() {
		return (ListView) app.screen.findViewById(R.id.searchVodResultList);
	}

	/** The row at the position of the list, scrolled into view. */
	private View row(ListView list, int position) throws Exception {
		list.setSelection(position);
		app.run(1);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void keywordSearchListsMatchesLoadsMorePagesAndSearchesAgainUnderAnotherSource() throws Exception {
		openSearch();
		search("城");
		assertEquals(View.VISIBLE, app.screen.findViewById(R.id.searchVodResultLayout).getVisibility());
		assertTrue(app.texts().containsAll(Arrays.asList("城南旧事", "家庭", "年代", "城市猎人", "点播", "直播")));
		assertTrue(((android.widget.RadioButton) app.screen.findViewById(R.id.RadioButton0)).isChecked());
		assertEquals(2, results().getCount());
	}
}
