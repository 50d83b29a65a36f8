/*
 * Drives the per-cell progress bar of the album grid while its image loads: loading start resets
 * the bar to 0 and shows it, and both completion and failure hide it. LoadProgressListener fills
 * in the value in between.
 */
package com.nornezo.ptyw.album;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GridImageLoadListener extends SimpleImageLoadingListener {

    final ActivityAlbum.GridAdapter adapter;
    private final ActivityAlbum.ViewHolder holder;

    GridImageLoadListener(ActivityAlbum.GridAdapter adapter, ActivityAlbum.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // While the activity's paused flag is set, as during a selection-toggle redraw, the bar is
        // neither reset nor shown, though completion and failure still hide it.
        if (!adapter.activity.paused) {
            holder.progress.setProgress(0);
            holder.progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.progress.setVisibility(View.GONE);
    }
}
