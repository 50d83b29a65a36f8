package com.nornezo.ptyw.album;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 (sent once every queued picture has its thumbnail) redraws the upload list.
 */
class GridMessageHandler extends Handler {

    final ActivityShowPicture.GridAdapter adapter;

    GridMessageHandler(ActivityShowPicture.GridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            adapter.notifyDataSetChanged();
        }
    }
}
