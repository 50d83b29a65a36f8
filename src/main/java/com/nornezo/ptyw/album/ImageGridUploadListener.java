/*
 * Returns from the image picker to the album-chooser upload screen, passing the TV box name on,
 * and finishes the picker so it leaves the back stack.
 */
package com.nornezo.ptyw.album;

import android.content.Intent;
import android.view.View;

class ImageGridUploadListener implements View.OnClickListener {

    final ActivityAlbumImageGrid activity;

    ImageGridUploadListener(ActivityAlbumImageGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity, ActivityAlbumUpload.class);
        intent.putExtra("TvBoxName", activity.tvBoxName);
        activity.startActivity(intent);
        activity.finish();
    }
}
