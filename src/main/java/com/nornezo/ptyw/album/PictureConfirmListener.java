/*
 * Commits the picture preview's edits: the shared UploadQueue takes over the activity's item list
 * and count, the thumbnail of each removed picture is deleted by its name plus ".JPEG", and the
 * screen closes.
 */
package com.nornezo.ptyw.album;

import android.view.View;

import com.nornezo.ptyw.upload.ThumbnailSaver;
import com.nornezo.ptyw.upload.UploadQueue;

class PictureConfirmListener implements View.OnClickListener {

    final ActivityPicture activity;

    PictureConfirmListener(ActivityPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UploadQueue.tasks = activity.items;
        UploadQueue.count = activity.totalCount;
        for (int i = 0; i < activity.removedNames.size(); i++) {
            ThumbnailSaver.deleteThumbnail(activity.removedNames.get(i) + ".JPEG");
        }
        activity.finish();
    }
}
