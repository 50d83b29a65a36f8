/*
 * Stand-in for the native ad listener of the ad SDK (com.fenvozo.ffmob.ad.NativeAdListener), which
 * the project lacks.
 */
package com.fenvozo.ffmob.ad;

import java.util.Collection;

public interface NativeAdListener {
	void onAdFailed(int errorCode, String errorMsg);

	void onAdLoaded(Collection<NativeAd> results);
}
