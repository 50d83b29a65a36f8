/*
 * Stand-in for the splash ad listener of the ad SDK, which the project lacks.
 */
package com.fenvozo.ffmob.splash;

public interface SplashAdListener {
	/** The splash ad has finished. */
	void onFinish();

	/** The splash ad failed. */
	void onFail();
}
