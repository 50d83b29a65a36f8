/*
 * Handles upload list screen messages: what 1 redraws the static grid adapter, and what 2 opens
 * the album screen, finishes this one and plays the slide-right animation.
 */
package com.nornezo.ptyw.album;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornezo.ptyw.magic.R;

class ShowPictureMessageHandler extends Handler {

    final ActivityShowPicture activity;

    ShowPictureMessageHandler(ActivityShowPicture activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ActivityShowPicture.gridAdapter.notifyDataSetChanged();
        } else {
            if (msg.what == 2) {
                final Intent intent = new Intent(activity, ActivityAlbum.class);
                activity.startActivity(intent);
                activity.finish();
                // The override follows startActivity and finish so it applies to this switch of
                // screens.
                activity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        }
        super.handleMessage(msg);
    }
}
