package com.nornezo.ptyw.album;

import android.view.View;

/**
 * Closes the photo pager.
 */
class BackClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    BackClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
