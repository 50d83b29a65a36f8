package com.nornezo.ptyw.magic;

import com.androidquery.AQuery;

class AdImageRunnable implements Runnable {
		final AdLoadCallback callback;
		
		AdImageRunnable(AdLoadCallback callback) {
			this.callback = callback;
		}
		
		/**
		 * Runs on the main looper and loads the ad image into the activity's homeAdItemImg view.
		 */
		public void run() {
			new AQuery(callback.fragment.getActivity())
			.id(R.id.homeAdItemImg)
			.image(callback.fragment.adImageUrl, true, true);
		};
	}
