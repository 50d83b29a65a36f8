package com.nornezo.ptyw.magic;

class AdImageRunnable implements Runnable {
		final AdLoadCallback callback;
		
		AdImageRunnable(AdLoadCallback callback) {
			this.callback = callback;
		}
		
		/**
		 * Runs on the main looper and binds the banner pages again, so the ad page shows adImageUrl.
		 */
		public void run() {
			callback.fragment.adPagerAdapter.notifyDataSetChanged();
		}
	}
