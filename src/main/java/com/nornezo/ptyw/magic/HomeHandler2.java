package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.AppData;

class HomeHandler2 extends AsyncMessageHandler {
		final HomeFragment2 activity;
		
		HomeHandler2(HomeFragment2 activity, Context context, int pageId) {
			super(context, pageId);
			this.activity = activity;
		}

		@Override
		public void handleSuccess(Message msg) {
			String jsonData = (String) msg.obj;
			AppData.getInstance().saveCatalog(jsonData);
			
			activity.homeData = AppData.getInstance().getCatalog();
			// Dots are rebuilt before the adapter, and the pager returns to page 1 to skip the
			// leading copy.
			activity.refreshPoints();
			activity.adPagerAdapter.setAds(activity.homeData.banners);
			activity.adPagerAdapter.notifyDataSetChanged();
			activity.adViewPager.setCurrentItem(activity.homeData.banners.size() > 1 ? 1: 0, true);
			
			activity.sectionAdapter.setData(activity.homeData.recommends);
			activity.sectionAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void handleFinish(Message msg) {
			if (activity.refreshableListView != null) {
				activity.refreshableListView.onRefreshComplete();
			}
			activity.startAdScroll();
		}
	}
