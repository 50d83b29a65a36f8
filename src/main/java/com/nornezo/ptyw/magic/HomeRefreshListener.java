/*
 * Connects the pull-to-refresh gesture to HomeFragment.fetchHomeData, which sends a new catalog
 * request.
 */
package com.nornezo.ptyw.magic;

import com.nornezo.ptyw.magic.pullrefresh.RefreshableScrollView;

class HomeRefreshListener implements RefreshableScrollView.OnRefreshListener {

    final HomeFragment home;

    HomeRefreshListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onRefresh() {
        home.fetchHomeData();
    }
}
