package com.nornezo.ptyw.album;

import com.nornezo.ptyw.upload.UploadManager2;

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
        if (!UploadManager2.tasks.isEmpty()) {
            UploadManager2.finished = false;
        } else if (!UploadManager2.finished) {
            UploadManager2.finished = true;
            UploadManager2.isCancelled = false;
            if (!activity.isFinishing()) {
                activity.handler.sendEmptyMessage(2);
            }
        }
    }
}
