/*
 * Play button handler: it hides the play icon, then shows the video view and gives it focus before
 * starting playback.
 */
package com.nornezo.ptyw.recorder;

import android.view.View;

/** 播放 */
class PlayClickListener implements View.OnClickListener {
    final ActivityUploadVideo activity;

    PlayClickListener(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playIcon.setVisibility(View.GONE);
        activity.videoView.setVisibility(View.VISIBLE);
        activity.videoView.requestFocus();
        activity.videoView.start();
    }
}
