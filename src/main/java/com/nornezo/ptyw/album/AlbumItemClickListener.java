/*
 * Handles taps on album grid items: outside selection mode a tap opens the image pager at that
 * position, inside it the tap flips the item's selected flag.
 */
package com.nornezo.ptyw.album;

import android.view.View;
import android.widget.AdapterView;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityAlbum activity;

    AlbumItemClickListener(ActivityAlbum activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ActivityAlbum.isSelecting) {
            activity.openImagePager(position);
        } else {
            if (ActivityAlbum.albumData.items.get(position).selected) {
                ActivityAlbum.albumData.items.get(position).selected = false;
            } else {
                ActivityAlbum.albumData.items.get(position).selected = true;
            }
            // The grid's load listeners skip progress-bar updates while paused is set, so this
            // redraw shows no progress bars.
            activity.paused = true;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
