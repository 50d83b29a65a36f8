/*
 * Hands a click on one banner page to the fragment's onMediaClicked, passing the Banner this
 * listener was created with.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.data.Banner;

class AdItemClickListener implements View.OnClickListener {
	
	final HomeListFragment.AdPagerAdapter adPagerAdapter;
	private final Banner ad;
		
		AdItemClickListener(HomeListFragment.AdPagerAdapter adPagerAdapter, Banner ad) {
			this.adPagerAdapter = adPagerAdapter;
			this.ad = ad;
		}
		
		public void onClick(View v) {
			adPagerAdapter.fragment.onMediaClicked(ad);
		}
	}
