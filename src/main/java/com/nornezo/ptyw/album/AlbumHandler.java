/*
 * Handles album screen messages: what 1 redraws the grid, shows content according to the login
 * flag, stops the task and ends the refresh spinner, while what 2 only stops the task.
 */
package com.nornezo.ptyw.album;

import android.os.Handler;
import android.os.Message;

class AlbumHandler extends Handler {

    final ActivityAlbum activity;

    AlbumHandler(ActivityAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.adapter.notifyDataSetChanged();
            activity.showContent(activity.isLoggedIn);
            activity.stopTask();
            activity.swipeRefresh.setRefreshing(false);
        } else {
            if (msg.what == 2) {
                activity.stopTask();
            }
        }
    }
}
