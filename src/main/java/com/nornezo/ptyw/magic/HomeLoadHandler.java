/*
 * Handles the home catalog request sent by fetchHomeData: on success the JSON is saved, read back
 * into homeData, and the ad pager and hot groups are rebuilt. onComplete ends the pull-to-refresh.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.AppData;

class HomeLoadHandler extends AsyncMessageHandler {

    final HomeFragment home;

    HomeLoadHandler(HomeFragment home, Context context, int type) {
        super(context, type);
        this.home = home;
    }

    @Override
    public void onSuccess(Message msg) {
        String json = (String)msg.obj;
        AppData.getInstance().saveCatalog(json);
        home.homeData = AppData.getInstance().getCatalog();
        home.rebuildAds();
        home.rebuildHotMedia();
    }

    @Override
    public void onComplete(Message msg) {
        home.refreshView.onRefreshComplete();
    }
}
