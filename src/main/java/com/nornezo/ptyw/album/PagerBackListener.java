package com.nornezo.ptyw.album;

import android.view.View;

/**
 * Closes the photo pager.
 */
class PagerBackListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    PagerBackListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
