/*
 * Stand-in for the splash ad fetcher of the ad SDK, which the project lacks. The ad service is not
 * rebuilt: load() shows no ad and reports the failure to the listener on the main thread, so that
 * the start screen goes on.
 */
package com.fenvozo.ffmob.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class SplashAd {

	private final SplashAdListener listener;

	public SplashAd(Activity activity, String appId, String posId, ImageView splashImage, SplashAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFail();
			}
		});
	}
}
