package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.pullrefresh.RefreshableListViewBase;

class RefreshListener implements RefreshableListViewBase.OnRefreshListener {
		final HomeFragment2 fragment;
		
		RefreshListener(HomeFragment2 fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onRefresh() {
			fragment.stopAdScroll();
			fragment.loadHomeList();
		}
	}
