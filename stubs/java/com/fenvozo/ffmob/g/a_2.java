/*
 * Stand-in for the splash ad fetcher of the ad SDK (obfuscated class com.fenvozo.ffmob.g.a_2), which
 * the project lacks. The ad service is not rebuilt: a() shows no ad and reports the failure to the
 * listener on the main thread, so that the start screen goes on.
 */
package com.fenvozo.ffmob.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class a_2 {

	private final e listener;

	public a_2(Activity activity, String appId, String posId, ImageView splashImage, e listener) {
		this.listener = listener;
	}

	public void a() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.b();
			}
		});
	}
}
