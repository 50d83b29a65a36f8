package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.pullrefresh.RefreshableListViewBase;

class RefreshListener implements RefreshableListViewBase.OnRefreshListener {
		final HomeListFragment activity;
		
		RefreshListener(HomeListFragment activity) {
			this.activity = activity;
		}
		
		@Override
		public void onRefresh() {
			activity.stopAdScroll();
			activity.loadHomeList();
		}
	}
