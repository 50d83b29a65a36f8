package com.nornezo.ptyw.magic;

import android.view.View;

class AdClickListener implements View.OnClickListener {
	final HomeListFragment.AdPagerAdapter adPagerAdapter;
		
		AdClickListener(HomeListFragment.AdPagerAdapter adPagerAdapter) {
			this.adPagerAdapter = adPagerAdapter;
		}
		
		/**
		 * Attached only to sourceOutAd banners. The click is handed to the loaded native ad, if one loaded.
		 */
		public void onClick(View v) {
			if (adPagerAdapter.fragment.adResult != null) {
				adPagerAdapter.fragment.adResult.onClicked(adPagerAdapter.fragment.getActivity());
			}
		}
	}
