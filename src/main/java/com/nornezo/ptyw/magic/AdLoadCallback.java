/*
 * Receives native ad load results, keeps the first ad on the fragment and, when it has an image
 * URL, binds the banner pages again on the main looper.
 */
package com.nornezo.ptyw.magic;

import android.os.Handler;
import android.os.Looper;

import com.fenvozo.ffmob.ad.NativeAd;
import com.fenvozo.ffmob.ad.NativeAdListener;

import java.util.Collection;
import java.util.Iterator;

class AdLoadCallback implements NativeAdListener {
		final HomeListFragment fragment;
		
		AdLoadCallback(HomeListFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onAdFailed(int errorCode, String errorMsg) {
			
		}

		@Override
		public void onAdLoaded(Collection<NativeAd> results) {
			// Only the first result is kept; an empty collection leaves adResult as it was.
			Iterator<NativeAd> it = results.iterator();
			while (it.hasNext()) {
				fragment.adResult = it.next();
				break;
			}
			
			if (fragment.adResult != null) {
				fragment.adImageUrl = fragment.adResult.getImageUrl();
				// A null or empty URL skips both the page refresh and reportExposure.
				if (fragment.adImageUrl != null && fragment.adImageUrl.length() > 0) {
					new Handler(Looper.getMainLooper()).post(new AdImageRunnable(this));
					fragment.adResult.reportExposure();
				}
			}
		}
		
	}
