package com.nornezo.ptyw.magic;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	private final AppDriver app;

	public StartupTest() throws Exception {
		app = new AppDriver();
	}

	@After
	public void close() {
		app.close();
	}

	@Test
	public void firstStartGoesThroughTheGuideToTheMainScreen() throws Exception {
		assertTrue(app.launch() instanceof ActivityStartup);
		System.out.println(app.texts());
		assertTrue(app.next(10) instanceof ActivityStartupGuide);
		View pages = app.screen.findViewById(R.id.ScrollLayout);
		ViewGroup dots = (ViewGroup) app.screen.findViewById(R.id.llayout);
		assertFalse(dots.getChildAt(0).isEnabled());
		app.swipeLeft(pages);
		app.swipeLeft(pages);
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		app.screen.findViewById(R.id.startBtn1).performClick();
		assertTrue(app.next(1) instanceof ActivityMain);
		System.out.println(app.texts());
		app.run(5);
		System.out.println(app.texts());
	}
}
