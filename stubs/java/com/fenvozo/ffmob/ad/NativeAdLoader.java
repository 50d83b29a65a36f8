/*
 * Stand-in for the native ad fetcher of the ad SDK (com.fenvozo.ffmob.ad.NativeAdLoader), which the
 * project lacks. The ad service is not rebuilt: loadAds finds no ad and reports the failure to the
 * listener on the main thread.
 */
package com.fenvozo.ffmob.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class NativeAdLoader {

	public NativeAdLoader(Activity activity, String appId, String posId) {
	}

	public void loadAds(int count, final NativeAdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed(1, "no ad service");
			}
		});
	}
}
