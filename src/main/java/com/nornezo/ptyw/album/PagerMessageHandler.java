package com.nornezo.ptyw.album;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1, two seconds after the pager opens, hides the "show on TV" guide.
 */
class PagerMessageHandler extends Handler {

    final ImagePagerActivity activity;

    PagerMessageHandler(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.guideLayout.setVisibility(View.GONE);
        }
    }
}
