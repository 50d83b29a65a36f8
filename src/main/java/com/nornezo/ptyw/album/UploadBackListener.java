/*
 * Closes the album-chooser upload screen when the back control is clicked.
 */
package com.nornezo.ptyw.album;

import android.view.View;

class UploadBackListener implements View.OnClickListener {

    final ActivityAlbumUpload activity;

    UploadBackListener(ActivityAlbumUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
