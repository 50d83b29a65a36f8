/*
 * Launches the app twice against the server AppDriver provides and prints each screen it reaches,
 * with its visible texts. One AppDriver serves both runs, and close() is called after each run
 * before the next launch.
 */
package com.nornezo.ptyw.magic;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the stand-in server, launches the app from its manifest's
 * launcher entry the way Android does, follows the screens it opens and prints each one with its
 * visible texts. It starts the app twice, as a first start and as a later one. Not a test: run it
 * with mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		System.out.println("stand-in server at " + AppDriver.server().apiBase());
		for (String run : new String[] { "first start", "later start" }) {
			System.out.println("== " + run);
			// launch() gives the first screen and next(10) gives each following one. A null ends
			// the run, and each screen is given two seconds to fill before it is printed.
			for (Activity screen = app.launch(); screen != null; screen = app.next(10)) {
				app.run(2);
				System.out.println(screen.getClass().getSimpleName() + ": " + app.texts());
			}
			app.close();
		}
	}
}
