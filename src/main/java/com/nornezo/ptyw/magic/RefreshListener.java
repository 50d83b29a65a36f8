/*
 * When a pull to refresh fires, calls the fragment's stopAdScroll and then loadHomeList, in that
 * order.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.pullrefresh.RefreshableListViewBase;

class RefreshListener implements RefreshableListViewBase.OnRefreshListener {
		final HomeListFragment fragment;
		
		RefreshListener(HomeListFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onRefresh() {
			fragment.stopAdScroll();
			fragment.loadHomeList();
		}
	}
