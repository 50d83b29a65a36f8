/*
 * Fills the album grid cell's progress bar as an image's bytes arrive.
 */
package com.nornezo.ptyw.album;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class LoadProgressListener implements ImageLoadingProgressListener {

    final ActivityAlbum.GridAdapter adapter;
    private final ActivityAlbum.ViewHolder holder;

    LoadProgressListener(ActivityAlbum.GridAdapter adapter, ActivityAlbum.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (!adapter.activity.paused) {
            // The percentage is rounded from current over total, e.g. 512 of 2048 gives 25;
            // nothing is updated while the activity is paused.
            holder.progress.setProgress(Math.round((100.0f * current) / total));
        }
    }

}
