/*
 * Shows the picker's selection count on the upload button as the finish label followed by the
 * count in parentheses, e.g. "(3)" for three images.
 */
package com.nornezo.ptyw.album;

import com.nornezo.ptyw.magic.R;

class SelectionCountListener implements ImageGridAdapter.SelectionListener {

    final ActivityAlbumImageGrid activity;

    SelectionCountListener(ActivityAlbumImageGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.uploadButton.setText(activity.getResources().getString(R.string.album_finish)
                + "(" + count + ")");
    }
}
