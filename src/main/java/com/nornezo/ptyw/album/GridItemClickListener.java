/*
 * Handles taps on the image picker grid by only redrawing the adapter; the tapped position and id
 * are ignored and no item state changes here.
 */
package com.nornezo.ptyw.album;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityAlbumImageGrid activity;

    GridItemClickListener(ActivityAlbumImageGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position,
                            final long id) {
        activity.adapter.notifyDataSetChanged();
    }
}
