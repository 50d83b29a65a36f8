/*
 * Retake handler: it starts a new video capture, then deletes the old file when videoPath is
 * non-empty. That check reads videoPath after the capture call returns.
 */
package com.nornezo.ptyw.recorder;

import android.view.View;

/** 再拍一个 */
class StartUploadListener implements View.OnClickListener {
    final ActivityUploadVideo activity;

    StartUploadListener(ActivityUploadVideo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startVideoCapture();
        if (activity.videoPath != null && !activity.videoPath.equals("")) {
            activity.deleteVideoFile(activity.videoPath);
        }
    }
}
