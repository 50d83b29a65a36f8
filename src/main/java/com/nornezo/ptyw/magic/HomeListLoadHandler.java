/*
 * Receives the home catalog load result: on success it stores the JSON through AppData, reads the
 * catalog back into the fragment and refreshes the banner pager and recommendation list; on finish
 * it ends any refresh indicator and restarts ad scrolling.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.AppData;

class HomeListLoadHandler extends AsyncMessageHandler {
		final HomeListFragment fragment;
		
		HomeListLoadHandler(HomeListFragment fragment, Context context, int pageId) {
			super(context, pageId);
			this.fragment = fragment;
		}

		@Override
		public void handleSuccess(Message msg) {
			// The payload must be a String; any other object in msg.obj throws ClassCastException
			// here.
			String jsonData = (String) msg.obj;
			AppData.getInstance().saveCatalog(jsonData);
			
			// The fragment takes the catalog as AppData returns it after saving, not the raw JSON.
			fragment.homeData = AppData.getInstance().getCatalog();
			// Dots are rebuilt before the adapter, and the pager returns to page 1 to skip the
			// leading copy.
			fragment.refreshPoints();
			fragment.adPagerAdapter.setAds(fragment.homeData.banners);
			fragment.adPagerAdapter.notifyDataSetChanged();
			fragment.adViewPager.setCurrentItem(fragment.homeData.banners.size() > 1 ? 1: 0, true);
			
			fragment.sectionAdapter.setData(fragment.homeData.recommends);
			fragment.sectionAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void handleFinish(Message msg) {
			// The list view may be absent, so completion is only signalled when it exists.
			if (fragment.refreshableListView != null) {
				fragment.refreshableListView.onRefreshComplete();
			}
			fragment.startAdScroll();
		}
	}
