/*
 * Stand-in for a native ad of the ad SDK (com.fenvozo.ffmob.ad.NativeAd), which the project lacks:
 * the members the home page calls.
 */
package com.fenvozo.ffmob.ad;

import android.app.Activity;

public interface NativeAd {
	String getImageUrl();

	void reportExposure();

	void onClicked(Activity activity);
}
