/*
 * Redraws the upload list grid through ActivityShowPicture's static gridAdapter on message what 1;
 * other messages are ignored.
 */
package com.nornezo.ptyw.album;

import android.os.Handler;
import android.os.Message;

class ShowPictureHandler extends Handler {

    ShowPictureHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            ActivityShowPicture.gridAdapter.notifyDataSetChanged();
        }
    }
}
