/*
 * Closes the picture preview screen without writing its edits back to UploadQueue.
 */
package com.nornezo.ptyw.album;

import android.view.View;

class PictureBackListener implements View.OnClickListener {

    final ActivityPicture activity;

    PictureBackListener(ActivityPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
