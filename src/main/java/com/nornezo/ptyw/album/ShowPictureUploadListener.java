package com.nornezo.ptyw.album;

import com.nornezo.ptyw.upload.UploadQueue;

/**
 * Hears the upload worker (on its thread). Every change redraws the upload list through the shared
 * handler; when the queue has drained, the upload run is finished, a cancel-all is over, and the
 * screen goes back to the album (once per drain, and only while the screen is open).
 */
class ShowPictureUploadListener implements UploadQueueThread.UploadCallback {

    final ActivityShowPicture activity;

    ShowPictureUploadListener(ActivityShowPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onQueueChanged() {
        ActivityShowPicture.uiHandler.sendEmptyMessage(1);
        if (!UploadQueue.tasks.isEmpty()) {
            UploadQueue.finished = false;
        } else if (!UploadQueue.finished) {
            UploadQueue.finished = true;
            UploadQueue.isCancelled = false;
            if (!activity.isFinishing()) {
                activity.handler.sendEmptyMessage(2);
            }
        }
    }
}
